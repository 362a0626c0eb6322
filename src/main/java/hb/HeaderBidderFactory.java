package hb;

import ads3.AdFormat2;

/**
 * Makes the header bidder of a slot.
 */
public final class HeaderBidderFactory {

    private HeaderBidderFactory() {
    }

    public static HeaderBidder create(String placementId, String networkId, String spotId, AdFormat2 adFormat) {
        return new HeaderBidder(placementId, networkId, spotId, adFormat);
    }
}
