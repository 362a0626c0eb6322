/*
 * Runnable that captures a native ad placement and its geometry at construction, then forwards
 * them unchanged to AdCore.loadNativeAd in the order width, height, left, top.
 */
package ads.bridge;

class LoadNativeAdTask implements Runnable {
    final String placementId;
    final int width;
    final int height;
    final int left;
    final int top;

    LoadNativeAdTask(String placementId, int width, int height, int left, int top) {
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        AdRegistry.AdCore.getInstance().loadNativeAd(placementId, width, height, left, top);
    }
}
