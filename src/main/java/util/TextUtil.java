package util;

/** Text checks of the socket codec's decoder; the same rule as TextChecks. */
public class TextUtil extends TextChecks {
}
