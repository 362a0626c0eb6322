package ads.bridge;

/** Hides the floating icon. */
class UiRunnable implements Runnable {
    final String placementId;

    UiRunnable(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        bridge.AdManager.hideOfferWall(placementId);
    }
}
