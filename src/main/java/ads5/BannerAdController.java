/*
 * Holds one AdContainerView created for an activity and an sdk string, and attaches it to an
 * activity's content at full size or detaches it. show first detaches the view from any current
 * parent before adding it and then starts its timer; hide detaches it and clears the timer.
 * configure stores the interval, type and url and passes them to the view.
 * setInteractVideoListener keeps the caller's listener in a field and gives the view an
 * InteractVideoForwarder that reads that field on every event.
 */
package ads5;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.sdk.ads.banners.AdContainerView;

public class BannerAdController {
    private AdContainerView banner;
    private static BannerAdController instance = null;
    /**
     * Stays 1 until configure replaces it.
     */
    private int adType = 1;
    private String mUrl = null;
    private int mCheckTime = 0;

    public BannerAdController(Activity activity, String sdk) {
        banner = new AdContainerView(activity);
        banner.setSdk(sdk);
    }

    public void show(Activity activity) {
        if (banner != null) {
            try {
                ViewGroup parent;
                // A view can have only one parent, and Android throws if it is added while already
                // attached, so repeated show calls detach first.
                if ((parent = (ViewGroup) banner.getParent()) != null) {
                    parent.removeView(banner);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                activity.addContentView(banner, params);
                // The timer starts only after a successful attach; any exception skips it and is
                // only printed.
                banner.startTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hide() {
        if (banner != null) {
            try {
                ViewGroup parent;
                if ((parent = (ViewGroup) banner.getParent()) != null) {
                    parent.removeView(banner);
                }
                // The timer is cleared even when the view was not attached.
                banner.clearTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void configure(int intervalTime, int type, String url) {
        mCheckTime = intervalTime;
        adType = type;
        mUrl = url;
        if (banner != null) {
            banner.b(mCheckTime, adType, mUrl);
        }
    }

    /**
     * Read at event time by InteractVideoForwarder and may be null.
     */
    InteractVideoListener interactVideoListener;
    public void setInteractVideoListener(InteractVideoListener listener) {
        interactVideoListener = listener;
        if (banner != null) {
            // Each call installs a new forwarder on the view, and the view keeps the listener that
            // was installed last.
            banner.setInteractVideoListener(new InteractVideoForwarder(this));
        }
    }
}
