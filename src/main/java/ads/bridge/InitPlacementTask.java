package ads.bridge;

/** Removes the spin icon. */
class InitPlacementTask implements Runnable {
    final String placementId;

    InitPlacementTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        bridge.AdManager.removeIcon(placementId);
    }
}
