/*
 * Starts OfflineNetGuideActivity for an ad. The ad and the jump flag are handed over through
 * AppContextHolder extras rather than intent extras. The result tells whether startActivity
 * returned without throwing.
 */
package com.brivatix.common.offline;

import ad.request.AdData;

import app.util2.AppContextHolder;

import logging.LogUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OfflineNetGuideLauncher {

    public static boolean launch(Context context, AdData ad) {
        return launchJumpGp(context, ad, false);
    }

    public static boolean launchJumpGp(Context context, AdData ad, boolean jumpGp) {
        boolean started = false;
        try {
            Intent intent = new Intent(context, OfflineNetGuideActivity.class);
            AppContextHolder.putExtra("key_offline_net_nativeAd", ad);
            AppContextHolder.putExtra("key_offline_net_isJumpGp", jumpGp);
            // Starting an activity from a non-Activity context such as an application context
            // requires NEW_TASK; without it Android throws on startActivity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            started = true;
        } catch (Exception e) {
            LogUtil.logDebug("start_noNet_activity", "exception=" + e.getMessage());
        }
        return started;
    }
}
