package ads.placement;

import ad.reward.AdEventListener;

/**
 * Forwards click and show callbacks from AdManager to the owning FullScreenVideoAd as reportEvent
 * calls. Each call places the placement id third and last, the ad id eighth and 0 as the numeric
 * value. It uses the same layout as the other placement listeners.
 */
class FullScreenAdListener implements AdEventListener {

    final FullScreenVideoAd fullScreenVideoAd;

    FullScreenAdListener(FullScreenVideoAd fullScreenVideoAd) {
        this.fullScreenVideoAd = fullScreenVideoAd;
    }

    @Override
    public void onAdClicked() {
        // getPlacementId is read when the event fires. A placement changed through setPlacementId
        // after construction therefore appears in later reports.
        fullScreenVideoAd.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                fullScreenVideoAd.getPlacementId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                0d,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                fullScreenVideoAd.getId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                fullScreenVideoAd.getPlacementId());
    }

    @Override
    public void onAdShow() {
        // Mirrors the click report's argument layout.
        fullScreenVideoAd.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                fullScreenVideoAd.getPlacementId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                0d,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                fullScreenVideoAd.getId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                fullScreenVideoAd.getPlacementId());
    }
}
