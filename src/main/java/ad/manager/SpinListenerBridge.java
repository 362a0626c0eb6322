/*
 * Implements the OkSpin SDK's event listener for a SpinAdManager and routes each SDK event to the
 * app-facing callbacks kept on that manager. Most placement events are split by
 * isPlacementBlocked: matching placements go to the manager's listener and the rest go to
 * offerWallListener, each call made only if that listener is non-null. Open and click events are
 * also reported, either to rewardListener when the manager's mediation flag is set, or otherwise
 * through sendEvent. Closing the G-space starts a rewards query, and a GSpaceRewardsHandler
 * delivers the results back through this bridge. Several SDK events are ignored.
 */
package ad.manager;

import android.util.Log;

import com.spin.ok.gp.OkSpin;

class SpinListenerBridge implements OkSpin.SpinListener {
    /**
     * Shared with GSpaceRewardsHandler, which reaches the manager's listener and stored order list
     * through this field.
     */
    final SpinAdManager spinAdManager;

    SpinListenerBridge(SpinAdManager spinAdManager) {
        this.spinAdManager = spinAdManager;
    }

    @Override
    public void onInitSuccess() {
        Log.v(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        // Set before the listener is notified, so a listener reacting to init success already sees
        // the manager marked initialized.
        spinAdManager.initialized = true;
        if (spinAdManager.listener != null) {
            spinAdManager.listener.onInitSuccess();
        }
    }

    @Override
    public void onInitFailed(com.spin.ok.gp.utils.Error error) {
        Log.v(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, "") + error.getMsg());
        if (spinAdManager.listener != null) {
            spinAdManager.listener.onInitFailed(error);
        }
    }

    @Override
    public void onInteractiveOpen(String placement) {
        spinAdManager.logDebug(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        // Default type, overwritten in both branches below; the value chosen there is then matched
        // in the mediation check and passed to sendEvent.
        String adType = Strings.StringDecoder.decode(new byte[]{}, "");
        // App callbacks are dispatched before the reward listener or event reporting below runs.
        if (spinAdManager.isPlacementBlocked(placement)) {
            adType = Strings.StringDecoder.decode(new byte[]{}, "");
            if (spinAdManager.listener != null) {
                spinAdManager.listener.onInteractiveOpen(placement);
            }
        } else {
            adType = Strings.StringDecoder.decode(new byte[]{}, "");
            if (spinAdManager.offerWallListener != null) {
                spinAdManager.offerWallListener.onInteractiveOpen(placement);
            }
        }

        if (spinAdManager.mediation) {
            // In mediation mode the reward listener sees a show only when the type chosen above
            // matches a fixed value, compared ignoring case; no event is sent in this mode.
            if (spinAdManager.rewardListener != null && Strings.StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(adType)) {
                spinAdManager.rewardListener.onAdShow();
            }
        } else {
            // Without mediation the open is reported through sendEvent, with the placement passed
            // twice and a value of 0.0.
            spinAdManager.sendEvent(
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    adType,
                    placement,
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    0.0D,
                    "",
                    "",
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    placement
            );
        }
    }

    @Override
    public void onInteractiveOpenFailed(String placement, com.spin.ok.gp.utils.Error error) {
        spinAdManager.logDebug(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        // Routed like an open, but with no reward listener call and no event.
        if (spinAdManager.isPlacementBlocked(placement)) {
            if (spinAdManager.listener != null) {
                spinAdManager.listener.onInteractiveOpenFailed(placement, error);
            }
        } else if (spinAdManager.offerWallListener != null) {
            spinAdManager.offerWallListener.onInteractiveOpenFailed(placement, error);
        }
    }

    @Override
    public void onInteractiveClose(String placement) {
        // A close is only routed; it is neither logged nor reported.
        if (spinAdManager.isPlacementBlocked(placement)) {
            if (spinAdManager.listener != null) {
                spinAdManager.listener.onInteractiveClose(placement);
            }
        } else if (spinAdManager.offerWallListener != null) {
            spinAdManager.offerWallListener.onInteractiveClose(placement);
        }
    }

    /**
     * The SDK's interaction payload is dropped.
     */
    @Override
    public void onUserInteraction(String placement, String params) {
    }

    @Override
    public void onIconReady(String placement) {
        Log.v(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, "") + placement);
        // Same routing as the interactive events: blocked placements go to the general listener.
        if (spinAdManager.isPlacementBlocked(placement)) {
            if (spinAdManager.listener != null) {
                spinAdManager.listener.onIconReady(placement);
            }
        } else if (spinAdManager.offerWallListener != null) {
            spinAdManager.offerWallListener.onIconReady(placement);
        }
    }

    @Override
    public void onIconShowFailed(String placement, com.spin.ok.gp.utils.Error error) {
        Log.v(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, "") + error.getMsg() + placement);
        if (spinAdManager.isPlacementBlocked(placement)) {
            if (spinAdManager.listener != null) {
                spinAdManager.listener.onIconShowFailed(placement, error);
            }
        } else if (spinAdManager.offerWallListener != null) {
            spinAdManager.offerWallListener.onIconShowFailed(placement, error);
        }
    }

    @Override
    public void onIconLoadFailed(String placement, com.spin.ok.gp.utils.Error error) {
        Log.v(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, "") + error.getMsg() + placement);
        if (spinAdManager.isPlacementBlocked(placement)) {
            if (spinAdManager.listener != null) {
                spinAdManager.listener.onIconLoadFailed(placement, error);
            }
        } else if (spinAdManager.offerWallListener != null) {
            spinAdManager.offerWallListener.onIconLoadFailed(placement, error);
        }
    }

    @Override
    public void onIconClick(String placement) {
        Log.v(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        // Same type selection as onInteractiveOpen; here a match in mediation mode counts as a
        // click rather than a show.
        String adType = Strings.StringDecoder.decode(new byte[]{}, "");
        if (spinAdManager.isPlacementBlocked(placement)) {
            adType = Strings.StringDecoder.decode(new byte[]{}, "");
            if (spinAdManager.listener != null) {
                spinAdManager.listener.onIconClick(placement);
            }
        } else {
            adType = Strings.StringDecoder.decode(new byte[]{}, "");
            if (spinAdManager.offerWallListener != null) {
                spinAdManager.offerWallListener.onIconClick(placement);
            }
        }

        if (spinAdManager.mediation) {
            if (spinAdManager.rewardListener != null && Strings.StringDecoder.decode(new byte[]{}, "").equalsIgnoreCase(adType)) {
                spinAdManager.rewardListener.onAdClicked();
            }
        } else {
            // Reported with the same argument layout as the open event, including the placement
            // passed twice and a value of 0.0.
            spinAdManager.sendEvent(
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    adType,
                    placement,
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    0.0D,
                    "",
                    "",
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    placement
            );
        }
    }

    @Override
    public void onGSpaceOpen(String placement) {
        Log.v(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        // Not filtered by isPlacementBlocked: a G-space open goes only to the general listener, if
        // set, and through onIconReady rather than an open callback.
        if (spinAdManager.listener != null) {
            spinAdManager.listener.onIconReady(placement);
        }

        if (spinAdManager.mediation) {
            // Unlike the interactive case, no type check gates the reward listener here.
            if (spinAdManager.rewardListener != null) {
                spinAdManager.rewardListener.onAdShow();
            }
        } else {
            spinAdManager.sendEvent(
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    placement,
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    0.0D,
                    "",
                    "",
                    Strings.StringDecoder.decode(new byte[]{}, ""),
                    placement
            );
        }
    }

    /**
     * G-space open failures are not forwarded to any listener.
     */
    @Override
    public void onGSpaceOpenFailed(String placement, com.spin.ok.gp.utils.Error error) {
    }

    @Override
    public void onGSpaceClose(String placement) {
        Log.v(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
        // Each close issues a new query with a fresh handler, whose onGetGSRewards replaces the
        // manager's stored orders and reports them to the listener.
        OkSpin.queryGSpaceRewards(new GSpaceRewardsHandler(this));
    }

    /**
     * The SDK's offer wall lifecycle callbacks are ignored; offerWallListener receives events only
     * through the interactive and icon callbacks above.
     */
    @Override
    public void onOfferWallOpen(String placement) {
    }

    @Override
    public void onOfferWallOpenFailed(String placement, com.spin.ok.gp.utils.Error error) {
    }

    @Override
    public void onOfferWallClose(String placement) {
    }
}
