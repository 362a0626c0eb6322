/*
 * Builds one ad request from a context, a placement id and the request fields of a VastMediaFile,
 * then fetches and parses the response. The constructor copies those fields into its own fields.
 * fetch() passes them to a CardClickCallback.Builder, takes the JSON string it produces, and keeps
 * the first ad of the first placement as an AdData. hasValidAd() and getAdInfo() only read that
 * cached result, so they reflect whatever fetch() call has already run.
 */
package ad.attribution;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import ad.request.AdData;

public class AdRequest2 {
    /**
     * Parsed ad from the last fetch() that got as far as parsing; stays null until then, and a
     * fetch that fails earlier leaves any previous value in place.
     */
    private AdData adInfo;
    private Context context;
    private String placementId;
    private int requestCount;
    private String adUnitId;
    private String appId;
    private int format;
    private String userId;
    private String sessionId;
    private long timestamp;
    private int width;
    private int height;
    private int orientation;
    private int platform;
    private int position;
    private int networkType;
    private boolean rewarded;
    private String clientIp;
    private long requestTime;
    private long startTime;
    private long endTime;
    private int channel;
    private int mediaType;
    private VastMediaFile.Callback extension;
    private boolean skippable;
    private String extraInfo;
    private String vastTag;

    public AdRequest2(Context context, String placementId, int count, VastMediaFile vastFile) {
        // position and rewarded get defaults here, but both are overwritten from vastFile below
        // once the null checks pass.
        position = -1;
        rewarded = false;
        // Context and placement id are required; vastFile must also be non-null, or the first
        // field read from it throws NullPointerException.
        if (context == null) {
            throw new IllegalStateException("context cannot be null");
        }
        if (placementId == null) {
            throw new IllegalStateException("placementID cannot be null");
        }
        this.context = context;
        this.placementId = placementId;
        requestCount = count;
        adUnitId = vastFile.adUnitId;
        appId = vastFile.appId;
        format = vastFile.format;
        userId = vastFile.userId;
        sessionId = vastFile.sessionId;
        timestamp = vastFile.timestamp;
        width = vastFile.width;
        height = vastFile.height;
        orientation = vastFile.orientation;
        platform = vastFile.platform;
        position = vastFile.position;
        networkType = vastFile.networkType;
        rewarded = vastFile.rewarded;
        clientIp = vastFile.clientIp;
        requestTime = vastFile.requestTime;
        startTime = vastFile.startTime;
        endTime = vastFile.endTime;
        channel = vastFile.channel;
        mediaType = vastFile.mediaType;
        extension = vastFile.extension;
        skippable = vastFile.skippable;
        extraInfo = vastFile.extraInfo;
        vastTag = vastFile.vastTag;
    }

    public JSONObject fetch() {
        try {
            CardClickCallback.Builder builder = new CardClickCallback.Builder(context, placementId);
            // The core fields go to withParams by position, so swapping two arguments of the same
            // type, such as width and height, still compiles but sends the wrong values; the rest
            // use named setters.
            String json = builder.withParams(adUnitId, appId, format, userId, sessionId, timestamp, width, height, requestCount, orientation, networkType, rewarded, vastTag)
                    .setPlatform(platform)
                    .setPosition(position)
                    .setClientIp(clientIp)
                    .setRequestTime(requestTime)
                    .setStartTime(startTime)
                    .setEndTime(endTime)
                    .setChannel(channel)
                    .setMediaType(mediaType)
                    .setExtension(extension)
                    .setSkippable(skippable)
                    .setExtraInfo(extraInfo)
                    .finish()
                    .toJson();
            // A null or empty response means no ad: this returns null without touching adInfo.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            JSONObject root = new JSONObject(json);
            // Expects the shape {placements:[{ads:[...]}]} and takes only index 0 at each level; a
            // missing key or empty array throws JSONException, which the catch below turns into
            // null.
            JSONObject adObj = root.getJSONArray("placements").getJSONObject(0).getJSONArray("ads").getJSONObject(0);
            adInfo = new AdData(adObj);
            adInfo.setPlacementId(placementId);
            return adObj;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only after a fetch() that parsed an ad which AdData itself reports as valid.
     */
    public boolean hasValidAd() {
        return adInfo != null && adInfo.isValid();
    }

    public AdData getAdInfo() {
        return adInfo;
    }
}
