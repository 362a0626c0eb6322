/*
 * Date and time helpers: a wall clock anchored by recordStart and advanced by elapsed realtime,
 * labels for seconds-based duration ranges, calendar-day comparisons and formatting.
 */
package app.util2;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    static long wallStartMillis;
    static long elapsedStartMillis;

    /**
     * Before recordStart both anchors are 0, so this is just time since boot; afterwards, system
     * clock changes don't shift it.
     */
    public static long getElapsedMillis() {

        long elapsed = SystemClock.elapsedRealtime() - elapsedStartMillis;
        return wallStartMillis + elapsed;
    }

    /**
     * Picks the largest unit the value reaches: 90 is divided by 60 to 1.5 and gets "m", 7200 by
     * 3600 to 2 and gets "h"; below 60 there is no unit.
     */
    private static String formatDuration(float value) {

        long divisor = 1;
        String unit = "";
        if (value >= 60) {
            divisor = 60;
            unit = "m";
        }
        if (value >= 3600) {
            divisor = 3600;
            unit = "h";
        }
        if (value >= 86400) {
            divisor = 86400;
            unit = "d";
        }
        float scaled = value / divisor;
        String formatted = DecimalUtils.format("#.#", scaled);
        return formatted + unit;
    }

    /**
     * Expects ascending thresholds; an empty array throws at the final index. With {0, 1, 5, 60}:
     * 1 gives "1", 3 gives ">=1, <5", 5 is not one above 1 so it falls through to ">=5, <1m", 100
     * gives ">=1m", -1 gives "<0".
     */
    public static String getRangeLabel(float value, float[] thresholds) {

        for (int i = 0; i < thresholds.length; i++) {

            if ((Float.compare(value, thresholds[i]) == 0) && (i == 0 || thresholds[i] - thresholds[i - 1] == 1)) {

                return formatDuration(thresholds[i]);
            } else if (!(value >= thresholds[i])) {

                return i == 0 ? "<" + formatDuration(thresholds[i]) : ">=" + formatDuration(thresholds[i - 1])
                        + ", <" + formatDuration(thresholds[i]);
            }
        }
        return ">=" + formatDuration(thresholds[thresholds.length - 1]);
    }

    public static boolean isSameDay(Calendar date1, Calendar date2) {

        // Compares in each calendar's own time zone.
        return date1 != null && date2 != null
                && date1.get(Calendar.ERA) == date2.get(Calendar.ERA)
                && date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)
                && date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR);
    }

    public static void recordStart() {

        wallStartMillis = System.currentTimeMillis();
        elapsedStartMillis = SystemClock.elapsedRealtime();
    }

    public static String formatTime(long utcTime, String format) {

        // Zero or negative input means now; output uses English names and the default time zone.
        long timeToUse = utcTime > 0 ? utcTime : System.currentTimeMillis();

        Date date = new Date(timeToUse);

        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);

        return formatter.format(date);
    }

    public static long daysBetween(long timeA, long timeB) {

        long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
        // Counts fixed 86,400,000 ms day boundaries since the epoch, not elapsed 24-hour spans:
        // 23:00 and 01:00 the next UTC day give 1.
        return (timeA / ONE_DAY_MILLIS) - (timeB / ONE_DAY_MILLIS);
    }

    /**
     * -1 marks an unknown time, for which this and isOlder are false.
     */
    public static boolean isNewer(long utcTime, long now) {

        return utcTime != -1 && now > utcTime;
    }

    public static boolean isOlder(long utcTime, long now) {

        return utcTime != -1 && now < utcTime;
    }

    public static boolean isSameDayTimestamp(long time1, long time2) {

        try {

            Calendar date1 = Calendar.getInstance();

            Calendar date2 = Calendar.getInstance();

            // Formatting to seconds and parsing back in the default zone drops milliseconds before
            // the day comparison; any failure returns false.
            SimpleDateFormat firstFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.US);

            SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.US);

            String dateStr1 = firstFormat.format(time1);

            String dateStr2 = secondFormat.format(time2);

            Date parsedDate1 = firstFormat.parse(dateStr1);

            Date parsedDate2 = secondFormat.parse(dateStr2);

            if (parsedDate1 == null || parsedDate2 == null) {

                return false;
            }
            date1.setTime(parsedDate1);
            date2.setTime(parsedDate2);
            return DateUtils.isSameDay(date1, date2);
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
    }
}
