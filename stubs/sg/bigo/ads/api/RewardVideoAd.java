// Stand-in for the Bigo Ads SDK (sg.bigo.ads.api.RewardVideoAd): like InterstitialAd, and rewards the user
// before it closes.
package sg.bigo.ads.api;

public class RewardVideoAd extends InterstitialAd {
    RewardVideoAd(String slotId) {
        super(slotId);
    }

    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        super.setAdInteractionListener(listener);
    }

    @Override
    protected void finish() {
        if (listener instanceof RewardAdInteractionListener) {
            ((RewardAdInteractionListener) listener).onAdRewarded();
        }
        super.finish();
    }
}
