package ads.bridge;

import android.app.Activity;

import ads.InterstitialAdManager;
import ads.RewardedAdController;

/**
 * The bridge's start, once the game switched it on: the ad networks get the game's activity, the game's
 * listeners go on the interstitials and rewarded videos (MAX and the other networks), and the game hears
 * that the SDK is ready.
 */
class StartupTask implements Runnable {

    @Override
    public void run() {
        Activity activity = AdsHost.getInstance().getActivity();
        if (activity != null) {
            bridge.AdManager.init(activity);
        }
        GameAdListener interstitials = new GameAdListener(true);
        GameAdListener rewarded = new GameAdListener(false);
        bridge.AdManager.setInterstitialListener(interstitials);
        bridge.AdManager.setRewardedVideoListener(rewarded);
        InterstitialAdManager.getInstance().setAdListener(interstitials);
        RewardedAdController.getInstance().setAdListener(rewarded);
        AdsHost.getInstance().getCallback().onSdkInitialized();
    }
}
