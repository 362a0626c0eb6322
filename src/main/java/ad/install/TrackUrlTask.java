/*
 * Runs the two offline passes in order: CPI offline ids first, then the stored track URLs.
 */
package ad.install;

import ads3.BackgroundTask;

class TrackUrlTask extends BackgroundTask {
    TrackUrlTask(String id) {
        super(id);
    }

    @Override
    public void execute() {
        OfflineUrlReporter.reportCpiOffline();
        OfflineUrlReporter.reportOfflineTrackUrls();
    }
}
