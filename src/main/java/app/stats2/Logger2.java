package app.stats2;

import android.content.Context;

import ad.config.UrlConfig;
import ads3.BackgroundTask;
import ads3.TaskExecutor;
import app.event.EventStore;
import app.record.BaseRecord;
import app.stats3.StatsConfig;
import network.HttpClient;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The stats engine behind {@link DefaultStatsListener}: each event or page start becomes one
 * numbered record of the current session (a commit id made at init) in the {@link EventStore};
 * {@link #flush()} writes them out and uploads the stored ones, as each new record also does once the upload
 * interval has passed.
 */
public class Logger2 {

    private static final Logger2 INSTANCE = new Logger2();
    private static final List<StatsListener> LISTENERS = new ArrayList<>();

    /** Defaults of the upload settings (app.stats3.StatsConfig): ms between uploads, batch size, batches a round. */
    private static final int UPLOAD_INTERVAL = 60000;
    private static final int MIN_UPLOAD_INTERVAL = 10000;
    private static final int MAX_UPLOAD_EVENTS = 100;
    private static final int MAX_UPLOAD_TIMES = 10;
    /** The ping type of the upload: from 3 on, UrlConfig's ping url is http unless "san_stats_use_https". */
    private static final byte PING_TYPE = 3;

    private String commitId = UUID.randomUUID().toString();
    private String channelId;
    private long sn;
    private long lastUpload;
    private int waiting;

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
        uploadWhenDue();
    }

    public synchronized void onPageStart(String pageName) {
        EventStore.getInstance().add(commitId, ++sn, BaseRecord.Type.PAGE, System.currentTimeMillis(),
                pageName, null, 0L, null);
        uploadWhenDue();
    }

    /**
     * Starts an upload once the interval since the last one has passed: the min interval when a full
     * batch waits, else the default one.
     */
    private void uploadWhenDue() {
        int interval = ++waiting >= StatsConfig.maxUploadEvents(MAX_UPLOAD_EVENTS)
                ? StatsConfig.minUploadInterval(MIN_UPLOAD_INTERVAL)
                : StatsConfig.defaultUploadInterval(UPLOAD_INTERVAL);
        if (System.currentTimeMillis() - lastUpload >= interval) {
            flush();
        }
    }

    /**
     * Writes the pending events to the store, then uploads the stored ones on the upload thread.
     */
    public synchronized void flush() {
        EventStore.getInstance().flush();
        lastUpload = System.currentTimeMillis();
        waiting = 0;
        TaskExecutor.getInstance().submit(new BackgroundTask("stats_upload") {
            @Override
            public void execute() {
                upload();
            }
        }, 6);
    }

    /**
     * Sends the stored events not uploaded yet to the ping url, in at most max_upload_times batches of
     * max_upload_events; a batch counts as uploaded once the server takes it.
     */
    private void upload() {
        EventStore store = EventStore.getInstance();
        for (int i = 0; i < StatsConfig.maxUploadTimes(MAX_UPLOAD_TIMES); i++) {
            JSONArray batch = store.queryUnsent(StatsConfig.maxUploadEvents(MAX_UPLOAD_EVENTS));
            if (batch.length() == 0 || HttpClient.post(UrlConfig.getPingUrl(PING_TYPE), batch.toString()) == null) {
                return;
            }
            store.markUploaded(batch.optJSONObject(batch.length() - 1).optLong("_id"));
        }
    }
}
