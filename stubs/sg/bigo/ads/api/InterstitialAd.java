// Stand-in for the Bigo Ads SDK (sg.bigo.ads.api.InterstitialAd): show() opens, counts the impression
// and closes after a short delay; click() stands for the user's tap.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    protected AdInteractionListener listener;
    private final String slotId;

    InterstitialAd(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        listener.onAdOpened();
        listener.onAdImpression();
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 300);
    }

    protected void finish() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void click() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void destroy() {
        listener = null;
    }
}
