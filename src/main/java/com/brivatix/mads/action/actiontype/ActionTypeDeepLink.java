package com.brivatix.mads.action.actiontype;

import android.content.Context;
import android.text.TextUtils;

import ad.action.ActionHandler;
import ad.action.ActionParam;
import ad.action.ActionResult;
import ad.action.ActionUtils;
import ad.request.AdData;

/**
 * Type -1, tried first on every click: opens the ad's deep link (a BROWSABLE intent).
 */
public class ActionTypeDeepLink implements ActionHandler {

    @Override
    public int getActionType() {
        return -1;
    }

    @Override
    public boolean shouldTryHandlingAction(AdData ad, int actionType) {
        return ad != null && !TextUtils.isEmpty(ad.getDeepLink());
    }

    @Override
    public void resolveUrl(String url, String referrer, ResolveCallback callback) {
        callback.resolve(!TextUtils.isEmpty(url), url);
    }

    @Override
    public ActionResult performAction(Context context, AdData ad, String url, ActionParam actionParam) {
        boolean opened = !TextUtils.isEmpty(url) && ActionUtils.openDeepLink(url);
        return new ActionResult.Builder(opened).setOpened(opened).build();
    }

    @Override
    public ActionResult performActionWhenOffline(Context context, AdData ad, String url, ActionParam actionParam) {
        return performAction(context, ad, url, actionParam);
    }
}
