package codec;

/** The hidden-string decoder under the name some files call it by: see strings.StringDecoder. */
public class Strings extends strings.StringDecoder {
}
