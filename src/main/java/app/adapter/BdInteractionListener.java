/*
 * Relays interaction-ad callbacks from the SDK to a BdInterstitialAdapter. Show, close and click
 * events reach the adapter's interstitial listener, and a show first records an impression on the
 * adapter. Success, failure and deeplink callbacks have empty bodies.
 */
package app.adapter;

import com.dorvanor.sdk.BDAdvanceInteractionListener;

class BdInteractionListener implements BDAdvanceInteractionListener {
    final BdInterstitialAdapter adapter;

    BdInteractionListener(BdInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdShow() {
        adapter.notifyImpression();
        // The interstitial listener may be unset, so every relay checks it for null before calling
        // it.
        if (adapter.getInterstitialListener() != null) {
            adapter.getInterstitialListener().onShow(adapter);
        }

    }

    @Override
    public void onAdClose() {
        if (adapter.getInterstitialListener() != null) {
            adapter.getInterstitialListener().onClose(adapter);
        }

    }

    @Override
    public void onAdFailed(int i, String s) {

    }

    @Override
    public void onAdClicked() {
        if (adapter.getInterstitialListener() != null) {
            adapter.getInterstitialListener().onClick(adapter);
        }

    }

    @Override
    public void onDeeplinkCallback(boolean b) {

    }
}
