package app.events;

import org.json.JSONObject;

/** An event of a type and a JSON object. */
public class ObjectPayload extends JsonPayload {

    private final String type;
    private final JSONObject data;

    public ObjectPayload(String type, JSONObject data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public JSONObject toJson() {
        return object("type", type, "data", data);
    }
}
