// Stand-in for the AdFly-type SDK (com.fenreria.sdk.interactive.InteractiveAdListener).
package com.fenreria.sdk.interactive;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;

public interface InteractiveAdListener {
    void onAdLoaded(FenreriaAd ad);

    void onAdLoadFailure(FenreriaAd ad, AdError error);

    void onAdImpression(FenreriaAd ad);

    void onAdClicked(FenreriaAd ad);

    void onAdClosed(FenreriaAd ad);

    void onError(FenreriaAd ad, AdError error);
}
