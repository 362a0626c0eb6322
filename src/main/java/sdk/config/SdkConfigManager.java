/*
 * Singleton tracking whether the SDK is enabled by combining a config-delivered ConfigInfo, a
 * persisted boolean and the consentEnabled flag, and pushing changes to AdManager, Analytics and
 * NetOptCtrl. Before any ConfigInfo arrives, isEnabled uses the stored boolean once PrivacyConfig
 * is initialized. Afterwards it ORs consentEnabled with info.enabled. applyConfig merges the
 * incoming info, reacts when enabled differs from the last applied value, saves the flag on the
 * first call, and records consentEnabled for the next comparison.
 */
package sdk.config;

import event.ConfigEvent;

import android.text.TextUtils;
import android.util.Log;

import com.unity3d.sdk.core.a_2;
import com.unity3d.sdk.core.d_2;
import com.unity3d.sdk.core.h_2;
import com.unity3d.sdk.core.netopt.netopt.NetOptCtrl;

import analytics.AnalyticsTracker;

import analytics2.Analytics;

import app.util.AppLogger;
import app.util.AppUtils;

import ads.bridge.AdManager;
import ads.bridge.AdsHost;

import privacy.PrivacyConfig;

import strings.StringDecoder;

import org.json.JSONObject;

public class SdkConfigManager {
    private static String TAG;
    private final static SdkConfigManager INSTANCE = new SdkConfigManager();

    static {
        TAG = StringDecoder.decode(new byte[] {}, "");
    }

    /**
     * Set by the first applyConfig that reaches the save, so the unconditional save happens once.
     */
    private boolean configSaved = false;

    public String gameId;

    public ConfigEvent.ConfigInfo info = null;

    public boolean consentEnabled = false;

    /**
     * Set when the stored value reads true, which lets applyConfig still push a disabled state on
     * a first config that reports no change.
     */
    private boolean sdkEnabledOnce = false;

    /**
     * True when AnalyticsTracker has a non-empty saved channel. It serves as the default for the
     * stored enabled flag.
     */
    private boolean hasStoredToken() {
        String token = AnalyticsTracker.getSavedChannel();

        Log.v(TAG, StringDecoder.decode(new byte[]{},"") + token);

        return !TextUtils.isEmpty(token);
    }

    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Acts only before any config has arrived and only while AdsHost reports sdkEnabled, pushing
     * the current isEnabled result to AdManager.
     */
    public void syncConsent() {
        if(info == null && AdsHost.getInstance().sdkEnabled) {
            boolean consent = isEnabled();
            Analytics.trackEventOrSession(StringDecoder.decode(new byte[] {}, ""), consent ? StringDecoder.decode(new byte[] {}, "") : StringDecoder.decode(new byte[] {}, ""), true);
            AdManager.getInstance().setEnabled(consent);
        }
    }

    public boolean isEnabled() {
        if (info != null) {
            // Either source being true enables the SDK.
            return consentEnabled || info.enabled;
        }

        if (PrivacyConfig.getInstance().isInitialized()) {
            // The stored value falls back to whether a saved value exists
            boolean cachedValue = hasStoredToken();
            boolean value = AppUtils.loadBoolean(h_2.getContext(),
                    StringDecoder.decode(new byte[] {}, ""), cachedValue);

            if(value) {
                sdkEnabledOnce = true;
            }

            return value;
        }

        // Before PrivacyConfig is initialized, only the in-memory flag counts.
        return consentEnabled;
    }

    /**
     * The first call adopts configInfo as is and later calls merge into it. A null first
     * configInfo leaves info null and returns.
     */
    public void applyConfig(ConfigEvent.ConfigInfo configInfo, JSONObject configExtra) {
        if (info == null) {
            info = configInfo;
        } else {
            info.merge(configInfo, configExtra);
        }

        if (info == null) {
            return;
        }

        Analytics.trackEventOrSession(StringDecoder.decode(new byte[]{}, ""),
                info.enabled ? StringDecoder.decode(new byte[]{}, "") :
                 StringDecoder.decode(new byte[]{}, ""), true);

        // consentEnabled starts false. Trace: a first config with enabled true takes this branch,
        // sets net-opt config when d_2.gia() is true, enables AdManager and saves true. A first
        // config with enabled false goes to the else branch.
        if(info.enabled != consentEnabled) {
            if(d_2.gia()) {
                // An empty net-opt config is sent when the SDK is disabled or no net-opt config
                // exists.
                if(info.enabled && RemoteConfig.getInstance().getNetOptConfig() != null) {
                    NetOptCtrl.getInstance().setNetOptConfig(a_2.Zha().toJson(RemoteConfig.getInstance().getNetOptConfig()), "" + Logger2.getInstance().getUid());
                } else {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    NetOptCtrl.getInstance().setNetOptConfig("", "" + Logger2.getInstance().getUid());
                }
            }


            Analytics.trackEventOrSession(StringDecoder.decode(new byte[]{}, ""),
                    info.enabled ? StringDecoder.decode(new byte[]{}, "") :
                            StringDecoder.decode(new byte[]{}, ""), true);
            AdManager.getInstance().setEnabled(info.enabled);

            AppUtils.saveBoolean(h_2.getContext(),
                    StringDecoder.decode(new byte[] {}, ""), info.enabled);
        } else {
            // Covers the case where the stored value had enabled the SDK but the first config says
            // disabled. Since consentEnabled was already false, no change was seen, so this is
            // what pushes the disable to AdManager.
            if(!info.enabled && !configSaved && sdkEnabledOnce) {
                Analytics.trackEventOrSession(StringDecoder.decode(new byte[]{}, ""),
                        info.enabled ? StringDecoder.decode(new byte[]{}, "") :
                                StringDecoder.decode(new byte[]{}, ""), true);

                AdManager.getInstance().setEnabled(info.enabled);
            }

            if(!info.enabled && d_2.gia()) {
                Log.v(TAG, StringDecoder.decode(new byte[]{},""));
                NetOptCtrl.getInstance().setNetOptConfig("", "" + Logger2.getInstance().getUid());
            }
        }

        // From here on, isEnabled returns info.enabled unless consentEnabled is changed elsewhere.
        consentEnabled = info.enabled;

        // The first call saves even when nothing changed. Later saves happen only in the change
        // branch above.
        if(!configSaved) {
            AppUtils.saveBoolean(h_2.getContext(),
                    StringDecoder.decode(new byte[] {}, ""), info.enabled);
            configSaved = true;
        }

        if(isEnabled()) {
            AppLogger.logInfo(h_2.getContext(),
                    StringDecoder.decode(new byte[] {}, ""),
                    StringDecoder.decode(new byte[] {}, ""));
        }
    }


    /**
     * Always 100, regardless of config.
     */
    public float getRatio() {
        return 100.0f;
    }

    /**
     * A null or empty id is ignored and the previous gameId is kept.
     */
    public void setGameId(String id) {
        if (!TextUtils.isEmpty(id)) {
            this.gameId = id;
            Log.v(TAG, StringDecoder.decode(new byte[]{},"") + gameId);
            AdManager.getInstance().setGameId(this.gameId);
        }
    }
}
