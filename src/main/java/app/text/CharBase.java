package app.text;

/** Char helpers behind {@link CharKt}. */
public class CharBase extends NumberBase {
    /** The decimal digit value of c; a char that is no decimal digit is refused. */
    public static int charToInt(char c) {
        int digit = Character.digit((int) c, 10);
        if (digit < 0) {
            throw new IllegalArgumentException("Char " + c + " is not a decimal digit");
        }
        return digit;
    }
}
