package com.brivatix.common.offline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import logging.LogUtil;

/**
 * Launches an ad's landing (AdData.getLaunchData) from the offline guide: with jumpGp the Play
 * Store app is asked to open it.
 */
class CardLaunchCallback {

    private static final CardLaunchCallback INSTANCE = new CardLaunchCallback();

    static CardLaunchCallback getInstance() {
        return INSTANCE;
    }

    boolean launchJumpGp(Context context, String launchData, boolean jumpGp) {
        if (TextUtils.isEmpty(launchData)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchData));
            if (jumpGp) {
                intent.setPackage("com.android.vending");
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.logDebug("OfflineNetGuideActivity", "launch failed: " + e.getMessage());
            return false;
        }
    }
}
