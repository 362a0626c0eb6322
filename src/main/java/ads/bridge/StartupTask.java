package ads.bridge;

import android.app.Activity;

import ads.BannerAdHelper;
import ads.InterstitialAdManager;
import ads.RewardedAdController;

/**
 * The bridge's start, once the game switched it on: the game's listeners go on the interstitials and
 * rewarded videos (MAX and the other networks), the ads load on the game's activity (MAX rewarded video,
 * interstitial and banner; the other networks get the activity), and the game hears that the SDK is ready.
 */
class StartupTask implements Runnable {

    @Override
    public void run() {
        GameAdListener interstitials = new GameAdListener(true);
        GameAdListener rewarded = new GameAdListener(false);
        bridge.AdManager.setInterstitialListener(interstitials);
        bridge.AdManager.setRewardedVideoListener(rewarded);
        InterstitialAdManager.getInstance().setAdListener(interstitials);
        RewardedAdController.getInstance().setAdListener(rewarded);
        Activity activity = AdsHost.getInstance().getActivity();
        if (activity != null) {
            RewardedAdController.getInstance().init(activity);
            InterstitialAdManager.getInstance().init(activity);
            BannerAdHelper.getInstance().attach(activity, null);
            bridge.AdManager.init(activity);
        }
        AdsHost.getInstance().getCallback().onSdkInitialized();
    }
}
