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
}
