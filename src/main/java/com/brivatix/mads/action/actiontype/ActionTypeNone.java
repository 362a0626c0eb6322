package com.brivatix.mads.action.actiontype;

import android.content.Context;

import ad.action.ActionHandler;
import ad.action.ActionParam;
import ad.action.ActionResult;
import ad.request.AdData;

/**
 * The handler of a dispatcher built without handlers: it takes no action, so the dispatcher falls
 * back to the browser or the market.
 */
public class ActionTypeNone implements ActionHandler {

    @Override
    public int getActionType() {
        return 0;
    }

    @Override
    public boolean shouldTryHandlingAction(AdData ad, int actionType) {
        return false;
    }

    @Override
    public void resolveUrl(String url, String referrer, ResolveCallback callback) {
        callback.resolve(false, referrer);
    }

    @Override
    public ActionResult performAction(Context context, AdData ad, String url, ActionParam actionParam) {
        return new ActionResult.Builder(false).build();
    }

    @Override
    public ActionResult performActionWhenOffline(Context context, AdData ad, String url, ActionParam actionParam) {
        return new ActionResult.Builder(false).build();
    }
}
