package app.math;

/** Math helpers behind {@link MathFunctions}. */
public class MathBase {
    /** The low 32 bits of value. */
    public static int longToInt(long value) {
        return (int) value;
    }

    public static int intAbs(int value) {
        return Math.abs(value);
    }

    /** Rounds half up; a value beyond the int range gives the nearest bound, NaN is refused. */
    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) Math.round(value);
    }

    /** Rounds half up; NaN is refused. */
    public static long roundToLong(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
