package ads.bridge;

/** Shows the interactive entrance where the game asks. */
class ShowBannerTask extends ShowBannerTask2 {
    ShowBannerTask(String placementId, int width, int height, int left, int top) {
        super(placementId, width, height, left, top);
    }
}
