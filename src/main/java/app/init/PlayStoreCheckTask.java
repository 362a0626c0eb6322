package app.init;

import app.util2.ContextHelper;
import app.util2.AppConfigUtils;

import ads3.BackgroundTask;

import logging.LogUtil;

import android.content.Context;
import android.text.TextUtils;

class PlayStoreCheckTask extends BackgroundTask {
    PlayStoreCheckTask() {
    }

    @Override
    public void execute() {
        Context context = ContextHelper.getContext();
        if (context == null) {
            return;
        }
        try {
            ConsentStore.fromGooglePlay = TextUtils.equals(AppConfigUtils.getInstallerPackageName(context, context.getPackageName()), "com.android.vending");
        } catch (Exception e) {
            LogUtil.logWarn("InitProxy", "isFromGp error : e " + e.getMessage());
        }
    }
}
