package ads.bridge;

/** Asks for a rewarded video ahead of its show (MAX loads again when its load is stuck). */
class SimpleAction implements Runnable {
    final String placementId;

    SimpleAction(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        ads.AdManager.getInstance().hasRewardedVideo(placementId);
    }
}
