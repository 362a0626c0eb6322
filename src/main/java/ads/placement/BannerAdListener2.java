/*
 * Turns the banner SDK's click and show callbacks into reportEvent calls on the owning BannerAd.
 * Both handlers build the same layout: decoded constants, the placement id in the third and last
 * slots, 0 as the numeric value, and the ad id in the eighth slot.
 */
package ads.placement;

import ad.reward.AdEventListener;

class BannerAdListener2 implements AdEventListener {

    /**
     * Supplies the placement id and ad id for every report.
     */
    final BannerAd bannerAd;

    BannerAdListener2(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void onAdClicked() {
        bannerAd.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                bannerAd.placementId,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                0d,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                bannerAd.getId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                bannerAd.placementId);
    }

    @Override
    public void onAdShow() {
        // Builds the same argument layout as onAdClicked.
        bannerAd.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                bannerAd.placementId,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                0d,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                bannerAd.getId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                bannerAd.placementId);
    }
}
