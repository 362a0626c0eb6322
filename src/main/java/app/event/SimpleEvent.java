/*
 * Flat event record that reads ad type, status, winning layer, times and cache flag from the
 * payload, with no layer list, and prints the winner only when status is 1.
 */
package app.event;

import android.text.TextUtils;

import org.json.JSONObject;

public class SimpleEvent extends EventRecord {

    /**
     * Package-private, unlike the public fields of LayeredEvent.
     */
    String adType;
    int status;
    boolean isCached;
    String layerName;
    String layerId;

    public SimpleEvent(EventRow row) {
        super(row);
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        super.parseJson(jsonObject);
        adType = jsonObject.optString("ad_type");
        status = jsonObject.optInt("sts");
        layerName = jsonObject.optString("ln");
        layerId = jsonObject.optString("lid");
        // Unlike LayeredEvent, duration is read directly from the payload key "duration" instead
        // of being derived from et minus st; missing keys give 0.
        startTime = jsonObject.optLong("st", 0);
        endTime = jsonObject.optLong("et", 0);
        duration = jsonObject.optLong("duration", 0);
        TextUtils.equals(jsonObject.optString("offline"), "1");
        isCached = jsonObject.optBoolean("isc");
    }

    @Override
    public String toString() {
        return "{" + startTime + ' ' + eventType + ' ' + placementId + '_' + adType
                + ", isExpected=" + isExpected() + (isExpected() ? "" : " [" + values + "]")
                + ", sts=" + status
                + (status == 1 ? (isCached ? ", cachedWinner='" : ", winner='") + layerName + '_' + layerId + '\'' : "")
                + ", duration=" + duration
                + ", endTs=" + endTime
                + ", sid='" + sessionId + '\''
                + ", rid='" + requestId + '\''
                + '}';
    }
}
