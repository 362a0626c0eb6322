/*
 * Callback contract for SDK events: initialization, offer wall, interactive and icon lifecycles,
 * each keyed by a placement string, plus two default no-op hooks that implementers may skip.
 */
package ad.manager;

import com.spin.ok.gp.utils.Error;

public interface SpinEventListener {
    void onInitSuccess();

    void onInitFailed(Error error);

    void onOfferWallOpen(String i);

    void onOfferWallOpenFailed(String i, Error error);

    void onOfferWallClose(String i);

    void onInteractiveOpen(String i);

    void onInteractiveOpenFailed(String i, Error error);

    void onInteractiveClose(String i);

    void  onIconReady(String placement);

    void onIconClick(String placement);

    void onIconLoadFailed(String placement, Error error);

    void onIconShowFailed(String placement, Error error);
    default void onInteractiveReady(String placement) {
    }

    default void onGSpaceRewards(String rewards) {
    }
}
