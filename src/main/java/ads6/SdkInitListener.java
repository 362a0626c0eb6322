/*
 * Marks the SDK as ready once initialization completes, then starts the first reward and
 * interstitial loads, which both check that flag.
 */
package ads6;

import sg.bigo.ads.BigoAdSdk;

class SdkInitListener implements BigoAdSdk.InitListener {

    final AdManager adManager;

    SdkInitListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onInitialized() {
        adManager.sdkInitialized = true;

        adManager.loadRewardVideo();
        adManager.loadInterstitial();
    }
}
