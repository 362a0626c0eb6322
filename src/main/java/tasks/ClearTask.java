package tasks;

import org.json.JSONObject;

/** Empties the event store. */
public class ClearTask implements Runnable {

    private final JsonStore.Holder holder;

    public ClearTask(JsonStore.Holder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        synchronized (holder) {
            holder.setJson(new JSONObject());
        }
    }
}
