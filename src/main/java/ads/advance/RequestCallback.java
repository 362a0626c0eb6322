/*
 * Receives the list that AdReporter produces for one request group and forwards it to AdStats as a
 * preload result, keyed by the group's keys formatted with Arrays.toString.
 */
package ads.advance;

import app.ads.force.AdReporter;

import app.util2.AppContextHolder;

import stats.AdStats;

import java.util.Arrays;
import java.util.List;

class RequestCallback implements AdReporter.ReportCallback {
    final List requestKeys;

    RequestCallback(final AdvanceRequestTask task, final List requestKeys) {
        this.requestKeys = requestKeys;
    }

    @Override
    public void onResult(final List<String> list) {
        AdStats.reportPreloadResult(AppContextHolder.getContext(), Arrays.toString(this.requestKeys.toArray()), list);
    }
}
