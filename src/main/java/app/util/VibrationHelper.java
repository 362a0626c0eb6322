/*
 * Static wrappers around the system Vibrator, which is looked up once from the application context
 * and cached. Every overload ends in a Vibrator call, using VibrationEffect from Android O and the
 * older duration or pattern calls below it; an amplitude of -1 stands for the default amplitude.
 * Exceptions from the vibration calls are swallowed, so failures are silent.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class VibrationHelper {
    private static Vibrator vibrator = null;

    /**
     * If getVibrator returns null, the resulting exception is caught here and nothing happens.
     */
    public static void cancelVibration(Context context) {
        try {
            getVibrator(context).cancel();
        } catch (Exception e) {

        }
    }
    /**
     * Devices without a vibrator are skipped; before Android O the amplitude is ignored.
     */
    public static void vibrate(final Context context, long duration, int amplitude) {
        try {

            Vibrator v = getVibrator(context);

            if (v != null && v.hasVibrator()) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    v.vibrate(VibrationEffect.createOneShot(duration, amplitude == -1 ? VibrationEffect.DEFAULT_AMPLITUDE : amplitude));

                } else {
                    v.vibrate(duration);
                }

            }

        } catch (Exception ignore) {

        }
    }

    public static void vibrate(final Context context, long duration) {
        vibrate(context, duration, -1);
    }
    /**
     * Reads an array under a decoded key and parses each entry as a long timing; a JSONException
     * is printed and nothing vibrates, while a non-numeric entry throws NumberFormatException,
     * which this catch does not take.
     */
    public static void vibrateFromJson(final Context context, String json, int amplitude) {
        JSONObject obj;
        try {

            obj = new JSONObject(json);
            JSONArray array = obj.getJSONArray(StringDecoder.decode(new byte[]{70,83,23,22,84,68,88},""));
            long[] pattern = new long[array.length()];
            for (int i = 0; i < array.length(); i++) {
                pattern[i] = Long.parseLong(array.get(i).toString());
            }
            // the pattern's odd entries vibrate, at the given amplitude; no repeat
            int[] amplitudes = new int[pattern.length];
            // Even entries keep the array default of 0, which leaves those segments off.
            for (int i = 1; i < pattern.length; i += 2) {
                amplitudes[i] = amplitude == -1 ? VibrationEffect.DEFAULT_AMPLITUDE : amplitude;
            }
            vibrate(context, pattern, amplitudes, -1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches the first result; if the lookup returned null the field stays null and the next call
     * tries again.
     */
    private static Vibrator getVibrator(final Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getApplicationContext().getSystemService(StringDecoder.decode((new byte[]{}),""));
        }
        return vibrator;
    }

    public static void vibrate(final Context context, long[] pattern) {
        vibrate(context, pattern, -1);
    }

    /**
     * Null or empty patterns are ignored; other values are widened to long and passed on with
     * repeatAt unchanged.
     */
    public static void vibrate(final Context context, int[] pattern, int repeatAt) {
        if (pattern == null || pattern.length <= 0) {
            return;
        }
        long[] longPattern = new long[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            longPattern[i] = pattern[i];
        }
        vibrate(context, longPattern, repeatAt);
    }

    /**
     * repeatAt is the index in pattern where repetition restarts, or -1 for a single run, as
     * Vibrator defines it.
     */
    public static void vibrate(final Context context, long[] pattern, int repeatAt) {
        try {

            Vibrator v = getVibrator(context);

            if (v != null && v.hasVibrator()) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    v.vibrate(VibrationEffect.createWaveform(pattern, repeatAt));

                } else {

                    v.vibrate(pattern, repeatAt);

                }
            }

        } catch (Exception ignore) {

        }
    }

    /**
     * Before Android O the amplitudes are ignored and only the timings play.
     */
    public static void vibrate(final Context context, long[] timings, int[] amplitudes, int repeatAt) {
        try {

            Vibrator v = getVibrator(context);

            if (v != null && v.hasVibrator()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    VibrationEffect effect = VibrationEffect.createWaveform(timings, amplitudes, repeatAt == -1 ? VibrationEffect.DEFAULT_AMPLITUDE : repeatAt);
                    v.vibrate(effect);
                } else {
                    v.vibrate(timings, repeatAt);
                }
            }

        } catch (Exception ignore) {

        }


    }

}
