package ads.bridge;

/** Hides the interactive ad view of AdFly. */
class CancelTask implements Runnable {
    final String placementId;

    CancelTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        bridge.AdManager.hideTeaser(placementId);
    }
}
