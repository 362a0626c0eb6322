package ads.bridge;

/** Hides the native ad of the placement. */
class PendingActionTask implements Runnable {
    final String placementId;

    PendingActionTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        bridge.AdManager.stopPlacement(placementId);
    }
}
