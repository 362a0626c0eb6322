/*
 * Relays SpinEventListener callbacks to a SpinInteractiveAdapter's interstitial listener. An
 * interactive open counts an impression and then calls onShow, an interactive close calls onClose,
 * and an icon click calls onClick, each only when the listener is non-null. Init, readiness,
 * failure and offer-wall callbacks have empty bodies.
 */
package app.adapter;

import ad.manager.SpinEventListener;

class SpinListener implements SpinEventListener {
    final SpinInteractiveAdapter adapter;

    SpinListener(SpinInteractiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInitSuccess() {

    }

    @Override
    public void onInitFailed(com.spin.ok.gp.utils.Error error) {

    }

    @Override
    public void onInteractiveReady(String s) {

    }

    @Override
    public void onInteractiveOpen(String s) {
        // The impression is counted before the null check, so it is recorded even when no
        // interstitial listener is attached.
        adapter.notifyImpression();
        if (adapter.getInterstitialListener() != null) {
            adapter.getInterstitialListener().onShow(adapter);
        }

    }

    @Override
    public void onInteractiveOpenFailed(String s, com.spin.ok.gp.utils.Error error) {

    }

    @Override
    public void onInteractiveClose(String s) {
        if (adapter.getInterstitialListener() != null) {
            adapter.getInterstitialListener().onClose(adapter);
        }

    }

    @Override
    public void onOfferWallOpen(String s) {

    }

    @Override
    public void onOfferWallOpenFailed(String s, com.spin.ok.gp.utils.Error error) {

    }

    @Override
    public void onOfferWallClose(String s) {

    }

    @Override
    public void onIconReady(String s) {

    }

    @Override
    public void onIconLoadFailed(String s, com.spin.ok.gp.utils.Error error) {

    }

    @Override
    public void onIconShowFailed(String s, com.spin.ok.gp.utils.Error error) {

    }

    @Override
    public void onIconClick(String s) {
        // Clicks are taken from this icon callback rather than from an interactive one, so an icon
        // click is reported as an interstitial click.
        if (adapter.getInterstitialListener() != null) {
            adapter.getInterstitialListener().onClick(adapter);
        }
    }
}
