package analytics2;

import app.events.JsonPayload;

class EventRecord {
    private long sendTime = 0l;
    private int retries = 0;
    private JsonPayload data;
    private String eventName;
    private int createTime = AppUtils.getCurrentTime();

    EventRecord(String eventName, JsonPayload data) {
        this.eventName = eventName;
        this.data = data;
    }

    long getSendTime() {
        return sendTime;
    }

    void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    JsonPayload getData() {
        return this.data;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    int getCreateTime() {
        return this.createTime;
    }

    public int getRetries() {
        return this.retries;
    }

    String getEventName() {
        return this.eventName;
    }


}
