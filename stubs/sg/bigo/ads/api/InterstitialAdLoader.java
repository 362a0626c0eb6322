// Stand-in for the Bigo Ads SDK (sg.bigo.ads.api.InterstitialAdLoader): answers after a short delay, with an ad
// when the SDK is initialized and a slot is given, else with an error.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sg.bigo.ads.BigoAdSdk;

public class InterstitialAdLoader {
    private final AdLoadListener<InterstitialAd> listener;

    InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        this.listener = listener;
    }

    public void loadAd(InterstitialAdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener == null) {
                return;
            }
            if (!BigoAdSdk.isInitialized() || request == null || TextUtils.isEmpty(request.slotId)) {
                listener.onError(new AdError(1001, "no fill"));
            } else {
                listener.onAdLoaded(new InterstitialAd(request.slotId));
            }
        }, 300);
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
