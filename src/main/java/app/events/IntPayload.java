package app.events;

import org.json.JSONObject;

/** An event of a name and a number. */
public class IntPayload extends JsonPayload {

    private final String name;
    private final int value;

    public IntPayload(String name, int value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public JSONObject toJson() {
        return object("name", name, "value", value);
    }
}
