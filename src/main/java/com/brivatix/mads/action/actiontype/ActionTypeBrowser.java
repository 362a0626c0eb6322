package com.brivatix.mads.action.actiontype;

import android.content.Context;

import ad.action.ActionHandler;
import ad.action.ActionParam;
import ad.action.ActionResult;
import ad.request.AdData;
import app.util2.MarketLauncher;

/**
 * Type 1: opens the landing page in the browser.
 */
public class ActionTypeBrowser implements ActionHandler {

    @Override
    public int getActionType() {
        return 1;
    }

    @Override
    public boolean shouldTryHandlingAction(AdData ad, int actionType) {
        return getActionType() == actionType;
    }

    @Override
    public void resolveUrl(String url, String referrer, ResolveCallback callback) {
        callback.resolve(true, referrer);
    }

    @Override
    public ActionResult performAction(Context context, AdData ad, String url, ActionParam actionParam) {
        boolean opened = MarketLauncher.openUrl(context, url, true);
        return new ActionResult.Builder(opened).setOpened(opened).build();
    }

    @Override
    public ActionResult performActionWhenOffline(Context context, AdData ad, String url, ActionParam actionParam) {
        return performAction(context, ad, url, actionParam);
    }
}
