package ad.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One place in a placement's play queue: the ads of the last answer in their order, and the
 * entry that plays now. getNext moves round the queue.
 */
public class AdQueue {

    /** One queued ad. */
    public static class Entry {
        final String adId;
        final String bid;

        public Entry(String adId, String bid) {
            this.adId = adId;
            this.bid = bid;
        }

        public String getAdId() {
            return adId;
        }

        public String getBid() {
            return bid;
        }
    }

    private final String queueId;
    private final List<Entry> entries;
    private final int position;

    public AdQueue(String queueId, List<Entry> entries, int position) {
        this.queueId = queueId;
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
        this.position = position;
    }

    /** The placement (pos id) the queue belongs to. */
    public String getQueueId() {
        return queueId;
    }

    public int getPosition() {
        return position;
    }

    public int size() {
        return entries.size();
    }

    public Entry getEntry(int index) {
        return entries.get(index);
    }

    public String getAdId() {
        return entries.get(position).getAdId();
    }

    public String getBid() {
        return entries.get(position).getBid();
    }

    /** The queue at the following entry (after the last comes the first); null for an empty queue. */
    public static AdQueue getNext(AdQueue queue) {
        if (queue == null || queue.entries.isEmpty()) {
            return null;
        }
        return new AdQueue(queue.queueId, queue.entries, (queue.position + 1) % queue.entries.size());
    }
}
