/*
 * Static getters that each open a new AppStorage on AppContextHolder's context and read one stored
 * value, with -1 for missing ints, an empty string for the missing text and 0 for the missing
 * upload time.
 */
package ads.settings;

import app.util2.AppContextHolder;
import app.util2.AppStorage;

public class AdPrefs {
    public static int getAzOther() {
        return new AppStorage(AppContextHolder.getContext()).getInt("az_other", -1);
    }

    public static int getAzMarket() {
        return new AppStorage(AppContextHolder.getContext()).getInt("az_market", -1);
    }

    public static int getAzGp() {
        return new AppStorage(AppContextHolder.getContext()).getInt("az_gp", -1);
    }

    /**
     * Returns the stored "az_market_details" string, not an Android Context.
     */
    public static String getContext() {
        return new AppStorage(AppContextHolder.getContext()).getString("az_market_details", "");
    }

    public static long getUploadTime() {
        return new AppStorage(AppContextHolder.getContext()).getLong("al_upload_time", 0);
    }
}
