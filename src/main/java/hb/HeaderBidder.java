package hb;

import ads3.AdFormat2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One header-bidding participant of a load: the slot's network, spot and format. Its JSON rides
 * along with the anchor slot's request so that the server can bid for it.
 */
public class HeaderBidder {

    private final String placementId;
    private final String networkId;
    private final String spotId;
    private final AdFormat2 adFormat;

    public HeaderBidder(String placementId, String networkId, String spotId, AdFormat2 adFormat) {
        this.placementId = placementId;
        this.networkId = networkId;
        this.spotId = spotId;
        this.adFormat = adFormat;
    }

    /**
     * Null when the bidder has no network or spot to bid for.
     */
    public JSONObject toJson() {
        if (networkId == null || spotId == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("placement_id", placementId);
            json.put("network", networkId);
            json.put("spot_id", spotId);
            json.put("ad_type", adFormat == null ? "" : adFormat.getName());
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
