package app.ads2;

import android.app.Activity;
import android.content.Context;

import adapi.RewardedAd;
import adnetwork.NetworkAd;
import listener.AdEventListener2;
import listener.RewardedListener;

/**
 * The other networks' rotation (bridge.AdManager) seen as one network unit of the ads8 rotation: readiness and
 * shows pass through, and its events come back as events of an adunits unit that names the unit that served.
 */
public final class AdManager {

    private static Context context;

    private AdManager() {
    }

    public static void setRewardedVideoListener(final adunits.RewardedListener listener) {
        bridge.AdManager.setRewardedVideoListener(new RewardedListener() {
            @Override
            public void onStart(RewardedAd ad) {
                listener.onAdShow(unit(ad.getUnitId()));
            }

            @Override
            public void onClose(RewardedAd ad) {
                listener.onAdClosed(unit(ad.getUnitId()));
            }

            @Override
            public void onClick(RewardedAd ad) {
                listener.onAdClicked(unit(ad.getUnitId()));
            }

            @Override
            public void onFail(RewardedAd ad) {
            }

            @Override
            public void onReward(RewardedAd ad) {
                listener.onAdRewarded(unit(ad.getUnitId()));
            }
        });
    }

    public static boolean hasRewardedVideo2(String placement) {
        return bridge.AdManager.hasRewardedVideo(placement);
    }

    public static void showPlacement(Activity activity, String placement) {
        bridge.AdManager.showRewardedVideo(activity, placement);
    }

    public static void setAdCallback(final adunits.AdEventListener2 listener) {
        bridge.AdManager.setInterstitialListener(new AdEventListener2() {
            @Override
            public void onAdLoaded(NetworkAd ad) {
                listener.onAdShow(interstitial(ad.getUnitId()));
            }

            @Override
            public void onAdClicked(NetworkAd ad) {
                listener.onAdClicked(interstitial(ad.getUnitId()));
            }

            @Override
            public void onAdClosed(NetworkAd ad) {
                listener.onAdClosed(interstitial(ad.getUnitId()));
            }
        });
    }

    public static boolean isOfferwallReady(String placement) {
        return bridge.AdManager.isInterstitialReady(placement);
    }

    public static void showVideoAd(Activity activity, String placement) {
        bridge.AdManager.showInterstitial(activity, placement);
    }

    private static adunits.RewardedAd unit(String unitId) {
        adunits.RewardedAd unit = new adunits.RewardedAd(context(), unitId);
        unit.updateNetwork(unitId);
        return unit;
    }

    private static adunits.InterstitialAd2 interstitial(String unitId) {
        adunits.InterstitialAd2 unit = new adunits.InterstitialAd2(context(), unitId);
        unit.updateNetwork(unitId);
        return unit;
    }

    private static Context context() {
        if (context == null) {
            context = app.telemetry.AppContext.getContext();
        }
        return context;
    }
}
