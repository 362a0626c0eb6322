/*
 * Exposes static helpers that forward integer narrowing, absolute value and rounding to the
 * inherited MathBase methods, alongside the two math constants; the private constructor keeps the
 * class from being instantiated.
 */
package app.math;

import kotlin.SinceKotlin;

public final class MathFunctions extends MathBase {

    public static final double PI = Math.PI;
    public static final double E = Math.E;

    // instantiating disabled
    private MathFunctions() {
    }

    public static int longToInt(long value) {
        return MathBase.longToInt(value);
    }

    public static int intAbs(int value) {
        return MathBase.intAbs(value);
    }

    @SinceKotlin(version = "1.2")
    public static int roundToInt(double value) {
        return MathBase.roundToInt(value);
    }

    @SinceKotlin(version = "1.2")
    public static long roundToLong(double value) {
        return MathBase.roundToLong(value);
    }

    /**
     * Both annotated methods below have empty bodies, so calling either one has no effect.
     */
    @SinceKotlin(version = "1.2")
    public static void noOpFirst() {
    }

    @SinceKotlin(version = "1.2")
    public static void noOpSecond() {
    }


}
