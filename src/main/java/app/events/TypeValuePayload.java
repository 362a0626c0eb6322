package app.events;

import org.json.JSONObject;

/** An event of two strings: type and value. */
public class TypeValuePayload extends JsonPayload {

    private final String type;
    private final String value;

    public TypeValuePayload(String type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public JSONObject toJson() {
        return object("type", type, "value", value);
    }
}
