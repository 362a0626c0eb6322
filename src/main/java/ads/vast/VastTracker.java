package ads.vast;

/**
 * One tracking URL of a VAST document: the event it belongs to (e.g. "start", "midpoint",
 * "impression", "click") and the URL.
 */
public class VastTracker {
    private final String event;
    private final String content;

    public VastTracker(String event, String content) {
        this.event = event;
        this.content = content;
    }

    public String getEvent() {
        return event;
    }

    public String getContent() {
        return content;
    }
}
