package ad.action;

import android.view.View;

/**
 * map with AdView
 */
public interface AdViewCallback {

    void attachView(View view);

    boolean isReady();

    int getPosition();

    int getAdType();

    /**
     * Boxed Integer, so null is possible; check before unboxing.
     */
    Integer getWidth();

    void refresh();

    /** A disabled callback is not tracked. */
    boolean isDisabled();

    /** The share of the view (percent) that must be on screen. */
    int getVisiblePercent();

    /** How long the view must stay visible before it counts as visible. */
    long getDurationMs();

    /** How long a visible view waits before it triggers. */
    long getIntervalMs();

    /** The view was visible long enough: the impression. */
    void onTriggered();
}
