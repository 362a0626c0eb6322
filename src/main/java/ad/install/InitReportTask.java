/*
 * Runs one report pass in a fixed order: the pending-item report only when reportPending is set,
 * then sync and retry, and last a bridge sync tagged "init" or "net_change" by the init flag.
 */
package ad.install;

import ads3.BackgroundTask;

import com.brivatix.bridge.BridgeManager;

class InitReportTask extends BackgroundTask {
    final boolean reportPending;
    final boolean init;

    InitReportTask(boolean reportPending, boolean init) {
        this.reportPending = reportPending;
        this.init = init;
    }

    @Override
    public void execute() {
        if (this.reportPending) {
            TrackManager.runPendingReport();
        }
        TrackManager.runSync();
        TrackManager.runRetry();
        boolean fromInit = this.init;
        BridgeManager.syncWork(fromInit, fromInit ? "init" : "net_change");
    }
}
