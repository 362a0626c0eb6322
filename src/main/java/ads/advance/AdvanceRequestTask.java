/*
 * Runs as a background task that walks each group of ad keys in requestGroups, sending one
 * synchronous ad request per group and reporting the outcome. For each group it joins the keys,
 * creates a fresh UUID request id, and builds the request. It passes a RequestTimingListener that
 * holds the same start time, id, group and joined string, so failures are reported with the same
 * fields as successes. A non-empty response is parsed as JSON and a success is recorded with its
 * elapsed time. The JSON then goes to AdReporter with a RequestCallback for the group. The whole
 * loop runs inside a trace span named advance_get_ads.
 */
package ads.advance;

import ad.request.AdRequest2;

import ad.request.RequestSource;

import app.util2.AppContextHolder;

import app.util2.AppendingMap;

import ads3.BackgroundTask;

import android.text.TextUtils;

import stats.AdStats;

import app.ads.force.AdReporter;

import config.AdConfig2;

import analytics.AnalyticsReporter;

import trace.TraceLogger;

import logging.LogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

class AdvanceRequestTask extends BackgroundTask {

    final List            requestGroups;
    final AppendingMap    appendingMap;
    final int             adType;
    final List            reportKeys;

    AdvanceRequestTask(final AdvanceManager manager, final String name, final List requestGroups, final AppendingMap appendingMap, final int adType, final List reportKeys) {
        super(name);
        this.requestGroups = requestGroups;
        this.appendingMap = appendingMap;
        this.adType = adType;
        this.reportKeys = reportKeys;
    }

    @Override
    public void execute() {
        TraceLogger.traceStart(AppContextHolder.getContext(), "advance_get_ads");
        // Each group is handled on its own, and an exception in one group is caught inside the
        // loop, so later groups still run.
        for (final List list : (List<List>) this.requestGroups) {
            boolean multiGroup = false;
            try {
                final long currentTimeMillis = System.currentTimeMillis();
                // Keys are joined with an underscore after every key. For example, ["a","b"]
                // becomes "a_b_".
                final StringBuffer sb = new StringBuffer();
                final Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    sb.append(iterator.next());
                    sb.append("_");
                }
                LogUtil.logDebug("Advance.Manager", "-------start request: " + list.toString());
                final String requestId = UUID.randomUUID().toString();
                final String response = new AdRequest2.AdRequestBuilder(AppContextHolder.getContext(), list, this.appendingMap).setAdType(this.adType).setAdCount(AdConfig2.getAdCount(this.adType)).setTimeouts(AdConfig2.getAdFormat(), AdConfig2.getLocalExtras()).setRequestId(requestId).build().syncLoadAd(new RequestTimingListener(this, currentTimeMillis, requestId, list, sb));
                // An empty response skips this group and moves on to the next one.
                if (TextUtils.isEmpty(response)) {
                    continue;
                }
                final JSONObject jsonObject = new JSONObject(response);
                // Elapsed time is measured from before the request was built, so it covers the
                // synchronous load and the JSON parse.
                final long duration = System.currentTimeMillis() - currentTimeMillis;
                // AdConfig2.isEnabled decides which one of the two reporters gets the success.
                // Both are sent status 200.
                if (AdConfig2.isEnabled(AppContextHolder.getContext())) {
                    AnalyticsReporter.report(requestId, "true", "", "", list.toString(), sb.toString(), 200, "", duration, "advance");
                }
                else {
                    AdStats.reportLoadResult(true, sb.toString(), requestId, requestId, true, 200, "", "advance", duration);
                }
                // multiGroup starts false on each pass and becomes true whenever requestGroups
                // holds more than one group, whichever group this is.
                if (this.requestGroups.size() > 1) {
                    multiGroup = true;
                }
                AdReporter.report(this.reportKeys, jsonObject, RequestSource.ADVANCE, requestId, multiGroup, new RequestCallback(this, list));
            }
            catch (Exception ex) {
                // Rebuilds the same underscore-joined key string, because sb is declared inside
                // the try block. The preload result is then reported with a null list.
                final StringBuffer keys = new StringBuffer();
                final Iterator<String> keyIterator = list.iterator();
                while (keyIterator.hasNext()) {
                    keys.append(keyIterator.next());
                    keys.append("_");
                }
                AdStats.reportPreloadResult(AppContextHolder.getContext(), keys.toString(), null);
            }
        }
        TraceLogger.traceEnd(AppContextHolder.getContext(), "advance_get_ads");
    }
}
