package ads.bridge;

/** Hides the interactive entrance (the game hides its interstitial entry). */
class QueuedActionTask extends StringMessageTask {
    QueuedActionTask(String placementId) {
        super(placementId);
    }
}
