/*
 * Event with a layered breakdown: parseJson reads ad type, status, winning layer and times, then
 * parses the "lfo" JSON array into LayerInfo children appended through addLayer. Each child copies
 * the parent's ids and timestamp and measures its start delay against the parent's start time, so
 * those parent fields must be set first. Parents validate through LayerValidator, children through
 * SpotValidator.
 */
package app.event;

import app.validate.LayerValidator;
import app.validate.SpotValidator;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayeredEvent extends EventRecord {

    public String adType;
    public int status; // 状态
    public String layerName; // layer名称
    public String layerId; // layer ID
    public boolean isCached; // 是否来自缓存
    /**
     * Stays null until the first layer is added, so an absent or unparsable "lfo" leaves it null
     * and toString prints null.
     */
    public List<LayerInfo> layerInfos; // layer更多信息

    public LayeredEvent(EventRow row) {
        super(row);
    }

    @Override
    protected boolean validate() {
        return LayerValidator.getInstance().validate(this);
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // Must run first: parseLayers copies the ids it sets into every LayerInfo.
        super.parseJson(jsonObject);
        adType = jsonObject.optString("ad_type");
        status = jsonObject.optInt("sts");
        layerName = jsonObject.optString("ln");
        layerId = jsonObject.optString("lid");
        startTime = jsonObject.optLong("st", 0);
        endTime = jsonObject.optLong("et", 0);
        isCached = jsonObject.optBoolean("isc");
        // e.g. st=1000, et=1500 gives duration 500; startTime must be set before parseLayers,
        // which uses it for each child's delay.
        this.duration = endTime - startTime;

        LayerInfo.parseLayers(this, jsonObject.optString("lfo"));
    }


    void addLayer(LayerInfo layer) {
        if (layerInfos == null) {
            layerInfos = new ArrayList<>();
        }
        layerInfos.add(layer);
    }


    @Override
    public String toString() {
        // Winner layer name and id appear only when status is 1, labelled cachedWinner when the
        // result came from cache.
        return "{" + startTime + ' ' + eventType + ' ' + placementId + '_' + adType
                + ", isExpected=" + isExpected() + (isExpected() ? "" : " [" + values + "]")
                + ", sts=" + status
                + (status == 1 ? (isCached ? ", cachedWinner='" : ", winner='") + layerName + '_' + layerId + '\'' : "")
                + ", duration=" + duration
                + ", endTs=" + endTime
                + ", sid='" + sessionId + '\''
                + ", rid='" + requestId + '\''
                + ", layerInfoList=" + layerInfos
                + '}';
    }


    /**
     * One layer entry under a LayeredEvent, built by parseLayers; it has no payload of its own
     * since the no-arg constructor skips parseJson.
     */
    public static class LayerInfo extends EventRecord {

        public String platform;
        public String layerId; // layer的id
        public int level;
        public int sortIndex; // 排序
        public int status;
        public long delayDuration; // 相对父事件开始时间的延迟
        public long bid;
        public boolean cached; // 是否来自缓存
        public String entryName;


        LayerInfo() {
        }

        /**
         * 解析layer info list
         */
        public static void parseLayers(LayeredEvent parentEvent, String flowsJsonString) {
            // Null parent, empty text, unparsable JSON or an empty array each leave the parent's
            // layer list untouched.
            if (parentEvent == null) return;
            if (TextUtils.isEmpty(flowsJsonString)) return;
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(flowsJsonString);
            } catch (JSONException e) {
                return;
            }

            if (jsonArray.length() == 0) return;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    // A non-object element is skipped without stopping the loop, so the other
                    // entries are still added.
                    continue;
                }
                LayerInfo li = new LayerInfo();
                li.placementId = parentEvent.placementId;
                li.requestId = parentEvent.requestId;
                li.sessionId = parentEvent.sessionId;
                // Children share the parent's row timestamp rather than having their own.
                li.timestamp = parentEvent.timestamp;

                li.platform = jsonObject.optString("plat");
                li.layerId = jsonObject.optString("lid");
                li.sortIndex = jsonObject.optInt("i");
                li.level = jsonObject.optInt("level");
                li.status = jsonObject.optInt("sts");
                li.bid = jsonObject.optLong("bid");
                li.startTime = jsonObject.optLong("lst", 0);
                // Delay is relative to the parent's start, e.g. lst=1200 with parent st=1000 gives
                // 200; a layer with no "lst" gets 0.
                li.delayDuration = li.startTime == 0 ? 0 : li.startTime - parentEvent.startTime;
                li.endTime = jsonObject.optLong("let", 0);
                li.duration = li.endTime - li.startTime;
                // The cache flag is the integer 1 here, while the parent reads "isc" as a boolean.
                li.cached = jsonObject.optInt("cache") == 1;
                li.entryName = jsonObject.optString("en");
                parentEvent.addLayer(li);
            }
        }

        @Override
        protected boolean validate() {
            return SpotValidator.getInstance().validate(this);
        }

        /**
         * A layer has started once it has a start time ("lst").
         */
        public boolean isStarted() {
            return startTime > 0;
        }

        public boolean isMads() {
            return TextUtils.equals(platform, "mads");
        }

        @Override
        public String toString() {
            // Status 2 adds the cache flag and status 3 adds the entry name; other statuses add
            // neither.
            return "{" + startTime + ' ' + platform + '_' + layerId
                    + ", isExpected=" + isExpected() + (isExpected() ? "" : " [" + values + "]")
                    + ", sts=" + status
                    + (status == 2 ? ", isCached=" + cached : (status == 3 ? ", en='" + entryName + '\'' : ""))
                    + ", endTs=" + endTime
                    + ", sort=" + sortIndex
                    + ", level=" + level
                    + ", delayDuration=" + delayDuration
                    + '}';
        }
    }
}
