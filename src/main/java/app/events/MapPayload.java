package app.events;

import java.util.Map;

import org.json.JSONObject;

/** An event of a type and a map of values. */
public class MapPayload extends JsonPayload {

    private final String type;
    private final Map<String, Object> values;

    public MapPayload(String type, Map<String, Object> values) {
        this.type = type;
        this.values = values;
    }

    @Override
    public JSONObject toJson() {
        return object("type", type, "data", values == null ? null : new JSONObject(values));
    }
}
