/*
 * Holds static helpers for ad analytics around shared state. onActivityEvent records the ad data,
 * start time and resumed activity name for level-1 ads, and reportSession later turns the elapsed
 * time into a range label, reports it and clears that state. onRandomEvent and onEvent first add a
 * config tag to the map's "exfo" JSON entry. They then forward through a lazily created
 * StatsForwarder when stats are enabled, and to the listener from setListener when the listener
 * switch is on. Other helpers give percent rolls, a network label and runtime entries for a map.
 */
package melnenia;

import app.stats.StatsReporter;

import app.stats2.StatsManager;

import ad.request.AdData;

import crypto2.CipherStateC;

import app.util2.DateUtils;

import ads3.ActivityLifecycleTracker;

import ads4.AdReporter;

import app.stats3.StatsConfig;

import ads.settings.AdPrefs;

import logging.LogUtil;

import san.layer.ConfigManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

public class StatsHelper {

    static final String TAG = "MelneNia.Helper";

    /**
     * Session state: written by onActivityEvent, cleared by reportSession; activityName is null
     * until the first level-1 event.
     */
    private static String activityName;
    private static long startTime;
    private static AdData adData;
    private static StatsForwarder forwarder;
    /**
     * Listener from setListener, told about events alongside the forwarder in onRandomEvent and
     * onEvent.
     */
    private static AdReporter adReporter;

    /**
     * Read only by decodeString; shortTable is read only when byteTable is null.
     */
    private static byte[] byteTable = {-15, 19, -19, 1, 20, -13, 0, 11, -19, 1, 5, 5, 0};
    private static int seedKey = -1598736006;
    private static int seedOffset = 123;
    private static int baseIndex = 1627516655;
    private static short[] shortTable;

    // Opaque counters updated throughout; certain parities deliberately raise exceptions.
    private static int counterHigh = 1;
    private static int counter;

    /**
     * Reports the time elapsed since {@code startTime} as a range label and clears the tracked state.
     */
    public static void reportSession() {
        int i = counterHigh + 65;
        counter = i % 128;
        // Milliseconds since onActivityEvent; e.g. 2500 ms becomes 2.5 s, which falls between the
        // 2 and 3 bounds passed below.
        long duration = System.currentTimeMillis() - startTime;
        String sessionRange = DateUtils.getRangeLabel(duration / 1000.0F,
                new float[]{1.0F, 2.0F, 3.0F, 4.0F, 5.0F, 6.0F, 7.0F, 8.0F, 9.0F, 10.0F, 11.0F, 12.0F, 13.0F, 14.0F,
                15.0F, 20.0F, 30.0F, 50.0F});
        StatsReporter.reportDuration(adData, sessionRange);
        // Cleared so a later report needs a fresh onActivityEvent to set the ad data and start
        // time again.
        startTime = 0L;
        activityName = "";
        adData = null;
        int i2 = counter + 47;
        counterHigh = i2 % 128;
    }

    public static boolean rollPercent(int percent) {
        int i = counterHigh + 79;
        counter = i % 128;
        // The counter parity picks range 0 or 1; with range 0 the draw is never below it, so that
        // branch returns false.
        boolean r = i % 2 != 0 ? rollWithin(0, percent) : rollWithin(1, percent);
        int i2 = counterHigh + 73;
        counter = i2 % 128;
        return r;
    }

    public static boolean rollWithin(int range, int precise) {
        // Draws uniformly from 0 to precise minus one; precise must be positive or nextInt throws
        // IllegalArgumentException.
        int roll = new Random().nextInt(precise);
        boolean z = false;
        // With rollWithin(1, 100), true needs a draw of 0 and an even counter sum as well.
        if (roll < range) {
            int i = counterHigh + 121;
            counter = i % 128;
            if (i % 2 == 0) {
                z = true;
            }
        } else {
            int i = counter + 35;
            counterHigh = i % 128;
        }
        return z;
    }

    /**
     * Stores the listener that onRandomEvent and onEvent notify; passing null stops those calls.
     */
    public static void setListener(AdReporter listener) {
        int i = counterHigh + 73;
        counter = i % 128;
        adReporter = listener;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public static String networkType(Pair<Boolean, Boolean> pair) {
        if (pair == null) {
            int i = counter + 125;
            counterHigh = i % 128;
            if (i % 2 == 0) {
                int trap = 74 / 0;
            }
            int i1 = counter + 125;
            counterHigh = i1 % 128;
            return null;
        }
        // Second is checked first, so when both flags are true the label is "Wifi"; unboxing a
        // null flag throws NullPointerException.
        if (pair.second) {
            return "Wifi";
        }
        if (pair.first) {
            int i = counterHigh + 3;
            counter = i % 128;
            if (i % 2 != 0) {
                int trap = 68 / 0;
            }
            return "Data";
        }
        return "No network";
    }

    public static void onActivityEvent(AdData ad) {
        int i = counter + 125;
        counterHigh = i % 128;
        if (ad == null) {
            int i2 = counter + 73;
            counterHigh = i2 % 128;
            return;
        }
        // Only level-1 ads start a session; any other level keeps the previous session state as it
        // was.
        if (ad.getLevel() != 1) {
            return;
        }
        adData = ad;
        startTime = System.currentTimeMillis();
        Activity activity = ActivityLifecycleTracker.getInstance().getResumedActivity();
        String name = "";
        // Without a resumed activity the stored name stays empty.
        if (activity == null) {
            int i3 = counterHigh + 5;
            counter = i3 % 128;
            if (i3 % 2 != 0) {
                int trap = 37 / 0;
            }
        } else {
            name = activity.getClass().getName();
        }
        activityName = name;
        int i4 = counterHigh + 101;
        counter = i4 % 128;
    }

    public static void addRuntimeInfo(String value, HashMap<String, String> map) {
        int i = counterHigh + 23;
        counter = i % 128;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        float minVolume = AudioTrack.getMinVolume();
        // The key comes from decodeString; its arguments fold in the signs of the process CPU time
        // and the minimum volume. The map must be non-null or put throws.
        map.put(decodeString(-1627516654 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                1598736111 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), -110 - Color.argb(0, 0, 0, 0),
                (short) View.resolveSizeAndState(0, 0, 0), (byte) KeyEvent.getDeadChar(0, 0)).intern(), value);
        // Bounds in seconds: one hour, six hours, twelve hours, one, two and three days.
        float[] ranges = {3600, 21600, 43200, 86400, 172800, 259200};
        long lastTime = AdPrefs.getUploadTime();
        String rangeLabel;
        // An upload time of 0 means none is stored and gives "-1"; an upload two hours ago passes
        // 7200 s to the range lookup.
        if (lastTime != 0L) {
            rangeLabel = DateUtils.getRangeLabel((System.currentTimeMillis() - lastTime) / 1000.0F, ranges);
        } else {
            int i2 = counterHigh + 115;
            counter = i2 % 128;
            rangeLabel = "-1";
        }
        map.put("al_utl", rangeLabel);
        // Concatenating with an empty string turns the counts into text.
        map.put("gp_ic", "" + AdPrefs.getAzGp());
        map.put("other_ic", "" + AdPrefs.getAzOther());
    }

    private static void putCommonExtraInfo(HashMap<String, String> info) {
        int i = counterHigh + 113;
        counter = i % 128;
        // When ConfigManager is disabled the map is left untouched.
        if (!ConfigManager.isEnabled()) {
            return;
        }
        try {
            HashMap<String, String> paramsMap = info;
            // Merges into any existing "exfo" JSON so its other fields survive. Invalid JSON, or a
            // null map causing NullPointerException, is caught and logged, and the map stays
            // unchanged.
            JSONObject object = paramsMap.get("exfo") != null ? new JSONObject(paramsMap.get("exfo")) : new JSONObject();
            object.put("config_tag", ConfigManager.getMinIntervalToStart());
            info.put("exfo", object.toString());
        } catch (Exception e) {
            String str = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("#putCommonExtraInfoToInfoMap:");
            sb.append(e.getMessage());
            LogUtil.logWarn(str, sb.toString());
            return;
        }
        int i2 = counter + 53;
        counterHigh = i2 % 128;
    }

    public static void onRandomEvent(Context context, String key, HashMap<String, String> info) {
        putCommonExtraInfo(info);
        // When stats are off the forwarder is skipped and only a warning is logged, yet the
        // listener below is still tried.
        if (!StatsConfig.isStatsEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("MelneNiaEnable is false and onRandomEvent return for:");
            sb.append(key);
            sb.append(", info = ");
            String infoText;
            if (info != null) {
                infoText = info.toString();
                int i = counter + 115;
                counterHigh = i % 128;
            } else {
                infoText = "";
            }
            sb.append(infoText);
            LogUtil.logWarn(TAG, sb.toString());
            int i = counter + 31;
            counterHigh = i % 128;
        } else {
            getForwarder().trackImpression(context, key, info);
        }
        // The listener receives the same map, including the "exfo" entry added above.
        if (adReporter != null) {
            int i = counterHigh + 125;
            counter = i % 128;
            if (StatsConfig.isListenerEnabled()) {
                adReporter.trackImpression(context, key, info);
            }
        }
    }

    public static void onEvent(Context context, String key, HashMap<String, String> info) {
        putCommonExtraInfo(info);
        // Same flow as onRandomEvent, but it ends in trackEvent rather than trackImpression.
        if (!StatsConfig.isStatsEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("MelneNiaEnable is false and onEvent return for:");
            sb.append(key);
            sb.append(", info = ");
            sb.append(info == null ? "" : info.toString());
            LogUtil.logWarn(TAG, sb.toString());
            int i = counter + 107;
            counterHigh = i % 128;
        } else {
            int i = counter + 87;
            counterHigh = i % 128;
            getForwarder().trackEvent(context, key, info);
        }
        if (adReporter != null) {
            int i = counter + 89;
            counterHigh = i % 128;
            if (StatsConfig.isListenerEnabled()) {
                adReporter.trackEvent(context, key, info);
            }
        }
    }

    public static void onAppDestroy() {
        int i = counterHigh + 11;
        counter = i % 128;
        boolean enabled = StatsConfig.isStatsEnabled();
        if (i % 2 != 0) {
            ((StatsHelper) null).superHashCode();
        }
        // StatsManager is told about app teardown only when stats are enabled.
        if (!enabled) {
            LogUtil.logWarn(TAG, "MelneNiaEnable is false and onAppDestroy return");
            return;
        }
        StatsManager.onAppDestroy();
        int i2 = counterHigh + 65;
        counter = i2 % 128;
    }

    /**
     * Returns the name from the last level-1 onActivityEvent, "" after reportSession, or null
     * before any session.
     */
    public static String getActivityName() {
        int i = counter + 121;
        counterHigh = i % 128;
        String name = activityName;
        int i2 = counter + 49;
        counterHigh = i2 % 128;
        if (i2 % 2 == 0) {
            ((StatsHelper) null).superHashCode();
        }
        return name;
    }

    private static StatsForwarder getForwarder() {
        int i = counterHigh + 3;
        counter = i % 128;
        // Created on first use and reused afterward, so both event paths share one forwarder.
        if (forwarder == null) {
            forwarder = new StatsForwarder();
            int i2 = counter + 51;
            counterHigh = i2 % 128;
        }
        return forwarder;
    }

    /**
     * Returns the internal StatsForwarder, not the listener given to setListener.
     */
    public static AdReporter getAdReporter() {
        int i = counter + 111;
        counterHigh = i % 128;
        StatsForwarder reporter = getForwarder();
        if (i % 2 == 0) {
            ((StatsHelper) null).superHashCode();
        }
        return reporter;
    }

    // Decodes a string from byteTable (or shortTable) walking backwards from the computed index.
    private static String decodeString(int from, int initIndex, int seedOffsetValue, short shift, byte keyByte) {
        int indexOverride = from + baseIndex;
        int offsetCalculateIndex = initIndex + seedKey;
        // The lock is held because the running index, key and characters live in CipherStateC's
        // shared static fields.
        synchronized (CipherStateC.lock) {
            StringBuilder builder = new StringBuilder();
            int length = seedOffsetValue + seedOffset;
            // A combined length of -1 means the length is read from the table at indexOverride
            // instead.
            boolean calculatePosition = length == -1;
            int strLength = length;
            if (calculatePosition) {
                if (byteTable != null) {
                    strLength = (byte) (byteTable[indexOverride] + seedOffset);
                } else {
                    strLength = (short) (shortTable[indexOverride] + seedOffset);
                }
            }
            if (strLength > 0) {
                CipherStateC.index = from + strLength - 2 + baseIndex + (calculatePosition ? 1 : 0);
                CipherStateC.key = keyByte;
                CipherStateC.current = (char) offsetCalculateIndex;
                builder.append(CipherStateC.current);
                CipherStateC.previous = CipherStateC.current;
                CipherStateC.position = 1;
                // Each later character is the previous one plus the table entry, shifted by shift
                // and XORed with keyByte, with the index moving backwards.
                while (CipherStateC.position < strLength) {
                    if (byteTable != null) {
                        byte first = byteTable[CipherStateC.index--];
                        CipherStateC.current = (char) (CipherStateC.previous + ((byte) (first + shift) ^ CipherStateC.key));
                    } else {
                        short first = shortTable[CipherStateC.index--];
                        CipherStateC.current = (char) (CipherStateC.previous + ((short) (first + shift) ^ CipherStateC.key));
                    }
                    builder.append(CipherStateC.current);
                    CipherStateC.previous = CipherStateC.current;
                    CipherStateC.position++;
                }
            }
            return builder.toString();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
