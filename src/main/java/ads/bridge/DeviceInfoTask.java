package ads.bridge;

import ads.interact.InteractAdManager;

/** Hands the game activity to the interactive ads, which load their view there. */
class DeviceInfoTask implements Runnable {
    final String placementId;

    DeviceInfoTask(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void run() {
        InteractAdManager.getInstance().init(AdsHost.getInstance().getActivity());
    }
}
