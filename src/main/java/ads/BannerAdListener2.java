/*
 * Forwards MAX banner view events from a BannerAdManager's banner to the manager's
 * RewardedAdCallback, when one is set. Each forwarded call passes an empty string as the ad unit
 * id instead of reading it from MaxAd. A load failure also sets the manager's loadFailed flag,
 * which makes its next show call recycle the banner and reload. Display failures, expand and
 * collapse are ignored.
 */
package ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import strings.StringDecoder;

class BannerAdListener2
 implements MaxAdViewAdListener {
    final BannerAdManager manager;

    BannerAdListener2(BannerAdManager bannerAdManager) {
        this.manager = bannerAdManager;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // With no adListener set, every event is a no-op apart from logging and the failure flag.
        if (this.manager.adListener != null) {
            String adUnitId = "";
            this.manager.adListener.onAdLoaded(adUnitId);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        String tag = StringDecoder.e(new byte[]{}, "");
        String message = StringDecoder.e(new byte[]{}, "");
        Log.v(tag, message);
        if (this.manager.adListener != null) {
            String adUnitId = "";
            this.manager.adListener.onAdShow(adUnitId);
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        if (this.manager.adListener != null) {
            String adUnitId = "";
            this.manager.adListener.onAdClosed(adUnitId);
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (this.manager.adListener != null) {
            String adUnitId = "";
            this.manager.adListener.onAdClicked(adUnitId);
        }
    }

    @Override
    public void onAdLoadFailed(String failedAdUnitId, MaxError maxError) {
        // Set before the callback check, so the reload happens on the next show even when no
        // callback is registered.
        this.manager.loadFailed = true;
        String tag = StringDecoder.e(new byte[]{}, "");
        String message = StringDecoder.e(new byte[]{}, "");
        String errorMessage = maxError.getMessage();
        String fullMessage = message + errorMessage;
        Log.e(tag, fullMessage);
        if (this.manager.adListener != null) {
            String adUnitId = "";
            this.manager.adListener.onAdLoadFailed(adUnitId);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
    }
}
