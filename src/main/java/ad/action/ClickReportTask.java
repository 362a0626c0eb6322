/*
 * Background task that, when executed, asks MadsDatabase to update the stored status of its ad.
 */
package ad.action;

import ad.request.AdData;
import ads.cache.MadsDatabase;
import ads3.BackgroundTask;

class ClickReportTask extends BackgroundTask {
    final AdData adData;

    ClickReportTask(AdData adData) {
        this.adData = adData;
    }
    @Override
    public void execute() throws Exception {
        MadsDatabase.getInstance().updateStatus(adData);
    }

}
