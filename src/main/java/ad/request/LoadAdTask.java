/*
 * Runs an AdRequest2 load as a background task: AdRequest2.loadAd submits this task from the main
 * thread, and execute passes the stored listener to loadAdData.
 */
package ad.request;

import ads3.BackgroundTask;

class LoadAdTask extends BackgroundTask {

    final AdRequest2 adRequest;
    final AdRequestListener listener;

    LoadAdTask(AdRequest2 adRequest, AdRequestListener listener) {
        this.adRequest = adRequest;
        this.listener = listener;
    }

    @Override
    public void execute() {
        adRequest.loadAdData(listener);
    }
}
