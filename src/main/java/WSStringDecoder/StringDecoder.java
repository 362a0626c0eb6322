package WSStringDecoder;

/** The hidden-string decoder under the name some files call it by: see strings.StringDecoder. */
public class StringDecoder extends strings.StringDecoder {
}
