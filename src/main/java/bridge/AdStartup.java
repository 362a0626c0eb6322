package bridge;

import android.app.Application;

import ad.manager.SpinAdManager;
import ads.fenreria.bridge.FenreriaManager;
import ads.interact.InteractAdManager;
import app.telemetry.PrefsUtil;

/**
 * Starts the ad layer at app start: AdManager.initSdks sets up the SDK state and the rotation managers, then
 * each network gets its app ids from the manifest's meta-data. (initSdks reads the network keys of its map
 * under hidden names, so no map is handed to it: the networks are started here instead.)
 */
public final class AdStartup {
    private AdStartup() {
    }

    public static void start(Application application) {
        AdManager.initSdks(application, null, false);
        SpinAdManager.getInstance().setPlacement(meta(application, "spin_placement"))
                .init(application, meta(application, "spin_app_key"));
        FenreriaManager.getInstance().initialize(application, meta(application, "fenreria_app_key"),
                meta(application, "fenreria_app_secret"), meta(application, "fenreria_placement"));
        InteractAdManager.getInstance().initSdk(application, meta(application, "interact_app_key"));
        app.ads5.AdManager.getInstance().setInteractionAdId(meta(application, "bd_interaction_ad_id"))
                .setRewardAdId(meta(application, "bd_reward_ad_id")).initialize(application, meta(application, "bd_app_id"));
        ads6.AdManager.getInstance().init(application, meta(application, "bigo_app_id"),
                meta(application, "bigo_reward_slot"), meta(application, "bigo_interstitial_slot"));
        app.rewardvideo.RewardVideoManager.getInstance().init(application, meta(application, "rx_app_key"),
                meta(application, "rx_unit_id"));
    }

    private static String meta(Application application, String key) {
        return PrefsUtil.getMetaDataString(application, key);
    }
}
