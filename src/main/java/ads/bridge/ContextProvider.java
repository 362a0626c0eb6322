package ads.bridge;

/** The rewarded video shown for a script that asked whether one is ready. */
class ContextProvider extends PrefetchTask {
    ContextProvider(String placementId) {
        super(placementId);
    }
}
