package app.events;

import org.json.JSONObject;

/** The body of one analytics event, as it goes into the upload batch. */
public abstract class JsonPayload {

    public abstract JSONObject toJson();

    static JSONObject object(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1] == null ? JSONObject.NULL : keysAndValues[i + 1]);
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}
