package app.events;

import org.json.JSONObject;

/** An event of two strings: key and value. */
public class KeyValuePayload extends JsonPayload {

    private final String key;
    private final String value;

    public KeyValuePayload(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public JSONObject toJson() {
        return object("key", key, "value", value);
    }
}
