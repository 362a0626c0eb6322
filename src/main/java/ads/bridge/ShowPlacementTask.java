package ads.bridge;

/** Shows the interactive ad view of AdFly where the game asks. */
class ShowPlacementTask implements Runnable {
    final String placementId;
    final int width;
    final int height;
    final int left;
    final int top;
    final boolean flag;

    ShowPlacementTask(String placementId, int width, int height, int left, int top, boolean flag) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
        this.flag = flag;
    }

    @Override
    public void run() {
        bridge.AdManager.showTeaser(AdsHost.getInstance().getActivity(), placementId, left, top, width, height, flag);
    }
}
