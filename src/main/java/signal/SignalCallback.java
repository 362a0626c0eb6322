/*
 * Handles one placement's QueryInfo result. It stores either the error text or the QueryInfo in
 * its SignalEntry, then calls leave on the TaskGroup, matching the enter made before the request.
 */
package signal;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import tasks.TaskGroup;

public class SignalCallback extends QueryInfoGenerationCallback {

    private SignalEntry entry;

    private TaskGroup latch;

    public SignalCallback(SignalEntry entry, TaskGroup latch) {
        this.latch = latch;
        this.entry = entry;
    }

    @Override
    public void onFailure(String error) {
        entry.setError(error);
        latch.leave();
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        entry.setQueryInfo(queryInfo);
        latch.leave();
    }
}
