package ads.bridge;

import app.interactive.InteractiveAds;

/** Hides the interactive entrance. */
class StringMessageTask implements Runnable {
    final String placementId;

    StringMessageTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        InteractiveAds.getInstance().hideEntrance();
    }
}
