/*
 * Rewarded-video adapter over RewardedAdControllerV2. When the zone has no rewarded video, it
 * falls back to an InterstitialAdController interstitial. The constructor sets the network label
 * and registers a RewardedVideoAdapterListener for controller events.
 */
package app.ads;

import ads.InterstitialAdController;
import ads.RewardedAdControllerV2;
import android.app.Activity;
import android.content.Context;

public class RewardedVideoAd2 extends adunits.BaseRewardedVideoAd {


    public RewardedVideoAd2(Context context, String placementId) {
        super(context, placementId);
        updateNetwork(Strings.StringDecoder.decode(new byte[]{

        }, ""));
        registerRewardedVideoListener();
    }

    private void registerRewardedVideoListener() {
        RewardedAdControllerV2.getInstance().setAdListener(new RewardedVideoAdapterListener(this));
    }

    @Override
    public boolean hasRewardedVideo(String zoneId) {
        return RewardedAdControllerV2.getInstance().hasRewardedVideo(zoneId);
    }

    @Override
    public boolean tryShowRewarded(Activity activity, String zoneId) {
        // canPlay starts true and is cleared only when both the rewarded video and the
        // interstitial fallback are unavailable.
        boolean canPlay = true;
        if (RewardedAdControllerV2.getInstance().hasRewardedVideo(zoneId)) {
            RewardedAdControllerV2.getInstance().show(activity, zoneId);
        } else {
            // No rewarded video available: fall back to an interstitial
            if (getRewardedVideoListener() != null) {
                // The listener is told of the fallback before the interstitial's readiness is
                // known, so it receives true even when nothing ends up playing.
                getRewardedVideoListener().onInterstitialFallback(this, true);
            }
            // Example: with no rewarded video and no interstitial ready, the listener gets
            // onInterstitialFallback(this, true) and the method returns false; if the interstitial
            // is ready, it is shown and the method returns true.
            if (InterstitialAdController.getInstance().isReady(zoneId)) {
                InterstitialAdController.getInstance().show(activity, zoneId);
            } else {
                canPlay = false;
            }
        }
        return canPlay;
    }
}
