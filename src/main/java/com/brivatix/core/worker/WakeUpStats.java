/*
 * Sends an "Alive_WakeUp" event for each reported wake-up with a non-empty portal, tagged with
 * entry point, GAID, optional cause and whether it is the first report in this process.
 */
package com.brivatix.core.worker;

import app.util2.AppContextHolder;
import app.util2.DeviceInfo;
import app.util2.Settings2;
import logging.LogUtil;
import melnenia.StatsHelper;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class WakeUpStats {
    public static AtomicBoolean coldBoot = new AtomicBoolean(false);
    /**
     * Read once at class load, so a changed setting only applies in a new process.
     */
    private final static boolean enabled = Settings2.getBoolean(AppContextHolder.getContext(),
            "allow_stats_wakeup",
            true);

    public static void reportWakeUp(Context context, String portal, String from) {
        if (enabled && !TextUtils.isEmpty(portal)) {
            // The first caller to find it false sets it and reports "true"; later calls report
            // "false".
            boolean isColdBoot = coldBoot.compareAndSet(false, true);
            HashMap<String, String> params = new HashMap<>();
            params.put("cold_boot", Boolean.toString(isColdBoot));
            // 唤醒入口
            params.put("portal", portal);
            // 设备 GAID
            params.put("gaid", DeviceInfo.getGaid(context));
            if (!TextUtils.isEmpty(from)) {
                params.put("cause", from);
            }
            LogUtil.logDebug("WakeUpStats", "#onEvent[Alive_WakeUp]  Info = " + params.toString());
            StatsHelper.onEvent(context, "Alive_WakeUp", params);
        }
    }
}
