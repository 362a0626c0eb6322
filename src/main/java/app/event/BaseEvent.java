/*
 * Base for events rebuilt from an EventRow: the row constructor copies time and name, then hands
 * the payload to the subclass's parseJson.
 */
package app.event;

import org.json.JSONObject;

public abstract class BaseEvent {
    public long timestamp; // 事件时间戳
    public String eventType; // 事件类型


    protected Boolean expected;

    public BaseEvent() {
    }

    public BaseEvent(EventRow row) {
        this.timestamp = row.getTime();
        this.eventType = row.getName();
        parseJson(row.payload);
    }

    protected abstract boolean validate();

    public abstract void parseJson(JSONObject jsonObject);

    public boolean isExpected() {
        // Validation runs once; the cached result ignores any later field changes, including
        // setValues.
        if (expected == null) {
            expected = validate();
        }

        return expected;
    }

    @Override
    public String toString() {
        return "{" + timestamp + ' ' + eventType + '}';
    }
}
