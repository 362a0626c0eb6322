// Stand-in for the Bigo Ads SDK (sg.bigo.ads.api.RewardVideoAdLoader): answers after a short delay, with an ad
// when the SDK is initialized and a slot is given, else with an error.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sg.bigo.ads.BigoAdSdk;

public class RewardVideoAdLoader {
    private final AdLoadListener<RewardVideoAd> listener;

    RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener == null) {
                return;
            }
            if (!BigoAdSdk.isInitialized() || request == null || TextUtils.isEmpty(request.slotId)) {
                listener.onError(new AdError(1001, "no fill"));
            } else {
                listener.onAdLoaded(new RewardVideoAd(request.slotId));
            }
        }, 300);
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
