package com.brivatix.mads.action.actiontype;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ad.action.ActionHandler;
import ad.action.ActionParam;
import ad.action.ActionResult;
import ad.request.AdData;

/**
 * Type -3, the conditional step of a card click: when the advertised app is installed, it is
 * opened, and the click goes no further.
 */
public class ActionTypeOpenApp implements ActionHandler {

    @Override
    public int getActionType() {
        return -3;
    }

    static String packageOf(AdData ad) {
        return ad == null || ad.getCreativeInfo() == null ? null : ad.getCreativeInfo().getPackageName();
    }

    static Intent launchIntent(Context context, AdData ad) {
        String pkg = packageOf(ad);
        if (context == null || TextUtils.isEmpty(pkg)) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(pkg);
    }

    @Override
    public boolean shouldTryHandlingAction(AdData ad, int actionType) {
        return launchIntent(app.util2.AppContextHolder.getContext(), ad) != null;
    }

    @Override
    public void resolveUrl(String url, String referrer, ResolveCallback callback) {
        callback.resolve(true, referrer);
    }

    @Override
    public ActionResult performAction(Context context, AdData ad, String url, ActionParam actionParam) {
        boolean opened = false;
        try {
            Intent intent = launchIntent(context, ad);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                opened = true;
            }
        } catch (Exception ignored) {
        }
        return new ActionResult.Builder(opened).setOpened(opened).build();
    }

    @Override
    public ActionResult performActionWhenOffline(Context context, AdData ad, String url, ActionParam actionParam) {
        return performAction(context, ad, url, actionParam);
    }
}
