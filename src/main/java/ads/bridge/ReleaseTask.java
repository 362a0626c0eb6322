package ads.bridge;

/** Opens an interstitial of the other networks at once. */
class ReleaseTask extends LoadAdTask {
    ReleaseTask(String placementId) {
        super(AdsHost.getInstance().getActivity(), placementId);
    }
}
