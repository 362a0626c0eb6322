package ad.action;

import logging.LogUtil;

/**
 * Result of a click inside a web (jstag) banner: a handled click tells the banner's handler
 * (message 4, ad click).
 */
class WebClickCallback implements ClickExecutor.ExecuteCallback {
    final WebClickHandler handler;

    WebClickCallback(WebClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart() {
        LogUtil.logDebug("Mads.WebAT", "web click start");
    }

    @Override
    public void onResult(boolean success, boolean opened, String result, int finalExecutor) {
        LogUtil.logDebug("Mads.WebAT", "web click result " + success + " by " + finalExecutor + ": " + result);
        if (success && handler.handler != null) {
            handler.handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onFailure(boolean deeplinkSuccess, boolean deepLinkAttempted, String description) {
        LogUtil.logDebug("Mads.WebAT", "web click deep link " + deeplinkSuccess + ": " + description);
    }
}
