package app.text;

/** Number helpers behind {@link CharKt}. */
public class NumberBase {
    /** Refuses a radix outside 2..36. */
    public static int checkedValue(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }
}
