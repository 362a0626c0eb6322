/*
 * Wraps one BannerAdView built for an ad and shows it full-screen over the creating activity. The
 * activity is held weakly, so the panel does not keep it alive. Close, reward and remove events
 * are relayed to a single PanelEvents listener, and an AdEventForwarder is registered as the
 * view's H5 listener. After recycle, view is null, so show, hide and startTimer do nothing.
 */
package ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.unity3d.sdk.ads.banners.BannerAdView;

import java.lang.ref.WeakReference;

public class PanelView {
    private BannerAdView view;
    private WeakReference<Activity> activityWeakReference;
    private PanelView.PanelEvents listener;

    public PanelView(Activity activity, AdInfo info) {
        if (this.view == null) {
            this.activityWeakReference = new WeakReference(activity);
            this.view = new BannerAdView(activity, info);
            this.view.setH5Listener(new AdEventForwarder(this));
        }

    }

    final void notifyClose() {
        if (this.listener != null) {
            this.listener.onClose();
        }

    }

    final void onReward() {
        if (this.listener != null) {
            this.listener.onReward();
        }

    }

    final void remove() {
        if (this.view != null) {
            try {
                if (this.view.getParent() != null) {
                    ((ViewGroup)this.view.getParent()).removeView(this.view);
                }

                this.view.clearTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // onRemove fires even when there is no view. The controller's handler then clears the
        // listener on its current panel.
        if (this.listener != null) {
            this.listener.onRemove();
        }

    }

    public BannerAdView getView() {
        return this.view;
    }

    public void hide() {
        if (this.view != null) {
            // 4 is View.INVISIBLE: the view stays attached and keeps its layout space, unlike
            // remove.
            this.view.setVisibility(4);
            this.view.clearTimer();
        }

    }
    public void recycle() {
        this.remove();
        this.view.Fe = null;
        this.view = null;
        this.listener = null;
    }

    public void show() {
        if (this.view != null) {
            // Reattaches a view that remove took out, but only while the activity is still
            // reachable through the weak reference.
            if (this.view.getParent() == null && this.activityWeakReference != null && this.activityWeakReference.get() != null) {
                ViewGroup.LayoutParams tlp = new ViewGroup.LayoutParams(-1, -1);
                ((Activity)this.activityWeakReference.get()).addContentView(this.view, tlp);
            }

            // 0 is View.VISIBLE.
            this.view.setVisibility(0);
            this.view.nn();
            this.view.mn();
        }

    }

    public void startTimer() {
        if (this.view != null) {
            this.view.startTimer();
        }

    }

    public void setListener(PanelView.PanelEvents listener) {
        this.listener = listener;
    }

    public interface PanelEvents {
        void onClose();

        void onRemove();

        void onReward();
    }

}
