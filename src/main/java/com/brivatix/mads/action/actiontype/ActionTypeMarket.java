package com.brivatix.mads.action.actiontype;

import android.content.Context;
import android.text.TextUtils;

import ad.action.ActionHandler;
import ad.action.ActionParam;
import ad.action.ActionResult;
import ad.action.ActionUtils;
import ad.request.AdData;
import app.util2.MarketLauncher;
import event.EventSender;

/**
 * Type 2: opens the advertised app's market page (the landing page in the browser without a
 * market app).
 */
public class ActionTypeMarket implements ActionHandler {

    @Override
    public int getActionType() {
        return 2;
    }

    @Override
    public boolean shouldTryHandlingAction(AdData ad, int actionType) {
        return getActionType() == actionType && !TextUtils.isEmpty(ActionTypeOpenApp.packageOf(ad));
    }

    @Override
    public void resolveUrl(String url, String referrer, ResolveCallback callback) {
        callback.resolve(true, referrer);
    }

    @Override
    public ActionResult performAction(Context context, AdData ad, String url, ActionParam actionParam) {
        // the install record, sent before the market opens as the dispatcher's own market path does
        EventSender.send(context, ActionUtils.buildProductInfo(ad, actionParam.portal, actionParam.landingPage));
        boolean opened = MarketLauncher.openMarket(context,
                url != null ? url : actionParam.landingPage, ActionTypeOpenApp.packageOf(ad), ad.getAdId());
        return new ActionResult.Builder(opened).setOpened(opened).build();
    }

    @Override
    public ActionResult performActionWhenOffline(Context context, AdData ad, String url, ActionParam actionParam) {
        return performAction(context, ad, url, actionParam);
    }
}
