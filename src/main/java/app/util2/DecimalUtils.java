package app.util2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting with a DecimalFormat pattern, independent of the device locale.
 */
public final class DecimalUtils {

    private DecimalUtils() {
    }

    public static String format(String pattern, double value) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
