/*
 * Runs the action once a handler's resolveUrl finishes. It then reports the track when the result
 * is a reportable success and passes the outcome to the dispatcher's ActionCallback.
 */
package ad.action;

import android.content.Context;

import logging.LogUtil;

/**
 * Performs the action once the deep-link url is resolved.
 */
class DeepLinkResolveCallback implements ActionHandler.ResolveCallback {

    final ActionHandler handler;
    final Context context;
    final ActionParam actionParam;
    final ActionDispatcher.ActionCallback callback;

    /**
     * The dispatcher argument is not kept.
     */
    DeepLinkResolveCallback(ActionDispatcher dispatcher, ActionHandler handler,
            Context context, ActionParam actionParam, ActionDispatcher.ActionCallback callback) {
        this.handler = handler;
        this.context = context;
        this.actionParam = actionParam;
        this.callback = callback;
    }

    @Override
    public void resolve(boolean ok, String resultUrl) {
        LogUtil.logDebug("Mads.Action", "handle deepLinkAction resolveUrl : " + resultUrl);
        // The action runs whether or not ok is true, using resultUrl as given.
        ActionResult actionResult = handler.performAction(context, actionParam.adData, resultUrl, actionParam);
        // With no callback the action still runs, but it is neither tracked nor forwarded.
        if (callback != null) {
            if (actionResult.success && actionResult.shouldReport) {
                ActionUtils.reportActionTrack(actionParam);
            }
            callback.onResult(actionResult.success, actionResult.fallback, resultUrl);
        }
    }
}
