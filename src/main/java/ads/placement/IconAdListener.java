/*
 * Relays SpinAdManager click and show callbacks to the owning IconAd as reportEvent calls. The
 * field placementId goes in the third and last slots, getId in the eighth, and 0 in the numeric
 * slot. Both handlers use the same layout.
 */
package ads.placement;

import ad.reward.AdEventListener;

class IconAdListener implements AdEventListener {

    /**
     * Reads placementId directly rather than through a getter, so it depends on package-level
     * access to IconAd.
     */
    final IconAd iconAd;

    IconAdListener(IconAd iconAd) {
        this.iconAd = iconAd;
    }

    @Override
    public void onAdClicked() {
        iconAd.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                iconAd.placementId,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                0d,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                iconAd.getId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                iconAd.placementId);
    }

    @Override
    public void onAdShow() {
        // Uses the same argument layout as onAdClicked.
        iconAd.reportEvent(Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                iconAd.placementId,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                0d,
                Strings.StringDecoder.decode(new byte[]{}, ""),
                iconAd.getId(),
                Strings.StringDecoder.decode(new byte[]{}, ""),
                iconAd.placementId);
    }
}
