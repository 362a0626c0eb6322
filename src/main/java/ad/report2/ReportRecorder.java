package ad.report2;

import android.content.Context;

import java.util.HashMap;

import ad.request.AdData;
import app.ads3.AdRecord;
import app.ads3.PortalConfig;
import app.util2.AppContextHolder;
import melnenia.StatsHelper;

/**
 * Stats of the install attribution: an ad record kept for a shown ad, and an install that was
 * matched to an ad's package record.
 */
public class ReportRecorder {

    public static void record(AdData adData, AdRecord record) {
        HashMap<String, String> info = new HashMap<>();
        info.put("pid", record.adUnitId);
        info.put("ad_id", record.adId);
        info.put("portal", record.placement);
        info.put("pkg", record.appId);
        StatsHelper.onEvent(AppContextHolder.getContext(), "AD_CpiRecord", info);
    }

    public static void record(Context context, PortalConfig config, String packageName) {
        HashMap<String, String> info = new HashMap<>();
        info.put("pkg", packageName);
        info.put("ad_id", config.adId);
        info.put("reinstall", String.valueOf(config.placement));
        StatsHelper.onEvent(context, "AD_CpiInstall", info);
    }
}
