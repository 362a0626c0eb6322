package analytics2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import app.events.JsonPayload;
import network.HttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import storage.Storage;

/**
 * The reporter of the base host: events queue up and are flushed on the worker thread when ten have
 * come, when one is marked immediate, or every 60 s. A flush turns the queue into one JSON batch and
 * POSTs it to the collection server; Storage keeps each batch until the server has taken it, and
 * connect() sends what is kept.
 */
class ReporterBase implements ReportCallback {
    private static final String TAG = "ReporterBase";
    static final String KEPT_BATCHES = "analytics_batches";
    static final int FLUSH_COUNT = 10;
    static final long PERIOD_MS = 60000L;

    private final Context context;
    private final List<EventRecord> pendingEvents = new LinkedList<>();
    private final Object flushLock = new Object();
    private final Runnable periodicTask = new ScheduledFlushTask(this);
    private final Handler workerHandler;
    private int pendingCount;
    private boolean enabled = true;
    private long sequence;

    ReporterBase() {
        context = AppContext.getContext();
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        workerHandler = new ConnectHandler(this, thread.getLooper());
        schedulePeriodic();
    }

    final void schedulePeriodic() {
        try {
            AppContext.getHandler().removeCallbacks(periodicTask);
            AppContext.getHandler().postDelayed(periodicTask, PERIOD_MS);
        } catch (Exception e) {
        }
    }

    final void scheduleFlush() {
        workerHandler.removeMessages(1);
        workerHandler.sendEmptyMessage(1);
    }

    /** Sends the kept batches, oldest first; stops at the first that the server does not take. */
    final void connect() {
        synchronized (flushLock) {
            String url = ReportConfig.getBaseUrl() + ReportConfig.REPORT_EVENTS_PATH;
            if (TextUtils.isEmpty(url) || !NetworkChecks.isConnected(context)) {
                return;
            }
            List<String> kept = Storage.load(context, KEPT_BATCHES);
            int sent = 0;
            for (String batch : kept) {
                if (HttpClient.post(url, batch) == null) {
                    break;
                }
                sent++;
            }
            if (sent > 0) {
                Storage.clear(context, KEPT_BATCHES);
                try {
                    for (String batch : kept.subList(sent, kept.size())) {
                        Storage.store(context, KEPT_BATCHES, batch);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "batches not kept", e);
                }
            }
            AppLogger.verbose(TAG, "sent " + sent + " of " + kept.size() + " batches");
        }
    }

    final void flush() {
        synchronized (flushLock) {
            if (!enabled) {
                return;
            }
            List<EventRecord> batch = new LinkedList<>();
            synchronized (pendingEvents) {
                batch.addAll(pendingEvents);
                pendingEvents.clear();
            }
            if (!batch.isEmpty()) {
                try {
                    Storage.store(context, KEPT_BATCHES, toJson(batch));
                } catch (Exception e) {
                    Log.e(TAG, "batch not kept", e);
                }
            }
        }
        connect();
    }

    private String toJson(List<EventRecord> batch) throws Exception {
        JSONArray events = new JSONArray();
        for (EventRecord event : batch) {
            JSONObject item = new JSONObject();
            item.put("seq", ++sequence);
            item.put("time", event.getCreateTime());
            item.put("name", event.getEventName());
            item.put("data", event.getData().toJson());
            events.put(item);
        }
        JSONObject body = new JSONObject();
        body.put("uid", UserIdProvider.getUid());
        body.put("app", AppInfo.getPackageName(context));
        body.put("version", AppInfo.getVersionName(context));
        body.put("time", AppUtils.getCurrentTime());
        body.put("events", events);
        return body.toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            scheduleFlush();
        }
    }

    @Override
    public void onUidUpdated() {
        scheduleFlush();
    }

    @Override
    public void onEvent(String event, JsonPayload data, boolean immediate) {
        synchronized (pendingEvents) {
            pendingEvents.add(new EventRecord(event, data));
            pendingCount++;
            if (pendingCount < FLUSH_COUNT && !immediate) {
                return;
            }
            pendingCount = 0;
        }
        scheduleFlush();
    }

    @Override
    public void onFlush() {
        schedulePeriodic();
        workerHandler.post(new ConnectTask(this));
    }

    @Override
    public void onPause() {
        scheduleFlush();
    }

    @Override
    public void onResume() {
        workerHandler.post(new ConnectTask(this));
    }

    @Override
    public void onRefresh() {
        scheduleFlush();
    }
}
