package ad.attribution;

import java.util.List;

import ad.request.AdData;

/**
 * Reports an ad's show URLs in turn on the manager's pool; the callback hears once whether any
 * failed.
 */
class ShowReportTask implements Runnable {
    final AttributionManager manager;
    final List<String> urls;
    final AdData adData;
    final AttributionManager.ClickCallback callback;

    ShowReportTask(AttributionManager manager, List<String> urls, AdData adData, AttributionManager.ClickCallback callback) {
        this.manager = manager;
        this.urls = urls;
        this.adData = adData;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean failed = false;
        for (String url : urls) {
            if (!EventTracker.reportUrl(url, manager.getSessionId(), AdEventType.SHOW, adData.getAdKey())) {
                failed = true;
            }
        }
        if (callback != null) {
            callback.onComplete(failed);
        }
    }
}
