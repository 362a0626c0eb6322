package ads.bridge;

/** Loads the spin icon. */
class PackageSignUtils implements Runnable {
    final String placementId;

    PackageSignUtils(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        bridge.AdManager.loadIcon(placementId);
    }
}
