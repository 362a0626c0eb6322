/*
 * Receives the outcome of one TrackingClient click report started by
 * AttributionManager.reportClick. It tells the caller's ClickCallback whether the report failed,
 * then logs the result and its duration to CpiStats.
 */
package ad.attribution;

import ad.install.TrackingClient;
import android.text.TextUtils;
import app.stats.CpiStats;

class TrackingCallback implements TrackingClient.TrackingListener {
    final AttributionManager manager;
    final AttributionManager.ClickCallback callback;
    /**
     * Milliseconds from System.currentTimeMillis when the request was sent. For example, a reply
     * at 1,000,350 for a start of 1,000,000 is logged as 350 ms.
     */
    final long startTime;
    final String url;
    final String adKey;

    TrackingCallback(final AttributionManager manager, final AttributionManager.ClickCallback callback,
                      final long startTime, final String url, final String adKey) {
        this.manager = manager;
        this.callback = callback;
        this.startTime = startTime;
        this.url = url;
        this.adKey = adKey;
    }

    @Override
    public void onFailed(String errMsg) {
        if (this.callback != null) {
            this.callback.onComplete(true);
        }
        final long elapsed = System.currentTimeMillis() - this.startTime;
        // The boolean records whether the manager held a session id when the result arrived, not
        // when the report was sent.
        CpiStats.reportTrackerUrl(AdEventType.CLICK,
                EventTracker.getUrlTag(this.url), "failed", 0, elapsed,
                this.adKey, !TextUtils.isEmpty(this.manager.sessionId), this.url);
    }

    @Override
    public void onSuccess(String response) {
        if (this.callback != null) {
            // false here means the report did not fail, matching ClickCallback's failure flag.
            this.callback.onComplete(false);
        }
        final long elapsed = System.currentTimeMillis() - this.startTime;
        CpiStats.reportTrackerUrl(AdEventType.CLICK,
                EventTracker.getUrlTag(this.url), "success", 0, elapsed,
                this.adKey, !TextUtils.isEmpty(this.manager.sessionId), this.url);
    }
}
