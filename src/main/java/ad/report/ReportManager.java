/*
 * Turns ad-loading events kept in EventStore into plain-text reports appended to the app-private
 * file "self_checker", and sends per-request stats. getReportList loads stored rows through
 * RequestHandlerFactory and keeps only EventRecord items. It sorts them by start time, groups them
 * by placement, request or session id, or into one group, and orders the groups by earliest
 * timestamp. writeReport serialises those groups to the file. ReportTask and StartLoadTask call
 * these static helpers; ReportTask clears the file before appending.
 */
package ad.report;

import app.util2.AppContextHolder;
import app.util2.LocalConfig;

import ads3.BackgroundTask;
import ads3.TaskExecutor;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.init.ConsentStore;

import app.stats2.StatsManager;

import logging.LogUtil;

import san.layer.LoaderManager;

import app.event.BaseEvent;
import app.event.EventGrouper;
import app.event.EventRecord;
import app.event.EventRow;
import app.event.EventStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportManager {
    public static void setReportEnabled(boolean enabled) {
        EventStore.setEnabled(enabled);
    }

    private static final String[] ALLOWED_EVENTS = {"AD_StartLoad", "AD_RequestHandle_S", "AD_RequestHandle"};
    private static final List<String> ALLOWED_EVENT_LIST = Arrays.asList(ALLOWED_EVENTS);

    /**
     * Queues StartLoadTask, which flushes the event store and then removes the old self-check
     * file.
     */
    public static void scheduleStart(Context context) {
        TaskExecutor.getInstance().submit(new StartLoadTask(context));
    }

    /**
     * On the main thread the report is handed to TaskExecutor, so the store reads and file writes
     * leave the UI thread; on any other thread it runs inline on the caller.
     */
    public static void runReport(Context context) {
        BackgroundTask task = new ReportTask(context);
        if (Looper.myLooper() == Looper.getMainLooper())
            TaskExecutor.getInstance().submit(task);
        else task.run();
    }


    /**
     * If a getter throws part-way, the fields already put stay in the map and the event is still
     * sent with them. The LinkedHashMap keeps the fields in insertion order.
     */
    public static void reportRequestStats(LoaderManager loader) {
        if (loader == null) return;
        HashMap<String, String> map = new LinkedHashMap<>();
        try {
            map.put("sdk_version", LocalConfig.getSdkVersion());
            map.put("is_from_gp", ConsentStore.getFromGp());
            long now = System.currentTimeMillis();
            map.put("st", String.valueOf(now));
            map.put("et", "-1");
            map.put("duration", "0");
            map.put("pid", loader.getPosId());
            map.put("sid", loader.getLoadId());
            map.put("rid", loader.getUniqueId());
            map.put("load_strategy", loader.getScene().getName());

            map.put("rld", loader.getScene().getName());
            map.put("load_mode", loader.getLoadMode().getName());
            // Elapsed milliseconds since the consent store's start time, e.g. now 15000 and start
            // 12000 gives "3000".
            map.put("ast", String.valueOf(now - ConsentStore.getStartTime()));
            map.put("lfo", loader.getItemsJson());
            map.put("ad_type", loader.getPlacementKey());
            map.put("sub_tab_name", loader.getSubTabName());
        } catch (Exception e) {
            LogUtil.logWarn("SANAutomator", "AD_RequestHandle_S error : " + e.getMessage());
        }
        StatsManager.sendEvent(AppContextHolder.getContext(), "AD_RequestHandle_S", "test", map);
    }

    /**
     * "pid", "rid" or "sid" (any case) groups records by placement, request or session id. Any
     * other value, including the "et" used when signalId is empty, puts every record into one
     * group keyed "def".
     */
    @NonNull
    public static List<EventGrouper> getReportList(String signalId) {
        if (TextUtils.isEmpty(signalId)) signalId = "et";

        List<EventGrouper> dataList = new ArrayList<>();

        // loadHandles returns null when the store query yields no rows.
        List<BaseEvent> eventList = loadHandles();
        if (eventList == null || eventList.isEmpty())
            return dataList;

        // Only EventRecord items carry the start time and ids used below; dropping the others
        // makes the later casts valid.
        for (Iterator<BaseEvent> iterator = eventList.iterator(); iterator.hasNext(); ) {
            BaseEvent handle = iterator.next();
            if (!(handle instanceof EventRecord))
                iterator.remove();
        }

        if (eventList.isEmpty())
            return dataList;

        // Orders records by start time, and equal start times by position in ALLOWED_EVENTS.
        Collections.sort(eventList, (h1, h2) -> compareHandles(h1, h2));

        boolean isSidMode = "sid".equalsIgnoreCase(signalId);
        boolean isPidMode = "pid".equalsIgnoreCase(signalId);
        boolean isRidMode = "rid".equalsIgnoreCase(signalId);
        boolean useGroupKey = isSidMode || isPidMode || isRidMode;

        // Records are grouped by the requested id, or all into "def" otherwise
        Map<String, EventGrouper> groupMap = new HashMap<>();
        for (Object handle : eventList) {
            String groupKey = "def";
            if (useGroupKey)
                if (isPidMode)
                    groupKey = ((EventRecord) handle).placementId;
                else if (isRidMode) groupKey = ((EventRecord) handle).requestId;
                else groupKey = ((EventRecord) handle).sessionId;

            EventGrouper grouper = groupMap.get(groupKey);
            if (grouper == null) {
                // The label is the signalId as passed plus the key, e.g. "pid" with placement "p7"
                // gives "pid_p7", and "et" gives "et_def".
                grouper = new EventGrouper(signalId + "_" + groupKey);
                groupMap.put(groupKey, grouper);
            }
            grouper.addEvent((EventRecord) handle);
        }

        dataList.addAll(groupMap.values());
        // HashMap iteration has no order, so the groups are sorted by their earliest timestamp,
        // ascending.
        Collections.sort(dataList, (o1, o2) -> compareByTime(o1, o2));

        if (groupMap.size() == 0)
            return new ArrayList<>();
        return dataList;
    }


    private static int compareByTime(EventGrouper o1, EventGrouper o2) {
        return o1.earliestTimestamp == o2.earliestTimestamp ? 0 : o1.earliestTimestamp - o2.earliestTimestamp > 0 ? 1 : -1;
    }

    static void deleteSelfCheckFile(Context context) {
        try {
            File file = new File(context.getFilesDir(), "self_checker");
            file.delete();
        } catch (Exception ignored) {
        }
    }


    /**
     * Writes the type, a newline, "[", each grouper's toString, then "]" and a newline, e.g.
     * "pid\n[<g1><g2>]\n". The 256 chars per group only presizes the builder.
     */
    static void writeReport(Context context, String type, List<EventGrouper> handleList) {
        if (handleList == null) return;
        StringBuilder builder = new StringBuilder(handleList.isEmpty() ? 16 : handleList.size() * 256);
        builder.append(type).append("\n[");
        for (EventGrouper grouper : handleList) {
            builder.append(grouper);
        }
        builder.append("]\n");
        writeSelfCheckFile(context, builder.toString());
    }

    private static int compareHandleTime(BaseEvent h1, BaseEvent h2) {
        return h1.timestamp == h2.timestamp ? 0 : h1.timestamp - h2.timestamp > 0 ? 1 : -1;
    }

    private static int compareHandles(BaseEvent h1, BaseEvent h2) {
        long diff = ((EventRecord) h1).startTime - ((EventRecord) h2).startTime;
        return diff == 0 ? compareKeys(h1.eventType, h2.eventType) : diff > 0 ? 1 : -1;
    }


    // Orders known event names by their position in ALLOWED_EVENTS
    private static int compareKeys(String key1, String key2) {
        if (ALLOWED_EVENT_LIST.contains(key1) && ALLOWED_EVENT_LIST.contains(key2)) {
            return ALLOWED_EVENT_LIST.indexOf(key1) - ALLOWED_EVENT_LIST.indexOf(key2);
        }
        return 0;
    }

    /**
     * MODE_APPEND lets successive writeReport calls build up one file until it is deleted.
     * getBytes uses the platform default charset, and any write failure drops the report without
     * notice.
     */
    private static void writeSelfCheckFile(Context context, String report) {
        try (FileOutputStream fos = context.openFileOutput("self_checker", Context.MODE_APPEND)) {
            fos.write(report.getBytes());
            fos.write("\r\n".getBytes());
        } catch (Exception ignored) {
        }
    }

    @Nullable
    private static List<BaseEvent> loadHandles() {
        // The store is queried with ALLOWED_EVENTS as the event names; "1000" is passed through
        // unchanged.
        List<EventRow> rows = EventStore.getInstance().queryEvents("1000", ALLOWED_EVENTS);
        if (rows.size() == 0) return null;

        List<BaseEvent> eventList = new ArrayList<>(rows.size());
        for (EventRow row : rows) {
            // Rows whose names the factory does not map come back null and are skipped.
            BaseEvent handle = RequestHandlerFactory.create(row);
            if (handle == null) continue;

            eventList.add(handle);
        }

        // Collections.sort is stable, so records that tie on start time in getReportList keep this
        // timestamp order.
        Collections.sort(eventList, (h1, h2) -> compareHandleTime(h1, h2));

        return eventList;
    }
}
