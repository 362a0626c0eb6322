package tasks;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/** Adds an event under each of its tags; a tag keeps at most maxSize events (the oldest go first). */
public class AddTask implements Runnable {

    private final JsonStore.Holder holder;
    private final HashSet<String> tags;
    private final JSONObject event;
    private final long maxSize;

    public AddTask(JsonStore.Holder holder, HashSet<String> tags, JSONObject event, long maxSize) {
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
                JSONArray list = JsonStore.events(store, tag);
                list.put(event);
                while (maxSize >= 0 && list.length() > maxSize) {
                    list.remove(0);
                }
            }
        }
    }
}
