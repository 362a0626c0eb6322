package app.stats2;

import android.content.Context;

import app.event.EventStore;
import app.record.BaseRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The stats engine behind {@link DefaultStatsListener}: each event or page start becomes one
 * numbered record of the current session (a commit id made at init) in the {@link EventStore};
 * {@link #flush()} writes them out.
 */
public class Logger2 {

    private static final Logger2 INSTANCE = new Logger2();
    private static final List<StatsListener> LISTENERS = new ArrayList<>();

    private String commitId = UUID.randomUUID().toString();
    private String channelId;
    private long sn;

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    public static void register(StatsListener listener) {
        synchronized (LISTENERS) {
            if (!LISTENERS.contains(listener)) {
                LISTENERS.add(listener);
            }
        }
    }

    /**
     * Starts a new session; a null channel keeps the one given before.
     */
    public synchronized void init(Context context, String channelId) {
        if (channelId != null) {
            this.channelId = channelId;
        }
        commitId = UUID.randomUUID().toString();
        sn = 0;
    }

    public synchronized void onEvent(String eventId, String label, long value, HashMap<String, String> args) {
        HashMap<String, String> params = args == null ? new HashMap<>() : new HashMap<>(args);
        if (channelId != null && !params.containsKey("channel")) {
            params.put("channel", channelId);
        }
        EventStore.getInstance().add(commitId, ++sn, BaseRecord.Type.EVENT, System.currentTimeMillis(),
                eventId, label, value, params);
    }

    public synchronized void onPageStart(String pageName) {
        EventStore.getInstance().add(commitId, ++sn, BaseRecord.Type.PAGE, System.currentTimeMillis(),
                pageName, null, 0L, null);
    }

    public void flush() {
        EventStore.getInstance().flush();
    }
}
