/*
 * Collects EventRecords under one grouping key, tracks the earliest timestamp among them, and
 * renders the group with an all-valid flag and one line per event.
 */
package app.event;

import app.util2.DateUtils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EventGrouper {

    public String groupBy;
    public long earliestTimestamp;
    public List<EventRecord> events;


    private String timeLabel;

    public EventGrouper(String groupBy) {
        this.groupBy = groupBy;
        // Starts at construction time, so it only drops when an older event arrives; e.g. created
        // at 5000 with events at 6000 and 7000, it stays 5000.
        this.earliestTimestamp = System.currentTimeMillis();
        events = new ArrayList<>();
    }

    public void addEvent(EventRecord event) {
        if (event == null) return;

        if (events == null) events = new ArrayList<>();
        events.add(event);
        if (earliestTimestamp > event.timestamp) {
            earliestTimestamp = event.timestamp;
        }
    }

    /**
     * An empty group counts as expected, and null entries are skipped.
     */
    public boolean allExpected() {
        if (events == null || events.isEmpty()) {
            return true;
        }

        for (EventRecord event : events) {
            if (event != null && !event.isExpected()) {
                return false;
            }
        }

        return true;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(events.isEmpty() ? 4 * 4 : events.size() * 64 * 4);
        // The label is formatted once and kept, so events added after the first toString do not
        // change it.
        if (TextUtils.isEmpty(timeLabel)) {
            timeLabel = DateUtils.formatTime(earliestTimestamp, "[MM-dd HH:mm:ss]");
        }
        sb.append("  ")
                .append("EventGrouper")
                .append(timeLabel)
                .append(", isExpected=").append(allExpected())
                .append(", groupBy=").append(groupBy)
                .append('\n');

        if (events != null) {
            for (BaseEvent event : events) {
                sb.append("    ").append(event).append(",\n");
            }
        }
        return sb.toString();
    }
}
