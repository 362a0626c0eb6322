package app.events;

import org.json.JSONObject;

/** An event of two strings: type and target. */
public class TypeTargetPayload extends JsonPayload {

    private final String type;
    private final String target;

    public TypeTargetPayload(String type, String target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public JSONObject toJson() {
        return object("type", type, "target", target);
    }
}
