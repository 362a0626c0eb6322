/*
 * Sends a list of URLs as CPI_EFFECT events on a background task, making up to two passes, and
 * reports one overall result to the optional callback. A null list ends the task without calling
 * the callback. The client argument is accepted but never stored.
 */
package ad.install;

import java.util.List;

import ads3.BackgroundTask;

import ad.attribution.AdEventType;
import ad.attribution.EventTracker;

import logging.LogUtil;

class ReportUrlTask extends BackgroundTask {
    final List urls;
    final String posId;

    final TrackingClient.ReportCallback callback;

    ReportUrlTask(TrackingClient client, String str, List list, String id, TrackingClient.ReportCallback callback) {
        super(str);
        this.callback = callback;
        this.posId = id;
        this.urls = list;
    }

    @Override
    public void execute() {
        List list = this.urls;
        if (null == list) {
            return;
        }

        final List urlList = list;
        boolean positiveMark = false;
        int attempt = 0;

        while (!positiveMark && attempt < 2) {
            int idx = 0;

            int out = idx;
            while (out < urlList.size()) {
                Object objectUrl = urlList.get(out);
                String rawUrl = (String) objectUrl;
                final CharSequence chunk = rawUrl;
                // Each pass sends every URL, but only the last URL's result sets success. With [a,
                // b], a failed a and a sent b count as success, and a failed b causes both to be
                // sent again. An empty list never succeeds, so the callback gets false after two
                // passes.
                positiveMark = EventTracker.track(rawUrl, this.posId, AdEventType.CPI_EFFECT, attempt, 2, "-1")
                        && out == urlList.size() - 1;
                LogUtil.logDebug("", "#reportUrl ,track url = " + chunk);
                out++;
            }

            ++attempt;
        }

        final boolean handshakeSuccess = positiveMark;
        TrackingClient.ReportCallback cb = this.callback;
        if (null != cb) {
            cb.onComplete(handshakeSuccess);
        }
    }
}
