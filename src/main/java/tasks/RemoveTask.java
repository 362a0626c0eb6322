package tasks;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/** Removes an event from each of its tags; a tag left empty is dropped. */
public class RemoveTask implements Runnable {

    private final JsonStore.Holder holder;
    private final HashSet<String> tags;
    private final JSONObject event;
    private final long maxSize;

    public RemoveTask(JsonStore.Holder holder, HashSet<String> tags, JSONObject event, long maxSize) {
        this.holder = holder;
        this.tags = tags;
        this.event = event;
        this.maxSize = maxSize;
    }

    @Override
    public void run() {
        synchronized (holder) {
            JSONObject store = JsonStore.of(holder);
            for (String tag : tags) {
                JSONArray list = store.optJSONArray(tag);
                if (list == null) {
                    continue;
                }
                int index = JsonStore.indexOf(list, event);
                if (index >= 0) {
                    list.remove(index);
                }
                if (list.length() == 0) {
                    store.remove(tag);
                }
            }
        }
    }
}
