package app.ext;

import app.util2.AppContextHolder;
import app.util2.Settings2;

/**
 * Whether ad requests carry the collected ad stats ("ad_req_stats") and whether those stats are
 * also reported on their own ("ad_req_stats_report"); both off unless the cloud config turns them on.
 */
public final class StatsConfig {

    private StatsConfig() {
    }

    public static boolean isEnabled() {
        return Settings2.getBoolean(AppContextHolder.getContext(), "ad_req_stats", false);
    }

    public static boolean isReportEnabled() {
        return Settings2.getBoolean(AppContextHolder.getContext(), "ad_req_stats_report", false);
    }
}
