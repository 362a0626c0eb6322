package app.record;

import java.util.List;

/**
 * One stored stats record: the commit (upload session) it belongs to, its sequence number, its
 * type, when it happened, the event name, label and value, and its extra parameters.
 */
public class BaseRecord {

    public enum Type {
        EVENT(1),
        PAGE(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown value reads as EVENT.
         */
        public static Type fromValue(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return EVENT;
        }
    }

    protected final String commitId;
    protected final long sn;
    protected final Type type;
    protected final long time;
    protected final String name;
    protected final String label;
    protected final long value;
    protected final List<String> params;

    public BaseRecord(String commitId, long sn, Type type, long time, String name, String label, long value,
                      List<String> params) {
        this.commitId = commitId;
        this.sn = sn;
        this.type = type;
        this.time = time;
        this.name = name;
        this.label = label;
        this.value = value;
        this.params = params;
    }

    public long getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getEventName() {
        return name;
    }
}
