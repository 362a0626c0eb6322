package app.events;

import org.json.JSONObject;

/** An event with no values (e.g. the app start). */
public class EmptyPayload extends JsonPayload {

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }
}
