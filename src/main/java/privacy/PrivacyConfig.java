package privacy;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.sdk.core.h_2;

/** The player's privacy choice, as stored on this device. */
public class PrivacyConfig {

    private static final String PREFS = "privacy_config";
    private static final String KEY_ANALYTICS = "analytics_allowed";

    private static final PrivacyConfig INSTANCE = new PrivacyConfig();

    public static PrivacyConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return h_2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True once a choice is stored. */
    public boolean isInitialized() {
        return prefs().contains(KEY_ANALYTICS);
    }

    /** True when the stored choice declines analytics. */
    public boolean shouldDisableAnalytics() {
        return isInitialized() && !prefs().getBoolean(KEY_ANALYTICS, true);
    }
}
