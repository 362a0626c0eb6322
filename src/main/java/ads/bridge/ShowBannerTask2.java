/*
 * Runnable that shows a banner with geometry captured at construction. It fetches the activity
 * from AdsHost only when it runs, unlike LoadAdTask, which stores its activity up front.
 */
package ads.bridge;

class ShowBannerTask2 implements Runnable {
    final String placementId;
    final int width;
    final int height;
    final int left;
    final int top;

    ShowBannerTask2(String placementId, int width, int height, int left, int top) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        AdRegistry.AdCore.getInstance().showBanner(AdsHost.getInstance().getActivity(), placementId, width, height, left, top);
    }
}
