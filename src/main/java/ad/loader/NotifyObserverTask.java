/*
 * Handler task that delivers a finished load's result to the manager's external loadCallback, at
 * most once until notified is reset. A non-null wrapper is delivered as success, and otherwise the
 * error is delivered. An exception thrown by the observer is reported to AdFunnelStats and goes no
 * further.
 */
package ad.loader;

import ads3.AdError2;
import ads3.BackgroundTask;
import ads4.AdListeners;
import ads4.AdWrapper;
import ad.report2.AdFunnelStats;
import logging.LogUtil;

class NotifyObserverTask extends BackgroundTask.HandlerTask {
    final AdError2 AdError2;
    final BaseAdLoaderManager manager;
    final AdWrapper wrapper;

    NotifyObserverTask(BaseAdLoaderManager baseAdLoaderManager, AdWrapper baseAd, AdError2 AdError2Var) {
        this.manager = baseAdLoaderManager;
        this.wrapper = baseAd;
        this.AdError2 = AdError2Var;
    }

    @Override
    public void onResult() {
        // The atomic compareAndSet turns duplicate tasks for the same load into no-ops. The callback
        // is read once: once notified is set, a destroy on another thread may clear the field.
        AdListeners.AdLoadCallback loadCallback = this.manager.loadCallback;
        if (loadCallback == null || !this.manager.notified.compareAndSet(false, true)) {
            return;
        }
        LogUtil.logDebug("BaseAdLoaderManager", String.format("%s will notify observer with %s, duration = %s", this.manager.getDescription(), this.wrapper != null ? "succeed, [" + this.wrapper.getSpotId() + "]" : this.AdError2, Long.valueOf(System.currentTimeMillis() - this.manager.startTime)));
        try {
            AdWrapper baseAd = this.wrapper;
            if (baseAd != null) {
                loadCallback.onAdLoaded(baseAd);
            } else {
                loadCallback.onAdLoadError(this.AdError2);
            }
        } catch (Throwable th) {
            AdFunnelStats.reportAdNotifyException(this.manager.context, this.manager.placementId, this.manager.placementId, th);
        } finally {
            // This runs whether the callback succeeded or threw. Because notified is now true,
            // onDestroy carries out the deferred destroy instead of deferring again.
            if (this.manager.destroyRequested.get()) {
                this.manager.onDestroy();
            }
        }
    }
}
