package bid;

import hb.HeaderBidResult;

import org.json.JSONObject;

/**
 * A bid result handed to the loaders by {@link bidding.BidManager}; the loader gives it to the
 * slot whose placement id it names.
 */
public class BidResult extends HeaderBidResult {

    public BidResult(String placementId, double price, long expireTime) {
        super(placementId, price, expireTime);
    }

    public BidResult(JSONObject json) {
        super(json);
    }
}
