/*
 * Continues the online branch of ActionDispatcher.handleAction once a handler has resolved its
 * URLs: it runs the handler's performAction with the resolved URL, reports click tracking when the
 * result asks for it, and passes the outcome to the dispatcher callback.
 */
package ad.action;

import android.content.Context;

import logging.LogUtil;

class ActionResolveCallback implements ActionHandler.ResolveCallback {
    final ActionHandler handler;
    final Context context;
    final ActionParam actionParam;
    final ActionDispatcher.ActionCallback callback;

    /**
     * The dispatcher argument is accepted but not kept; only the handler, context, parameters and
     * callback are needed later.
     */
    ActionResolveCallback(ActionDispatcher self, ActionHandler handler, Context context, ActionParam actionParam, ActionDispatcher.ActionCallback callback) {
        this.handler = handler;
        this.context = context;
        this.actionParam = actionParam;
        this.callback = callback;
    }

    @Override
    public void resolve(boolean success, String resultUrl) {
        LogUtil.logDebug("Mads.Action", "hasNet handleAction onSuccess resolvedUrl :" + resultUrl);
        ActionResult result = handler.performAction(context, actionParam.adData, resultUrl, actionParam);
        // performAction has already run regardless; only tracking and the callback depend on a
        // non-null callback.
        if (callback != null) {
            if (result.shouldReport) {
                ActionUtils.reportActionTrack(actionParam);
            }
            callback.onResult(result.success, result.opened, resultUrl);
        }
    }
}
