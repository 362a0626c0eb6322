/*
 * Runnable that, when run, asks the AdCore singleton to close the placement captured at
 * construction.
 */
package ads.bridge;

class ClosePlacementTask implements Runnable {
    final String placementId;

    ClosePlacementTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        AdRegistry.AdCore.getInstance().closePlacement(placementId);
    }
}
