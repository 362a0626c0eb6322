/*
 * Sends each click tracking URL in turn and waits between failed attempts. It then reports one
 * combined outcome for the whole list.
 */
package ad.attribution;

import ad.request.AdData;
import ads.config.AdConfig2;
import java.util.List;
import logging.LogUtil;

/**
 * Runs on the pool thread. Each URL is retried up to AdConfig2.getPingRetryCount() times.
 * onComplete fires once, with true if any URL used up its retries.
 */
class ClickReportRunnable implements Runnable {
    final AttributionManager manager;
    final List urls;
    final AdData adData;
    final AttributionManager.ClickCallback callback;

    ClickReportRunnable(final AttributionManager manager, final List urls,
             final AdData adData, final AttributionManager.ClickCallback callback) {
        this.manager = manager;
        this.urls = urls;
        this.adData = adData;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean failed = false;
        for (int i = 0; i < urls.size(); ++i) {
            final String url = (String) this.urls.get(i);
            // The limit is read again for each URL, so a config change during the run affects
            // later URLs. A limit of zero or less sends nothing and counts the URL as failed.
            final int maxRetry = AdConfig2.getPingRetryCount();
            boolean ok = false;
            int retryCount = 0;
            while (!ok && retryCount < maxRetry) {
                ok = EventTracker.reportUrlWithRetry(url, this.manager.sessionId, AdEventType.CLICK, retryCount, maxRetry, this.adData.getAdKey());
                LogUtil.logDebug("AD.Mads.AttributionManager", "#reportClick Ad click, track success = " + ok + "  retryCount = " + retryCount);
                ++retryCount;
                if (!ok) {
                    try {
                        // The delay depends on the URL's index, not the attempt number. For the
                        // third URL (i = 2), every retry waits 3000 + 2 × 2000 = 7000 ms.
                        Thread.sleep(AttributionManager.retryBaseDelay + i * AttributionManager.retryDelayStep);
                    } catch (Exception ignored) {
                    }
                }
            }
            if (!ok) {
                failed = true;
            }
            LogUtil.logDebug("AD.Mads.AttributionManager", "#reportClick Ad click, track url = " + url);
        }
        // With a null callback the outcome is only logged.
        if (this.callback != null) {
            this.callback.onComplete(failed);
        }
    }
}
