/*
 * Handles ad click actions of type 3 by opening the action URL in an internal web view, and also
 * shows a native ad card when the ad has a load status. Online, success is always reported.
 * Offline, a load status means only the native ad result counts; otherwise a config lookup picks
 * the offline network guide or the web view, and the result is marked offline.
 */
package com.brivatix.mads.action.actiontype;

import ad.request.AdData;

import android.content.Context;

import san.layer.ConfigManager;

import ad.action.ActionHandler;
import ad.action.ActionParam;
import ad.action.ActionResult;
import actions.ActionUtils;

import com.brivatix.bridge.BridgeManager;
import com.brivatix.common.offline.OfflineNetGuideLauncher;

import logging.LogUtil;

public class ActionTypeWebInternal implements ActionHandler {

    private static final String TAG = "ActionTypeWebInternal";

    @Override
    public int getActionType() {
        // shouldTryHandlingAction compares against this code.
        return 3;
    }

    @Override
    public boolean shouldTryHandlingAction(AdData adData, int actionType) {
        return getActionType() == actionType;
    }

    @Override
    public ActionResult performAction(Context context, AdData adData, String actionUrl, ActionParam param) {
        // The boolean from openWebView is ignored here, unlike the offline path.
        ActionUtils.openWebView(actionUrl, adData,
                                ActionUtils.setErrorMessage(adData));

        if (adData.getLoadStatus() != null) {
            BridgeManager.showNativeAd(context, adData, true, "cardnonbutton");
        }

        // Reported as handled regardless of the web view result
        return new ActionResult.Builder(true).setErrorMessage();
    }

    @Override
    public ActionResult performActionWhenOffline(Context context, AdData adData, String actionUrl, ActionParam param) {
        boolean isSucceeded;
        // This early return skips setOffline, so the result is not marked offline.
        if (adData.getLoadStatus() != null) {
            isSucceeded = BridgeManager.showNativeAd(context, adData, true, "cardnonbutton");

            return new ActionResult.Builder(isSucceeded)
                    .setErrorMessage();
        }

        // True launches the offline network guide instead of the web view.
        if (ConfigManager.getConfigValue(adData.getOfflineMode())) {
            isSucceeded = OfflineNetGuideLauncher.launch(context, adData);
        } else {
            isSucceeded = ActionUtils.openWebView(actionUrl, adData, ActionUtils.setErrorMessage(adData));
            LogUtil.logDebug(TAG, "Offline jump internal webView: no chrome open...");
        }

        return new ActionResult.Builder(isSucceeded)
                .setOffline(true)
                .setErrorMessage();
    }

    @Override
    public void resolveUrl(String actionUrl, String pkg, ResolveCallback callback) {
        // Resolves at once with true and the given package; actionUrl is not used.
        callback.resolve(true, pkg);
    }
}
