package ad.attribution;

import android.text.TextUtils;

import app.ads3.CleanupManager;
import app.ads3.PortalConfig;
import app.util2.AppContextHolder;

/**
 * When the pending package records were last reported (TrackManager), and what still waits.
 */
public class CpiReportState {

    private static volatile long lastReportTime;

    public static void markReported() {
        lastReportTime = System.currentTimeMillis();
    }

    public static long getLastReportTime() {
        return lastReportTime;
    }

    public static long getNextReportTime() {
        return lastReportTime + AttributionConfig.getReportInterval();
    }

    /** Package records are still waiting for their report. */
    public static boolean retryPending() {
        return AppContextHolder.getContext() != null
                && !CleanupManager.getAdState(AppContextHolder.getContext()).getPendingItems().isEmpty();
    }

    public static boolean hasPendingReport(String packageName) {
        if (AppContextHolder.getContext() == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PortalConfig config = CleanupManager.getStore(AppContextHolder.getContext()).getPortalConfig(packageName, "");
        return config != null && (config.state == PortalConfig.State.PENDING.getValue()
                || config.state == PortalConfig.State.ACTIVE.getValue());
    }
}
