package ads.bridge;

/** Shows a rewarded video of the other networks. */
class PlainActionTask implements Runnable {
    final String placementId;

    PlainActionTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        bridge.AdManager.showRewardedVideo(AdsHost.getInstance().getActivity(), placementId);
    }
}
