/*
 * Static entry points into the CPI attribution code, each one delegating to ImpressionTracker,
 * EventHub or CpiReportState.
 */
package ad.attribution;

import android.content.Context;

import androidx.annotation.Nullable;

import ad.install.ApkDirObserver;
import ad.install.EventHub;
import app.ads3.AdRecord;

public class CpiFacade {

    @Nullable
    public static AdRecord loadAdInfo(VastMediaFile vastFile) {
        try {
            return ImpressionTracker.buildAdRecord(vastFile);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Dispatches the APK info through the EventHub singleton.
     */
    public static void registerCallback(ApkDirObserver.ApkInfo apkInfo) {
        EventHub.getInstance().dispatch(apkInfo);
    }

    public static long getLastReportTime() {
        return CpiReportState.getLastReportTime();
    }

    public static boolean isRetryPending() {
        return CpiReportState.retryPending();
    }

    public static boolean hasPendingReport(String packageName) {
        return CpiReportState.hasPendingReport(packageName);
    }

    /**
     * Failures while recording the event are swallowed, so callers get no sign that it was not
     * recorded.
     */
    public static void trackEvent(Context context, String placementId, int eventType) {
        try {
            ImpressionTracker.recordEvent(context, placementId, eventType);
        } catch (Exception ignored) {
        }
    }

    public static long getNextReportTime() {
        return CpiReportState.getNextReportTime();
    }
}
