/*
 * Background task that calls the ad database's updateNativeAd for the ad's placement id, passing
 * null as the value.
 */
package app.ads.force;

import ad.request.AdData;

import ads.cache.MadsDatabase;

import ads3.BackgroundTask;

class AdReportTask extends BackgroundTask {

    final AdData adData;

    AdReportTask(AdData adData) {
        super();
        this.adData = adData;
    }

    @Override
    public void execute() throws Exception {
        MadsDatabase.getInstance().updateNativeAd(adData.getPlacementId(), null);
    }

}
