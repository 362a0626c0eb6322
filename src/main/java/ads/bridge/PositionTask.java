package ads.bridge;

/** Shows the native ad where the game asks. */
class PositionTask implements Runnable {
    final String placementId;
    final int width;
    final int height;
    final int left;
    final int top;

    PositionTask(String placementId, int width, int height, int left, int top) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        bridge.AdManager.showNativeAd(AdsHost.getInstance().getActivity(), placementId, left, top, width, height);
    }
}
