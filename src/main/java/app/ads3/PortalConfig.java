package app.ads3;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The attribution record of one promoted package (its key is the package name): where it was
 * clicked, its download and install state, tracking data and extras. Kept as JSON by
 * CleanupManager.
 */
public class PortalConfig {

    /** Download/install state of the package ({@link #state}). */
    public enum State {
        PENDING(0), ACTIVE(1), XZ_SUCCESS(2), OFFLINE(3);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Install outcome ({@link #ttl}). */
    public enum Status {
        NONE(0), AZ_SUCCESS(1), ACTIVE(2);

        private final int code;

        Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public String key = "";
    public String url = "";
    public String path = "";
    public String trackUrl = "";
    public String adId = "";
    public String payload = "";
    public String region = "";
    public String clickTime = "";
    public String adType = "";
    public String versionName = "";
    public String specInfo = "";
    public String values = "";
    public String extrasJson = "";
    public int versionCode;
    public int state;
    public int status;
    public int retryCount;
    public int ttl;
    public long createTime = System.currentTimeMillis();
    public long timestamp;
    public long updateTime;
    public boolean marked;
    public boolean placement;
    public boolean format;

    public PortalConfig() {
    }

    public PortalConfig(String key) {
        this.key = key;
    }

    /** A value of the extras, "" when absent. */
    public String getString(String name) {
        if (TextUtils.isEmpty(extrasJson) || TextUtils.isEmpty(name)) return "";
        try {
            return new JSONObject(extrasJson).optString(name);
        } catch (Exception e) {
            return "";
        }
    }

    public String getValue(String name) {
        return getString(name);
    }

    public String getParam(String name) {
        return getString(name);
    }

    /** The url kept under the name in the extras, or the record's url for "". */
    public String getUrlFor(String name) {
        return TextUtils.isEmpty(name) ? url : getString(name);
    }

    public void putExtra(String name, String value) {
        if (TextUtils.isEmpty(name)) return;
        try {
            JSONObject jo = TextUtils.isEmpty(extrasJson) ? new JSONObject() : new JSONObject(extrasJson);
            jo.put(name, value);
            extrasJson = jo.toString();
        } catch (Exception ignored) {
        }
    }

    JSONObject toJson() throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("key", key).put("url", url).put("path", path).put("track_url", trackUrl).put("ad_id", adId)
                .put("payload", payload).put("region", region).put("click_time", clickTime).put("ad_type", adType)
                .put("version_name", versionName).put("spec_info", specInfo).put("values", values)
                .put("extras", extrasJson).put("version_code", versionCode).put("state", state).put("status", status)
                .put("retry_count", retryCount).put("ttl", ttl).put("create_time", createTime)
                .put("timestamp", timestamp).put("update_time", updateTime).put("marked", marked)
                .put("placement", placement).put("format", format);
        return jo;
    }

    static PortalConfig fromJson(JSONObject jo) {
        PortalConfig c = new PortalConfig(jo.optString("key"));
        c.url = jo.optString("url");
        c.path = jo.optString("path");
        c.trackUrl = jo.optString("track_url");
        c.adId = jo.optString("ad_id");
        c.payload = jo.optString("payload");
        c.region = jo.optString("region");
        c.clickTime = jo.optString("click_time");
        c.adType = jo.optString("ad_type");
        c.versionName = jo.optString("version_name");
        c.specInfo = jo.optString("spec_info");
        c.values = jo.optString("values");
        c.extrasJson = jo.optString("extras");
        c.versionCode = jo.optInt("version_code");
        c.state = jo.optInt("state");
        c.status = jo.optInt("status");
        c.retryCount = jo.optInt("retry_count");
        c.ttl = jo.optInt("ttl");
        c.createTime = jo.optLong("create_time");
        c.timestamp = jo.optLong("timestamp");
        c.updateTime = jo.optLong("update_time");
        c.marked = jo.optBoolean("marked");
        c.placement = jo.optBoolean("placement");
        c.format = jo.optBoolean("format");
        return c;
    }

    @Override
    public String toString() {
        return "PortalConfig{" + key + ", state=" + state + ", ttl=" + ttl + "}";
    }
}
