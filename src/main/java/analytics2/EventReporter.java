package analytics2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.events.JsonPayload;
import codec.StringCodec;
import network.HttpClient;
import network.Storage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter extends EventUploader implements ReportCallback {
    private static String TAG = "";

    private final Context mContext;
    private final List<EventRecord> pendingEvents = new LinkedList<EventRecord>();
    private final Map<String, List<EventRecord>> eventsByName = new HashMap<String, List<EventRecord>>();
    private HandlerThread workerThread;
    private Handler workerHandler;
    private int pendingCount;
    private final Object flushLock = new Object();
    boolean configFetched = false;
    boolean requesting = false;
    private boolean enabled = true;
    private boolean optedIn = false;
    private final Runnable periodicTask = new InitTask(this);
    long lastFlushTime = 0;
    private long requestId = System.currentTimeMillis();
    private long sequence = 0;
    int failureCount = 0;

    EventReporter() {
        mContext = AppContext.getContext();
        pendingCount = 0;
        optedIn = AppInfo.isDebuggable(mContext);
        initWorker();
        schedulePeriodic();
        long uid = UserIdProvider.getCachedUidLong();
        String token = UserIdProvider.getCachedUid();
        if (uid >= 0 && !TextUtils.isEmpty(token)) {
            sendRequest();
        }
    }

    private void initWorker() {
        this.workerThread = new HandlerThread(StringCodec.decode(new byte[]{}, ""));
        this.workerThread.start();
        this.workerHandler = new WorkerHandler(this, this.workerThread.getLooper());
    }

    final void schedulePeriodic() {
        try {
            AppContext.getHandler().removeCallbacks(this.periodicTask);
        } catch (Exception e) {
        }
        try {
            AppContext.getHandler().postDelayed(this.periodicTask, 60000);
        } catch (Exception e2) {
        }
    }

    private void sendRequest() {
        if (!this.configFetched && !this.requesting) {
            if (NetworkChecks.isConnected(this.mContext)) {
                try {
                    StringBuilder params = new StringBuilder().append(StringCodec.decode(new byte[]{}, ""));
                    long uid = UserIdProvider.getCachedUidLong();
                    String query = params.append(uid).append(StringCodec.decode(new byte[]{}, "")).append(UserIdProvider.getCachedUid()).append(StringCodec.decode(new byte[]{}, "")).append(System.currentTimeMillis()).toString();
                    String url = this.buildConfigUrl(query);
                    this.requesting = true;
                    HttpClient.requestAsync(url, new UrlResponseCallback(this, url));
                } catch (Exception e) {
                    e.printStackTrace();
                    this.requesting = false;
                }

            }
        }
    }

    final void updateSequence(long value) {
        if (this.sequence < value) {
            this.sequence = value;
        } else {
            Log.d(TAG, StringCodec.decode(new byte[]{}, ""));
        }

    }

    private String buildUrl(String endpoint, String params) {
        String url = "";
        try {
            String baseUrl = AppUtils.getString4(AppContext.getContext(), StringCodec.decode(new byte[]{}, ""), "");
            if (AppLogger.getDebug()) {
                Log.v(TAG, StringCodec.decode(new byte[]{}, "") + baseUrl);
            }

            Uri uri = Uri.parse(baseUrl);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            String query = uri.getQuery();
            if (!TextUtils.isEmpty(params)) {
                if (!TextUtils.isEmpty(query) && !TextUtils.equals(query, StringCodec.decode(new byte[]{}, ""))) {
                    query = new StringBuilder().append(query).append(StringCodec.decode(new byte[]{}, "")).append(params).toString();
                } else {
                    query = params;
                }
            }

            if (AppLogger.getDebug()) {
                Log.v(TAG, StringCodec.decode(new byte[]{}, "") + scheme + StringCodec.decode(new byte[]{}, "") + host + StringCodec.decode(new byte[]{}, "") + path + StringCodec.decode(new byte[]{}, "") + query);
            }

            // Drop a trailing '/' so the endpoint can be appended directly
            String trimmedPath = path;
            if (!TextUtils.isEmpty(path) && path.length() > 0) {
                trimmedPath = path;
                if (path.charAt(path.length() - 1) == 47) {
                    trimmedPath = path.substring(0, path.length() - 1);
                }
            }

            url = new StringBuilder()
                    .append(scheme)
                    .append(StringCodec.decode(new byte[]{}, ""))
                    .append(host).append(trimmedPath).append(endpoint)
                    .append(TextUtils.isEmpty(query)?"":new StringBuilder().append(StringCodec.decode(new byte[]{}, "")).append(query).toString()).toString();
            if (AppLogger.getDebug()) {
                Log.v(TAG, StringCodec.decode(new byte[]{}, "") + endpoint + StringCodec.decode(new byte[]{}, "") + url);
            }
        } catch (Exception e) {
        }

        return url;
    }

    private String buildUploadUrl(String params) {
        return this.buildUrl(StringCodec.decode(new byte[]{}, ""), params);
    }

    private String buildConfigUrl(String params) {
        return this.buildUrl(StringCodec.decode(new byte[]{}, ""), params);
    }

    private boolean uploadBatch(List<EventRecord> events) {
        long uid = UserIdProvider.getCachedUidLong();
        String versionName = AppInfo.getVersionName(AppContext.getContext());
        int versionCode = AppInfo.getVersionCode(AppContext.getContext());
        int currentTime = AppUtils.getCurrentTime();
        JSONArray eventArray = new JSONArray();
        JSONObject body = new JSONObject();
        String url;
        String response;
        try {
            Iterator<EventRecord> iterator = events.iterator();
            long nextSequence = this.getSequence();
            long lastSequence = nextSequence;

            while (iterator.hasNext()) {
                EventRecord event = iterator.next();
                event.setRetries(event.getRetries() + 1);
                // Events without a sequence number get the next one
                if (event.getSendTime() == 0L) {
                    nextSequence += 1L;
                    this.updateSequence(nextSequence);
                    event.setSendTime(nextSequence);
                }

                lastSequence = event.getSendTime();
                JSONObject item = new JSONObject();
                item.put(StringCodec.decode(new byte[]{}, ""), event.getSendTime());
                item.put(StringCodec.decode(new byte[]{}, ""), event.getCreateTime());
                item.put(StringCodec.decode(new byte[]{}, ""), event.getEventName());
                item.put(StringCodec.decode(new byte[]{}, ""), event.getData().toJson());
                eventArray.put(item);
            }

            body.put(StringCodec.decode(new byte[]{}, ""), uid);
            body.put(StringCodec.decode(new byte[]{}, ""), UserIdProvider.getCachedUid());
            body.put(StringCodec.decode(new byte[]{}, ""), lastSequence);
            body.put(StringCodec.decode(new byte[]{}, ""), currentTime);
            body.put(StringCodec.decode(new byte[]{}, ""), versionName);
            body.put(StringCodec.decode(new byte[]{}, ""), versionCode);
            body.put(StringCodec.decode(new byte[]{}, ""), eventArray.toString());
            ++this.requestId;
            long now = System.currentTimeMillis();
            if (this.requestId < now) {
                this.requestId = now;
            }

            body.put(StringCodec.decode(new byte[]{}, ""), this.requestId);
            Log.d(TAG, StringCodec.decode(new byte[]{}, "") + lastSequence + StringCodec.decode(new byte[]{}, "") + this.requestId);
            String payload = body.toString();
            if (AppLogger.getDebug()) {
                AppLogger.verbose(TAG, StringCodec.decode(new byte[]{}, "") + payload);
            }

            url = this.buildUploadUrl("");
            response = HttpClient.post(url, payload);
            if (AppLogger.getDebug()) {
                AppLogger.verbose(TAG, StringCodec.decode(new byte[]{}, "") + response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        if (response == null) {
            try {
                Storage.write(AppContext.getContext(), StringCodec.decode(new byte[]{}, "") + url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        try {
            JSONObject result = new JSONObject(response);
            if (result.getLong(StringCodec.decode(new byte[]{}, "")) != 0L) {
                return false;
            }

            this.handleResponse(result.getJSONObject(StringCodec.decode(new byte[]{}, "")), events);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private void handleResponse(JSONObject data, List<EventRecord> events) {
        try {
            long serverSequence = data.getLong(StringCodec.decode(new byte[]{}, ""));
            data.getString(StringCodec.decode(new byte[]{}, ""));
            JSONArray results = data.getJSONArray(StringCodec.decode(new byte[]{}, ""));
            List<EventRecord> retryList = new LinkedList<EventRecord>();
            if (results != null && results.length() > 0) {
                if (events != null && events.size() > 0) {
                    for (int i = 0; i < results.length(); ++i) {
                        JSONObject result = results.getJSONObject(i);
                        long eventSequence = result.getLong(StringCodec.decode(new byte[]{}, ""));
                        int status = result.getInt(StringCodec.decode(new byte[]{}, ""));
                        if (status == -1) {
                            Log.d(TAG, StringCodec.decode(new byte[]{}, "") + eventSequence);

                            // Events rejected on their first try are queued again
                            for (EventRecord event : events) {
                                if (event.getSendTime() == eventSequence) {
                                    Log.d(TAG, StringCodec.decode(new byte[]{}, "") + eventSequence + StringCodec.decode(new byte[]{}, "") + event.getRetries());
                                    if (event.getRetries() == 1) {
                                        event.setSendTime(0L);
                                        event.setRetries(0);
                                        retryList.add(event);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            this.updateSequence(serverSequence);
            if (!retryList.isEmpty()) {
                synchronized (this.pendingEvents) {
                    this.pendingEvents.addAll(0, retryList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void removeExpired(List<EventRecord> events, int maxSequence) {
        Iterator<EventRecord> iterator = events.iterator();

        while (iterator.hasNext()) {
            EventRecord event = iterator.next();
            if (event.getSendTime() != 0L && maxSequence >= event.getSendTime()) {
                Log.d(TAG, StringCodec.decode(new byte[]{}, "") + event.getSendTime());
                iterator.remove();
            }
        }

    }

    private long getSequence() {
        return this.sequence;
    }

    final void flush() {
        if (!NetworkChecks.isConnected(this.mContext) || TextUtils.isEmpty(UserIdProvider.getCachedUid()) || UserIdProvider.getCachedUidLong() <= 0L) {
            AppLogger.verbose(TAG, StringCodec.decode(new byte[]{}, ""));
        } else if (!this.configFetched) {
            this.sendRequest();
        } else {
            synchronized (this.flushLock) {
                if (!this.enabled) {
                    Log.v(TAG, StringCodec.decode(new byte[]{}, ""));
                    return;
                }

                new StringBuilder().append(this.requestId).append("").toString();
                List<EventRecord> batch;
                synchronized (this.pendingEvents) {
                    if (this.pendingEvents.size() == 0) {
                        return;
                    }

                    batch = new LinkedList<EventRecord>();
                    new StringBuilder().append(this.requestId).append("").toString();

                    for (Iterator<EventRecord> iterator = this.pendingEvents.iterator(); iterator.hasNext(); iterator.remove()) {
                        batch.add(iterator.next());
                    }
                }

                if (!batch.isEmpty()) {
                    List<EventRecord> retryList = new LinkedList<EventRecord>(batch);
                    if (!this.uploadBatch(batch)) {
                        for (EventRecord event : retryList) {
                            event.setSendTime(0L);
                            event.setRetries(0);
                        }

                        synchronized (this.pendingEvents) {
                            this.pendingEvents.addAll(0, retryList);
                        }

                        batch.clear();
                        return;
                    }

                    return;
                }
            }
        }

    }

    private void cancelPeriodic() {
        try {
            AppContext.getHandler().removeCallbacks(this.periodicTask);
        } catch (Exception e) {
        }

    }

    public void scheduleFlush() {
        scheduleMessage(1);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {
            scheduleFlush();
        }

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRefresh() {
        this.failureCount = 0;
        this.scheduleFlush();
    }

    @Override
    public void onUidUpdated() {
        this.scheduleFlush();
    }

    @Override
    public void onFlush() {
        this.schedulePeriodic();
    }

    @Override
    public void onPause() {
        this.scheduleFlush();
    }

    @Override
    public void onEvent(String name, JsonPayload data, boolean immediate) {
        ++this.pendingCount;
        synchronized (this.pendingEvents) {
            this.pendingEvents.add(new EventRecord(name, data));
        }

        AppLogger.verbose(TAG, StringCodec.decode(new byte[]{}, "") + name);
        if (this.pendingCount >= 10 || immediate) {
            this.pendingCount = 0;
            this.scheduleFlush();
        }

    }

    public void scheduleMessage(int what) {
        this.workerHandler.removeMessages(what);
        this.workerHandler.sendEmptyMessage(what);
    }

    private void removeExpiredFromMap(Map<Long, List<EventRecord>> eventsBySequence, int maxSequence) {
        if (eventsBySequence != null) {
            Iterator<Map.Entry<Long, List<EventRecord>>> iterator = eventsBySequence.entrySet().iterator();

            while (iterator.hasNext()) {
                List<EventRecord> events = iterator.next().getValue();
                this.removeExpired(events, maxSequence);
                if (events.isEmpty()) {
                    iterator.remove();
                }
            }

        }
    }

    static {
        TAG = StringCodec.decode(new byte[]{}, "");
    }
}
