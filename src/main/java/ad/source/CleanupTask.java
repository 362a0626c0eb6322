/*
 * Background job, built with a delay in milliseconds, that clears expired material data and then
 * the thumbnail folder.
 */
package ad.source;

import ads3.BackgroundTask;

class CleanupTask extends BackgroundTask {
    CleanupTask(long delayMilliseconds) {
        super(delayMilliseconds);
    }

    @Override
    public void execute() throws Exception {
        SourceManager.clearExpiredData();
        SourceManager.deleteThumbnails();
    }
}
