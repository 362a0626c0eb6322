/*
 * Builds and sends analytics events for the ad SDK: how long initialization took, and the result
 * of each cloud-config pull. collectSanInitInfo is gated by canCollectInitStats, which reads the
 * last upload time stored in AppStorage under "San_InitInfo". collectSanInitInfo writes that time
 * back only after its event is sent, so the two methods form a throttle window. Both collectors
 * fill an insertion-ordered map and pass it to sendStatsEvent.
 */
package ad.report2;

import app.util2.AppContextHolder;
import app.util2.AppStorage;
import app.util2.DateUtils;
import app.util2.IdGenerator;
import app.util2.NetworkUtils;
import app.util2.ProcessUtils;
import app.util2.Settings2;

import ad.loader.CloudConfigManager;

import san.layer.CloudConfig;

import crypto2.CipherStateA;

import ads.settings.AdPrefs;

import logging.LogUtil;

import melnenia.StatsHelper;

import android.content.Context;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AdEventHub {

    // ═══════════════════════════════════════════════════════
    //  字符流解析单元
    //  TEA 变体 (解密核心计算)
    // ═══════════════════════════════════════════════════════

    // 秘钥常量分体存储
    private static char key0 = 0xda64;
    /**
     * The four chars together form the key for decodeString: key3 and key1 feed the update of each
     * pair's second char, and key2 and key0 feed the update of its first char.
     */
    private static char key2 = 0x8942;
    private static char key3 = 0xc189;
    private static char key1 = 0xda72;

    /**
     * Works through the input two chars at a time, running 16 rounds per pair, then returns the
     * first byteLen chars. The input length must be even, because each pass reads index and index
     * + 1, and byteLen must not exceed that length.
     */
    private static String decodeString(String input, int byteLen) {
        char[] ciphertext = (input != null) ? input.toCharArray() : null;

        // The loop cursor is the static CipherStateA.index, so the whole decode holds
        // CipherStateA.lock to keep other holders of the lock from moving the cursor mid-loop.
        synchronized (CipherStateA.lock) {
            // 解密操作
            int DELTA = 40503;
            char[] output = new char[ciphertext.length];
            CipherStateA.index = 0;
            char[] block = new char[2];
            while (CipherStateA.index < ciphertext.length) {
                block[0] = ciphertext[CipherStateA.index];
                block[1] = ciphertext[CipherStateA.index + 1];
                // The round sum starts at 58224 and drops by DELTA after every round, so each
                // round mixes in a different value; char arithmetic wraps at 16 bits.
                int sum = 58224;
                int round;
                for (round = 0; round < 16; round++) {
                    block[1] -= (block[0] + sum ^ ((block[0] << 4) + (key3) ^ (block[0] >>> 5) + (key1)));
                    block[0] -= (block[1] + sum ^ ((block[1] << 4) + (key2) ^ (block[1] >>> 5) + (key0)));
                    sum -= DELTA;
                }
                output[CipherStateA.index] = block[0];
                output[CipherStateA.index + 1] = block[1];
                CipherStateA.index += 2;
            }

            return new String(output, 0, byteLen);
        }
    }

    // ═══════════════════════════════════════════════════════
    //  定义事件
    //  上报sdk初始化耗时
    // ═══════════════════════════════════════════════════════

    /**
     * Reports SDK initialization duration statistics
     *
     * @param context       Application context for retrieving process info and preferences
     * @param initStartTime Time when SDK initialization started (milliseconds)
     * @param appStartTime  Application start time (milliseconds)
     */
    public static void collectSanInitInfo(Context context, long initStartTime, long appStartTime) {
        // Duration is logged on every call, even when the throttle below stops the upload.
        long nowTime = System.currentTimeMillis();
        long duration = nowTime - initStartTime;
        LogUtil.logInfo("Stats.AdCommon", "San init duration:" + duration);

        // Returns early when collection is disabled in cloud config or the last upload is still
        // inside the interval window.
        if (!canCollectInitStats()) {
            return;
        }

        HashMap<String, String> params;
        try {
            long nowTime1 = System.currentTimeMillis();
            long duration1 = nowTime1 - initStartTime;

            // These are bucket boundaries in seconds: a 1500 ms init becomes 1.5f, which falls
            // between the 1 and 2 boundaries.
            float[] durationRanges = {
                    0.1f, 0.2f, 0.3f, 0.5f,
                    1f, 2f, 3f, 4f, 5f, 6f, 7f, 8f, 9f, 10f,
                    15f, 20f, 30f, 40f, 50f, 60f
            };
            params = new LinkedHashMap<>();

            // 1. 业务参数
            params.put("duration", DateUtils.getRangeLabel(duration1 / 1000f, durationRanges));
            // Measures how long after app start the SDK began to initialize, using the same
            // boundaries.
            params.put("begin_init_time", DateUtils.getRangeLabel((initStartTime - appStartTime) / 1000f, durationRanges));

            verifyMap(context, params);

            // 2. IC值
            params.put("", "" + AdPrefs.getAzGp());
            params.put("other_ic", "" + AdPrefs.getAzOther());
            params.put("market_ic", "" + AdPrefs.getAzMarket());
            params.put("market_detail", AdPrefs.getContext());

            // 3. 进程信息
            params.put("process", ProcessUtils.getProcessName(context));
        } catch (Exception e) {
            // A failure while building parameters drops the event and skips saving the timestamp,
            // so the next call is not throttled.
            LogUtil.logWarn("Stats.AdCommon", "collectSanInitInfo error : " + e.getMessage());
            return;
        }
        String encodedKey089 = decodeString("", MotionEvent.axisFromString("") + 10).intern();
        try {
            params.put(encodedKey089, IdGenerator.generate(context, context.getPackageName()));

            sendStatsEvent(context, "San_InitInfo", params);

            // 保存本次上传时间
            AppStorage storage = new AppStorage(AppContextHolder.getContext());
            // This timestamp is saved only after sendStatsEvent returns, and it opens the next
            // window checked by canCollectInitStats.
            storage.saveValue("San_InitInfo", "" + System.currentTimeMillis());
        } catch (Exception e) {
            LogUtil.logWarn("Stats.AdCommon", "collectSanInitInfo error : " + e.getMessage());
        }
    }

    private static void verifyMap(Context context, HashMap<String, String> params) {
        // 当前不追加任何参数
    }

    /**
     * 统计拉取配置信息
     */
    public static void collectPullResult(Context context, String result, String portal, long interval) {
        // Unlike init info, pull results are not throttled: each call sends one CFG_PullResult
        // event, and any failure is only logged.
        try {
            HashMap<String, String> params = new LinkedHashMap<>();
            params.put("",
                    ""
            );
            params.put("result", result);
            params.put("portal", portal);
            params.put("network", StatsHelper.networkType(NetworkUtils.getConnectivityState(context)));
            params.put("interval", String.valueOf(interval));
            params.put("",
                    CloudConfigManager.getConfigVersion()
            );
            params.put("",
                    CloudConfigManager.getConfigTag()
            );
            params.put("",
                    "" + Settings2.getLong(context, "cache_data_time", 0L)
            );

            sendStatsEvent(context, "CFG_PullResult", params);
        } catch (Exception e) {
            LogUtil.logWarn("Stats.AdCommon", "collectPullResult error : " + e.getMessage());
        }
    }

    /**
     * Returns true when San_InitInfo collection is enabled and at least the configured number of
     * hours has passed since the saved upload time.
     */
    private static boolean canCollectInitStats() {
        if (!(CloudConfig.isCollectEnabled("San_InitInfo"))) {
            LogUtil.logDebug("Stats.AdCommon", "#canCollectInitStats false, not enable");
            return false;
        }
        // The interval is in hours and defaults to 24; zero or a negative value removes the limit.
        long interval = CloudConfig.getCollectInterval("San_InitInfo", 24L);

        AppStorage storage = new AppStorage(AppContextHolder.getContext());
        long lastTime = storage.getLongValue("San_InitInfo");
        long nowTime = System.currentTimeMillis();
        long irv = nowTime - lastTime;

        // everytime return
        if (interval <= 0) {
            return true;
        }

        // 间隔时间限制，特殊值返回真
        if (irv < interval * 3600 * 1000) {
            // With the default of 24 hours, the window is 86,400,000 ms: an upload 10 hours ago
            // gives an irv of 36,000,000, so collection is refused.
            LogUtil.logDebug("Stats.AdCommon", "#canCollectInitStats false, interval:" + irv + " < " + interval + " hours");
            return false;
        }

        return true;
    }

    /**
     * 用于统计事件的发送
     */
    public static void sendStatsEvent(Context context, String eventID, HashMap<String, String> params) {
        // Sends the event first and then logs it; because callers pass a LinkedHashMap, the log
        // shows params in the order they were put.
        StatsHelper.onEvent(context, eventID, params);
        LogUtil.logDebug("Stats.AdCommon", "#onEvent[" + eventID + "]  Info = " + params.toString());
    }

}
