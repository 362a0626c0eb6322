package app.events;

import org.json.JSONObject;

/** An event of two strings: name and value. */
public class NameValuePayload extends JsonPayload {

    private final String name;
    private final String value;

    public NameValuePayload(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public JSONObject toJson() {
        return object("name", name, "value", value);
    }
}
