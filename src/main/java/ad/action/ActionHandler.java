package ad.action;

import android.content.Context;

import ad.request.AdData;

/**
 * Represents an advertisement action
 * */
public interface ActionHandler {

    /**
     * @return the action type which the ActionHandler could perform
     */
    int getActionType();

    /**
     * @return true if should try handling action
     */
    boolean shouldTryHandlingAction(AdData ad, int actionType);

    /**
     * Reports the outcome of resolveUrl. DeepLinkResolveCallback ignores ok and always passes
     * resultUrl on to performAction, so an unresolved url still reaches the handler.
     * Implementations should therefore hand back a url that performAction can take even when ok is
     * false.
     */
    interface ResolveCallback {

        /**
         * Callback when url was resolved
         * @param resultUrl the result resolved url
         * @param ok true if url be resolved, false not be resolved
         */
        void resolve(boolean ok, String resultUrl);
    }

    /**
     * tries to resolve the action url if needed
     *
     * @param url       the url to be resolved
     * @param referrer  the referrer
     * @param callback  called when the resolve operation ends
     */
    void resolveUrl(String url, String referrer, ResolveCallback callback);

    /**
     * tries to perform the action with the specified url
     *
     * @param context   the context
     * @param ad        the AdData which to play action
     * @param url       the resolved url
     * @param actionParam   the action param
     * @return a ActionResult with the result of the action
     */
    ActionResult performAction(Context context, AdData ad, String url, ActionParam actionParam);

    /**
     * Perform action while offline
     */
    ActionResult performActionWhenOffline(Context context, AdData ad, String url, ActionParam actionParam);
}
