package ads.bridge;

/** Opens the offer wall of the placement when the game asks to open it. */
class FlagActionTask implements Runnable {
    final String placementId;
    final boolean open;

    FlagActionTask(String placementId, boolean open) {
        this.placementId = placementId;
        this.open = open;
    }

    @Override
    public void run() {
        if (open) {
            app.ads2.AdManager.showPlacement(AdsHost.getInstance().getActivity(), placementId);
        }
    }
}
