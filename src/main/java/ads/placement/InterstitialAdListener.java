/*
 * Forwards InteractAdManager click and show callbacks to the owning InterstitialAd2 through
 * reportEvent. Each report carries the current placement id in the third and last slots, the ad id
 * in the eighth, and 0 as the numeric value. The two handlers use the same layout.
 */
package ads.placement;

import ad.reward.AdEventListener;

class InterstitialAdListener implements AdEventListener {

    final InterstitialAd2 interstitialAd2;

    InterstitialAdListener(InterstitialAd2 interstitialAd2) {
        this.interstitialAd2 = interstitialAd2;
    }

    @Override
    public void onAdClicked() {
        // The placement id is fetched when each event fires, so later setPlacementId calls are
        // reflected.
        interstitialAd2.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                interstitialAd2.getPlacementId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                0d,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                interstitialAd2.getId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                interstitialAd2.getPlacementId());
    }

    @Override
    public void onAdShow() {
        // Same argument layout as the click report.
        interstitialAd2.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                interstitialAd2.getPlacementId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                0d,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                interstitialAd2.getId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                interstitialAd2.getPlacementId());
    }
}
