/*
 * Receives ad SDK events for one interactive-ad placement and passes them on to the owning
 * InteractAdManager. When the ad view is ready, it is moved into the container frame handed over
 * at construction. On ready or on failure, the manager's loading flag is cleared so that showAd
 * can run again. Entrance-shown and load-failure events send the stored activity and geometry to
 * the manager's layout listener, with a flag telling which case occurred. Click and show events
 * reach the manager's event callback.
 */
package ads.interact;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.maticoo.sdk.ad.interact.InteractAdListener;

import strings.StringDecoder;

class InteractAdCallback implements InteractAdListener {
    final InteractAdManager manager;
    /**
     * The frame that the manager sized and positioned for this placement; the ad view is made to
     * fill it.
     */
    final FrameLayout container;
    final Activity activity;
    final String placementId;
    /**
     * Size and margins as given to showAd; here they are only passed back to the layout listener,
     * never applied to a view.
     */
    final int width;
    final int height;
    final int left;
    final int top;

    InteractAdCallback(InteractAdManager manager, FrameLayout container,
                       Activity activity, String placementId,
                       int width, int height, int left, int top) {
        this.manager = manager;
        this.container = container;
        this.activity = activity;
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public void onInteractAdEntranceClick(String placementId1) {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // Both manager listeners are optional, so each forward checks for null first.
        if (manager.adCallback != null) {
            manager.adCallback.onAdClicked();
        }
    }

    @Override
    public void onInteractAdEntranceShowFailed(String placementId1, com.maticoo.sdk.ad.utils.error.Error error) {
        // Entrance show failures are only logged; no listener hears of them and the loading flag
        // is untouched.
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getCode() + StringDecoder.decode(new byte[]{}, "") + error.getMessage());
    }

    @Override
    public void onInteractAdEntranceShowed(String placementId1) {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        if (manager.layoutListener != null) {
            // true marks a successful show; onInteractAdFailed sends false with the same geometry.
            manager.layoutListener.loadAd(activity, placementId1, true, width, height, left, top);
        }
        if (manager.adCallback != null) {
            manager.adCallback.onAdShow();
        }
    }

    @Override
    public void onInteractAdFailed(String placementId1, com.maticoo.sdk.ad.utils.error.Error error) {
        // Clearing the flag lets the next showAd start another load; otherwise the manager would
        // ignore every later request.
        manager.loading = false;
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getCode() + StringDecoder.decode(new byte[]{}, "") + error.getMessage());
        if (manager.layoutListener != null) {
            // Passes the placement captured at construction rather than the one the SDK reports.
            manager.layoutListener.loadAd(activity, placementId, false, width, height, left, top);
        }
    }

    @Override
    public void onInteractAdFullScreenClose(String placementId1) {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onInteractAdFullScreenOpenFailed(String placementId1, com.maticoo.sdk.ad.utils.error.Error error) {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onInteractAdFullScreenOpened(String placementId1) {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onInteractAdReady(String placementId1, View interactAdView) {
        manager.loading = false;
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        try {
            // An Android view can have only one parent, so addView would throw if the SDK view
            // were still attached elsewhere; detaching it first allows the same view to be placed
            // again after a reload.
            if (interactAdView.getParent() != null) {
                ((ViewGroup) interactAdView.getParent()).removeView(interactAdView);
            }

            // Dropping earlier children keeps a single ad view in the frame, filling the width and
            // height the manager set.
            container.removeAllViews();
            container.addView(interactAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), e.getLocalizedMessage());
        }
    }
}
