/*
 * Event with placement, request and session ids read from the payload keys pid, rid and sid,
 * validated by BaseValidator, and shown with its values text when validation fails.
 */
package app.event;

import app.validate.BaseValidator;

import org.json.JSONObject;

public class EventRecord extends BaseEvent {

    public String placementId;
    public String requestId;
    public String sessionId;


    public long startTime; // 事件开始时间
    public long endTime; // 事件结束时间
    public long duration; // 事件持续时间
    /**
     * Only printed by toString when isExpected is false; setting it does not re-run validation.
     */
    protected String values;


    public EventRecord() {
    }

    public EventRecord(EventRow row) {
        super(row);
    }

    @Override
    protected boolean validate() {
        return BaseValidator.getInstance().validate(this);
    }

    /**
     * Subclasses call this first so the ids are set before their own parsing uses them.
     */
    @Override
    public void parseJson(JSONObject jsonObject) {
        placementId = jsonObject.optString("pid");
        requestId = jsonObject.optString("rid");
        sessionId = jsonObject.optString("sid");
    }

    public void setValues(String values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "{" + startTime + ' ' + eventType + ' ' + placementId
                + ", isExpected=" + isExpected() + (isExpected() ? "" : " [" + values + "]")
                + ", sid='" + sessionId + '\''
                + ", rid='" + requestId + '\''
                + ", duration=" + duration + '}';
    }
}
