/*
 * Relays ad-loading callbacks to an optional listener and keeps timing in a shared TimeRecord.
 * Result and progress callbacks wake any thread waiting on this object's monitor before
 * forwarding. Result and completion callbacks first assert that the loader matches requestId.
 * Completion stores the success count as the record's duration.
 */
package ads7;

import app.util2.Assert;

import android.text.TextUtils;

import ad.source.AdapterClassMap;
import san.material.TimeRecord;

public class AdCallbackHandler {
    public TimeRecord timeRecord;
    public String errorMessage;
    public String requestId;
    public AdapterClassMap.Listener listener;

    public AdCallbackHandler(TimeRecord timeRecord) {
        this.timeRecord = timeRecord;
    }

    /**
     * Holding the monitor is required for notifyAll, hence synchronized; any exception it throws
     * is swallowed.
     */
    private synchronized void notifyWaiters() {
        try {
            notifyAll();
        } catch (Exception e) {

        }
    }

    public void onResult(String adLoader, boolean success) {
        Assert.assertTrue(TextUtils.equals(requestId, adLoader));

        notifyWaiters();

        if (listener != null) {
            listener.onResult(adLoader, success);
        }
    }

    public void onUpdate(String adLoader, long offset, long total) {
        notifyWaiters();

        if (listener != null) {
            listener.onProgress(adLoader, offset, total);
        }
    }

    public void onCompleted(String adLoader, long success, long total) {
        Assert.assertTrue(TextUtils.equals(requestId, adLoader));

        timeRecord.setDuration(success);

        if (listener != null) {
            listener.onComplete(adLoader, success, total);
        }
    }

    public boolean isComplete() {
        // True when the stored duration equals the inclusive span; for example start 10 and end 14
        // need a duration of 5.
        return timeRecord.getEndTime() - timeRecord.getStartTime() + 1L == timeRecord.getDuration();
    }
}
