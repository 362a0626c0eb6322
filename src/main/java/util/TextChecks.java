package util;

/** Text checks of the socket codec. */
public class TextChecks {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
