package ads.bridge;

/** Shows the rewarded video that the game found ready. */
class PrefetchTask implements Runnable {
    final String placementId;

    PrefetchTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        ads.AdManager.getInstance().showRewardedVideo(AdsHost.getInstance().getActivity(), placementId);
    }
}
