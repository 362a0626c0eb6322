package ads.bridge;

import ads.BannerAdHelper;

/** Shows the banner at the position that the game asks for. */
class DelayTask implements Runnable {
    final int position;

    DelayTask(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        BannerAdHelper.getInstance().show(AdsHost.getInstance().getActivity(), position);
    }
}
