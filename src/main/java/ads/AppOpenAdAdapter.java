/*
 * Receives AppLovin MAX callbacks for an app-open ad and relays them to an AppOpenAdManager. It
 * logs load and display failures and records revenue-tracking events on display and click. It
 * keeps the static isShowingAd flag true from display until hide, and after a hide or a display
 * failure it calls fetchAd so another ad is requested.
 */
package ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.ads4.AdRevenueTracker;

class AppOpenAdAdapter implements MaxAdListener {

    final AppOpenAdManager tracker;

    AppOpenAdAdapter(AppOpenAdManager tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

        // A successful load is only logged and changes no manager state here.
        Log.v(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.v(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + error.getCode() + Strings.StringDecoder.decode(new byte[]{}, "") + error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // The flag is static, so it is shared by every AppOpenAdManager rather than tied to this
        // adapter's tracker.
        AppOpenAdManager.isShowingAd = true;
        AdRevenueTracker.trackAdEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AppOpenAdManager.isShowingAd = false;
        // The flag is cleared before fetching, so the next request starts while nothing is marked
        // as showing.
        tracker.fetchAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AdRevenueTracker.trackAdEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Log.v(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, "") + error.getCode() + Strings.StringDecoder.decode(new byte[]{}, "") + error.getMessage());
        // Unlike onAdHidden, this path leaves isShowingAd unchanged.
        tracker.fetchAd();
    }
}
