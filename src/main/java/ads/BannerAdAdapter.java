/*
 * Forwards AppLovin MAX banner view callbacks to the optional adListener on a BannerAdHelper,
 * passing the same fixed string in every call. The expand, collapse and display-failure callbacks
 * do nothing. A load failure is also logged and recorded in helper.loadFailed.
 */
package ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

class BannerAdAdapter implements MaxAdViewAdListener{
    final BannerAdHelper helper;

    BannerAdAdapter(BannerAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Each forwarding callback checks for null, so events that arrive while no listener is set
        // are dropped, not queued.
        if (helper.adListener != null) {
            helper.adListener.onAdLoaded("");
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (helper.adListener != null) {
            helper.adListener.onAdShow("");
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (helper.adListener != null) {
            helper.adListener.onAdClosed("");
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (helper.adListener != null) {
            helper.adListener.onAdClicked("");
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // This is set before the null check, so the failure is recorded on the helper even when no
        // listener is registered.
        helper.loadFailed = true;

        Log.e(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());

        if (helper.adListener != null) {
            helper.adListener.onAdLoadFailed("");
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }
}
