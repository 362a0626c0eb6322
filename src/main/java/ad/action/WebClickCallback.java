package ad.action;

import app.stats.StatsReporter;
import logging.LogUtil;

/**
 * Result of a click inside a web (jstag) banner; reported under the portal "web".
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
        StatsReporter.reportResult(success ? 1 : 0, handler.adData, "web", finalExecutor);
    }

    @Override
    public void onFailure(boolean deeplinkSuccess, boolean deepLinkAttempted, String description) {
        LogUtil.logDebug("Mads.WebAT", "web click deep link " + deeplinkSuccess + ": " + description);
    }
}
