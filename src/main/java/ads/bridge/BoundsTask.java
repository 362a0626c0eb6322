package ads.bridge;

/** Shows the interactive ad view where the game asks. */
class BoundsTask extends LoadBannerTask {
    BoundsTask(String placementId, int width, int height, int left, int top) {
        super(placementId, width, height, left, top);
    }
}
