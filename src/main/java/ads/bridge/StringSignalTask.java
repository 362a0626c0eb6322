package ads.bridge;

/** Opens the spin interstitial. */
class StringSignalTask implements Runnable {
    final String placementId;

    StringSignalTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        bridge.AdManager.showIconAd(AdsHost.getInstance().getActivity(), placementId);
    }
}
