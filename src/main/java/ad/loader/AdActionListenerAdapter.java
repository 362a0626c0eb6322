/*
 * Forwards show-time ad events to the listener set on an AbstractAd. Clicks, impressions and
 * rewarded completions are first reported to AdFunnelStats. Fields are read at each event, so a
 * listener replaced later is still used.
 */
package ad.loader;

import ads3.AdError2;
import ads3.AdFormat2;

import ads4.AdListeners;

import ad.report2.AdFunnelStats;

class AdActionListenerAdapter implements AdListeners.EventListener {

    final AbstractAd abstractAd;

    AdActionListenerAdapter(AbstractAd ad) {
        this.abstractAd = ad;
    }

    @Override
    public void onAdError(AdError2 error) {
        if (abstractAd.actionListener != null) {
            abstractAd.actionListener.onAdError(error);
        }
    }

    @Override
    public void onAdClicked() {
        // Reporting happens before forwarding and uses the ad's current adWrapper.
        AdFunnelStats.reportAdClicked(abstractAd.appContext, abstractAd.adWrapper, "", null);
        if (abstractAd.actionListener != null) {
            abstractAd.actionListener.onAdClicked();
        }

    }

    @Override
    public void onAdCompleted() {
        // Completion is reported as a reward only for the rewarded format.
        if (abstractAd.adFormat == AdFormat2.REWARDED_AD) {
            AdFunnelStats.reportAdRewardedEx(abstractAd.appContext, abstractAd.adWrapper, null);
        }
        if (abstractAd.actionListener != null) {
            abstractAd.actionListener.onAdCompleted();
        }

    }

    @Override
    public void onAdImpression() {
        AdFunnelStats.reportAdShowedEx(abstractAd.appContext, abstractAd.adWrapper);
        if (abstractAd.actionListener != null) {
            abstractAd.actionListener.onAdImpression();
        }

    }

    @Override
    public void onAdClosed(boolean success) {
        // The listener is captured before the placement's cached loader is destroyed. It then
        // receives the close with the success flag.
        AdListeners.EventListener eventListener = abstractAd.actionListener;
        LoaderCache.destroy(abstractAd.placementId);
        if (eventListener != null) {
            eventListener.onAdClosed(success);
        }
    }
}
