package app.ads3;

import org.json.JSONObject;

/**
 * The source fields of a record's extras JSON ("source_id", "source_type").
 */
public class ExtrasJson {

    public String sourceId = "";
    public int sourceType;

    public ExtrasJson(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            sourceId = jo.optString("source_id");
            sourceType = jo.optInt("source_type");
        } catch (Exception ignored) {
        }
    }
}
