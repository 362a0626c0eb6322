/*
 * Relays companion ad callbacks to its FullScreenView: a failed load sets companionDisabled and
 * reports code "603", and a click is sent to onCtaClick tagged "companionView".
 */
package san.fullscreen;

class PlayerEventListener implements CompanionAdView.CompanionAdListener {
    final FullScreenView fullScreenView;

    PlayerEventListener(FullScreenView fullScreenView) {
        this.fullScreenView = fullScreenView;
    }

    @Override
    public void onLoadFailed() {
        fullScreenView.companionDisabled = true;
        fullScreenView.reportError("603");
    }

    @Override
    public void onCompanionClick() {
        fullScreenView.onCtaClick("companionView", false, false);
    }
}
