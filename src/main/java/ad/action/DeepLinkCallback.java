/*
 * Receives the primary dispatcher's deep-link outcome for one click and continues the chain where
 * ClickExecutor.execute left off. On success it ends the click. Otherwise it falls back to the
 * conditional stage, then the secondary stage, then the default stage.
 */
package ad.action;

import android.content.Context;

import logging.LogUtil;

class DeepLinkCallback implements ActionDispatcher.ActionCallback {
    final ClickExecutor executor;
    final ClickExecutor.ExecuteCallback callback;
    final Context context;
    final ActionParam action;

    DeepLinkCallback(ClickExecutor executor, ClickExecutor.ExecuteCallback callback,
            Context context, ActionParam action) {
        this.executor = executor;
        this.callback = callback;
        this.context = context;
        this.action = action;
    }

    @Override
    public void onResult(boolean success, boolean attempted, String description) {
        LogUtil.logDebug(ClickExecutor.TAG, "execute handle deepLinkAction success :" + success);
        if (success) {
            executor.clickInProgress = false;
            if (callback != null) {
                callback.onResult(true, attempted, description, 2);
                // On success the caller also gets onFailure, with deeplinkSuccess true, right
                // after onResult, so listeners must read the flag rather than rely on the method
                // name.
                callback.onFailure(true, attempted, description);
            }
            return;
        }
        if (callback != null) {
            // A failed deep link is reported before any fallback runs. clickInProgress stays true
            // until a later stage clears it.
            callback.onFailure(false, attempted, description);
        }
        if (executor.tryConditionalAction(context, action, callback)) {
            return;
        }
        if (executor.trySecondaryAction(context, action, callback)) {
            return;
        }
        executor.runDefaultAction(context, action, callback);
    }
}
