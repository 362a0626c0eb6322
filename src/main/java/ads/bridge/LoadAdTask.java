/*
 * Runnable that holds an activity and a placement id from construction and passes both to
 * AdCore.loadAd when run.
 */
package ads.bridge;

import android.app.Activity;

class LoadAdTask implements Runnable {
    final Activity activity;
    final String placementId;

    LoadAdTask(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        AdRegistry.AdCore.getInstance().loadAd(activity, placementId);
    }
}
