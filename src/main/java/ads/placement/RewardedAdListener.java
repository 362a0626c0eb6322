/*
 * Passes FenreriaManager click and show callbacks to the owning RewardedVideoAd2 as reportEvent
 * calls. Both build the same layout: decoded constants, the current placement id in the third and
 * last slots, the ad id in the eighth, and 0 as the numeric value.
 */
package ads.placement;

import ad.reward.AdEventListener;

class RewardedAdListener implements AdEventListener {

    /**
     * Placement id and ad id are read from this ad each time an event fires.
     */
    final RewardedVideoAd2 rewardedVideoAd;

    RewardedAdListener(RewardedVideoAd2 rewardedVideoAd) {
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public void onAdClicked() {
        rewardedVideoAd.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                rewardedVideoAd.getPlacementId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                0d,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                rewardedVideoAd.getId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                rewardedVideoAd.getPlacementId());
    }

    @Override
    public void onAdShow() {
        // Mirrors the argument layout of onAdClicked.
        rewardedVideoAd.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                rewardedVideoAd.getPlacementId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                0d,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                rewardedVideoAd.getId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                rewardedVideoAd.getPlacementId());
    }
}
