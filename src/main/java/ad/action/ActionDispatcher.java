/*
 * Routes an ad click action to handlers from an ordered list, using a handler only when its
 * shouldTryHandlingAction accepts the action's data and type, and choosing the online or offline
 * path from a connectivity pair where either flag counts as connected. performAction and
 * performActionOffline return the first accepting handler's ActionResult synchronously.
 * handleAction and handleDeepLink report through an ActionCallback; online, they have the handler
 * resolve the deep link and landing page first, and ActionResolveCallback or
 * DeepLinkResolveCallback finishes the work. When no handler's type equals the requested one,
 * handleAction opens the landing page in a browser or the app market and reports click tracking.
 */
package ad.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.util2.MarketLauncher;
import app.util2.NetworkUtils;
import com.brivatix.mads.action.actiontype.ActionTypeNone;
import event.EventSender;
import event.ProductInfo;
import logging.LogUtil;
import network.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActionDispatcher {
    private final List<ActionHandler> handlers;

    public ActionDispatcher(Builder builder) {
        this.handlers = builder.handlers;
    }

    public static class Builder {
        /**
         * The default is a one-element fixed-size list holding ActionTypeNone, so an unconfigured
         * dispatcher still has a handler.
         */
        private List<ActionHandler> handlers = Arrays.asList(
                new ActionTypeNone()
        );

        public ActionDispatcher build() {
            return new ActionDispatcher(this);
        }

        public Builder setHandler(ActionHandler handler) {
            // Replaces the whole list rather than appending, so calling it after setHandlers
            // discards the earlier handlers.
            this.handlers = Arrays.asList(handler);
            return this;
        }

        public Builder setHandlers(List<ActionHandler> handlers) {
            // Copies into a new ArrayList, so later changes to the caller's list do not reach this
            // builder or the dispatcher.
            List<ActionHandler> list = new ArrayList<>();
            list.addAll(handlers);
            this.handlers = list;
            return this;
        }
    }

    /**
     * Returns a failed result when no handler accepts the action; handlers receive null as the
     * resolved URL because this path has no resolveUrl step.
     */
    public ActionResult performAction(Context context, ActionParam actionParam) {
        if (handlers == null) {
            return new ActionResult.Builder(false).build();
        }

        // Determine the current network connectivity state.
        Pair<Boolean, Boolean> pair = NetworkUtils.getConnectivityState(context);
        // Either flag being true counts as having a network; only both false selects the offline
        // branch.
        boolean hasNet = pair.first || pair.second;

        // Only the first accepting handler runs, because both branches return; list order
        // therefore decides which handler wins.
        for (ActionHandler handler : handlers) {
            if (handler.shouldTryHandlingAction(actionParam.adData, actionParam.actionType)) {
                if (hasNet) {
                    // network is available.
                    return handler.performAction(context, actionParam.adData, null, actionParam);
                } else {
                    // network is not available.
                    return handler.performActionWhenOffline(context, actionParam.adData, null, actionParam);
                }
            }
        }

        return new ActionResult.Builder(false).build();
    }

    /**
     * Returns without calling the callback when handlers is null, so a caller waiting on the
     * callback gets no answer in that case.
     */
    public void handleAction(Context context, ActionParam actionParam, ActionCallback callback) {
        if (handlers == null) {
            return;
        }
        LogUtil.logDebug("Mads.Action", "handleAction type:" + actionParam.actionType);

        // Determine the current network connectivity state.
        Pair<Boolean, Boolean> pair = NetworkUtils.getConnectivityState(context);
        boolean hasNet = pair.first || pair.second;

        // If no matching handler exists, fall back to the browser or the app market.
        if (!hasMatchingHandler(actionParam)) {
            startBrowserFallback(context, actionParam, callback);
            return;
        }

        // Unlike performAction, this loop does not stop at the first accepting handler; every
        // handler that accepts is started.
        for (ActionHandler handler : handlers) {
            if (handler.shouldTryHandlingAction(actionParam.adData, actionParam.actionType)) {
                if (hasNet) {
                    // network is available.
                    LogUtil.logDebug("Mads.Action", "hasNet handleAction :" + actionParam.landingPage);
                    // Resolution completes asynchronously; ActionResolveCallback then runs the
                    // action with the resolved URL, reports tracking when the result asks for it,
                    // and calls back.
                    handler.resolveUrl(actionParam.deepLink, actionParam.landingPage, new ActionResolveCallback(this, handler, context, actionParam, callback));
                } else {
                    // network is not available.
                    ActionResult result = handler.performActionWhenOffline(context, actionParam.adData, actionParam.landingPage, actionParam);
                    if (callback != null) {
                        callback.onResult(result.success, result.opened, actionParam.landingPage);
                    }
                }
            }
        }


    }

    /**
     * The body matches performAction: when a network is present, this still takes the online
     * performAction branch, and it returns a failure when no handler accepts.
     */
    public ActionResult performActionOffline(Context context, ActionParam actionParam) {
        if (handlers == null) {
            return new ActionResult.Builder(false).build();
        }

        // Determine the current network connectivity state.
        Pair<Boolean, Boolean> pair = NetworkUtils.getConnectivityState(context);
        boolean hasNet = pair.first || pair.second;

        for (ActionHandler handler : handlers) {
            if (handler.shouldTryHandlingAction(actionParam.adData, actionParam.actionType)) {
                if (hasNet) {
                    // network is available.
                    return handler.performAction(context, actionParam.adData, null, actionParam);
                } else {
                    // network is not available.
                    return handler.performActionWhenOffline(context, actionParam.adData, null, actionParam);
                }
            }
        }
        return new ActionResult.Builder(false).build();
    }


    /**
     * Any list entry whose type equals the requested one counts, whether or not it would accept
     * the ad data.
     */
    private boolean hasMatchingHandler(ActionParam actionParam) {
        for (ActionHandler handler : handlers) {
            if (handler.getActionType() == actionParam.actionType) {
                return true;
            }
        }
        return false;
    }

    // Fallback when no handler matches the action type: opens the landing page in a browser,
    // or the app market when a package name is known.
    private void startBrowserFallback(Context context, ActionParam actionParam, ActionCallback callback) {
        // Any exception here is reported to the callback as a failure.
        try {
            String pkg = null;
            // pkg stays null when the ad or its creative info is missing, which selects the
            // browser branch.
            if (actionParam.adData != null && actionParam.adData.getCreativeInfo() != null) {
                pkg = actionParam.adData.getCreativeInfo().getPackageName();
            }

            if (TextUtils.isEmpty(pkg)) {
                // open browser
                LogUtil.logDebug("Mads.Action", "startAppMarketWithUrl startBrowserNoChoice");
                MarketLauncher.openUrl(context, actionParam.landingPage, true);
                // Reports success with opened false, and sends click tracking only when a callback
                // is present.
                finishAction(actionParam, callback);
            } else {
                showMarketFallback(context, pkg, actionParam, callback);
            }
        } catch (Exception e) {
            // Failures are reported as unsuccessful.
            if (callback != null) {
                // Any exception from either launcher or from tracking ends here as a failure with
                // a null result path.
                callback.onResult(false, false, null);
            }
        }
    }

    private void showMarketFallback(Context context, String pkg, ActionParam actionParam, ActionCallback callback) {
        // The product event is sent before the market opens; buildProductInfo gives null on any
        // exception, and that null is passed to EventSender as is.
        ProductInfo productInfo = ActionUtils.buildProductInfo(actionParam.adData, actionParam.portal, actionParam.landingPage);
        EventSender.send(context, productInfo);
        String url;
        // A landing page that is a URL wins; otherwise a store details URL is built by appending
        // pkg to the fixed query prefix.
        if (UrlUtils.isUrl(actionParam.landingPage)) {
            url = actionParam.landingPage;
        } else {
            url = "https://play.google.com/store/apps/details?id=" + pkg;
        }
        MarketLauncher.openMarket(context, url, pkg, actionParam.adData != null ? actionParam.adData.getAdId() : "");
        finishAction(actionParam, callback);
    }

    /**
     * Tracking and the success callback both depend on a non-null callback, so without one no
     * click tracking is sent for the fallback.
     */
    private void finishAction(ActionParam actionParam, ActionCallback callback) {
        if (callback != null) {
            ActionUtils.reportActionTrack(actionParam);
            callback.onResult(true, false, actionParam.landingPage);
        }
    }

    /**
     * A single failure is reported when no handler accepts the action.
     */
    public void handleDeepLink(Context context, ActionParam actionParam, ActionCallback callback) {
        // Returns without a callback when handlers is null, unlike the no-match case below, which
        // reports failure.
        if (handlers == null) {
            return;
        }
        // Determine the current network connectivity state.
        Pair<Boolean, Boolean> pair = NetworkUtils.getConnectivityState(context);
        boolean hasNet = pair.first || pair.second;

        // Records whether any handler accepted, so the final failure fires only when none did.
        boolean matched = false;
        for (ActionHandler handler : handlers) {
            if (handler.shouldTryHandlingAction(actionParam.adData, actionParam.actionType)) {
                matched = true;
                if (hasNet) {
                    // network is available.
                    LogUtil.logDebug("Mads.Action", "deeplink : " + actionParam.deepLink);
                    LogUtil.logDebug("Mads.Action", "landingPage : " + actionParam.landingPage);
                    handler.resolveUrl(actionParam.deepLink, actionParam.landingPage, new DeepLinkResolveCallback(this, handler, context, actionParam, callback));
                } else {
                    // network is not available.
                    if (callback != null) {
                        // Offline, deep links are not attempted: each accepting handler reports a
                        // failure with a null path.
                        callback.onResult(false, false, null);
                    }
                }
            }
        }
        if (!matched && callback != null) {
            callback.onResult(false, false, null);
        }
    }

    public interface ActionCallback {
        /**
         * Invoked when the process of handling the click is complete.
         *
         * @param success    Indicates whether the click was successfully processed.
         * @param opened     Indicates whether an intent was initiated.
         * @param resultPath The resulting deep link or URL.
         */
        void onResult(boolean success, boolean opened, String resultPath);
    }
}
