package hb;

import org.json.JSONObject;

/**
 * The result of one header bid: which placement it is for, the price and how long it holds.
 */
public class HeaderBidResult {

    protected final String placementId;
    protected final double price;
    protected final long expireTime;

    public HeaderBidResult(String placementId, double price, long expireTime) {
        this.placementId = placementId;
        this.price = price;
        this.expireTime = expireTime;
    }

    /**
     * Reads "placement_id", "price" and "expire_time" (ms since the epoch, 0 = no expiry).
     */
    public HeaderBidResult(JSONObject json) {
        this(json.optString("placement_id"), json.optDouble("price", 0), json.optLong("expire_time", 0));
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getPrice() {
        return price;
    }

    /**
     * A bid counts while it has a price and has not expired.
     */
    public boolean isValid() {
        return price > 0 && (expireTime == 0 || System.currentTimeMillis() < expireTime);
    }

    @Override
    public String toString() {
        return "HeaderBidResult{" + placementId + ", price=" + price + '}';
    }
}
