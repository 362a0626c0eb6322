package If;

/** The hidden-string decoder under the name some files call it by: see strings.StringDecoder. */
public class a_2 extends strings.StringDecoder {
}
