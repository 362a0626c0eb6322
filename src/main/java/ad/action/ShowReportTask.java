/*
 * Background task that, when executed, asks MadsDatabase to update the stored show count of its
 * ad.
 */
package ad.action;

import ad.request.AdData;
import ads.cache.MadsDatabase;
import ads3.BackgroundTask;

class ShowReportTask extends BackgroundTask {
    final AdData adData;

    ShowReportTask(AdData adData) {
        this.adData = adData;
    }
    @Override
    public void execute() throws Exception {
        MadsDatabase.getInstance().updateShowCount(adData);
    }

}
