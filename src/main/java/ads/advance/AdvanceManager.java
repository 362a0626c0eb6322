package ads.advance;

import ad.request.CardClickCallback;

import app.util2.AppContextHolder;
import app.util2.AppendingMap;
import app.util2.Settings2;

import ads3.TaskExecutor;

import logging.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reserved (advance) ads: after each cloud-config update, and from the background worker, the
 * placements named in the config "advance_ads" are requested ahead of time, one request per
 * group, and their ads stored (AdvanceRequestTask, app.ads.force.AdReporter).
 *
 * "advance_ads": {"groups": [["101","102"],["103"]], "custom": {"101": "offline_cache"},
 * "interval": minutes between refreshes from the worker}.
 */
public class AdvanceManager {

    private static final String TAG = "Advance.Manager";
    private static final AdvanceManager INSTANCE = new AdvanceManager();
    private static final Refresher REFRESHER = new Refresher();

    private volatile long lastRefreshTime;

    public static AdvanceManager getInstance() {
        return INSTANCE;
    }

    public static Refresher getRefresher() {
        return REFRESHER;
    }

    /** Requests the configured groups now; false when none are configured. */
    public boolean refresh() {
        Context context = AppContextHolder.getContext();
        JSONObject config = config(context);
        List<List<String>> groups = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        JSONArray array = config.optJSONArray("groups");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONArray ids = array.optJSONArray(i);
            List<String> group = new ArrayList<>();
            for (int n = 0; ids != null && n < ids.length(); n++) {
                group.add(ids.optString(n));
            }
            if (!group.isEmpty()) {
                groups.add(group);
                keys.addAll(group);
            }
        }
        if (groups.isEmpty()) {
            LogUtil.logDebug(TAG, "#refresh no advance placements");
            return false;
        }
        AppendingMap<String> custom = new AppendingMap<>();
        JSONObject customJson = config.optJSONObject("custom");
        if (customJson != null) {
            for (Iterator<String> it = customJson.keys(); it.hasNext(); ) {
                String key = it.next();
                custom.putAppend(key, customJson.optString(key));
            }
        }
        lastRefreshTime = System.currentTimeMillis();
        TaskExecutor.getInstance().submit(new AdvanceRequestTask(this, "advance_ads", groups, custom,
                CardClickCallback.ADVANCE.getValue(), keys));
        return true;
    }

    private static JSONObject config(Context context) {
        String text = context == null ? "" : Settings2.getString(context, "advance_ads");
        if (TextUtils.isEmpty(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The worker's view of the advance ads: refreshes them once their interval has passed. */
    public static class Refresher {

        /** Minutes between refreshes from the worker (config "interval", default 60). */
        public int getIntervalMinutes() {
            return config(AppContextHolder.getContext()).optInt("interval", 60);
        }

        /** Refreshes when forced or when the interval has passed since the last refresh. */
        public boolean refreshIfDue(String portal, boolean force) {
            long due = INSTANCE.lastRefreshTime + getIntervalMinutes() * 60_000L;
            if (!force && System.currentTimeMillis() < due) {
                return false;
            }
            LogUtil.logDebug(TAG, "#refresh from " + portal);
            return INSTANCE.refresh();
        }
    }
}
