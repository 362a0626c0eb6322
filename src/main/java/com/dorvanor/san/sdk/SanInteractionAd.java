/*
 * Loads, shows and destroys an interstitial through the ad SDK. Loading initializes the SDK with
 * the app id, creates an InterstitialAd2 for the ad position, registers load and event callbacks
 * and starts loading, and showing happens only once the SDK reports the ad ready.
 */
package com.dorvanor.san.sdk;

import ads3.InterstitialAd2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.dorvanor.base.interaction.IInteractionAd;
import com.dorvanor.base.interaction.InteractionAdListener;
import com.dorvanor.base.interaction.InteractionAdParam;
import com.dorvanor.sdk.adapter.AdInitializer;
import com.wgs.sdk.advance.BxmExtData;

/**
 * 插屏广告
 */

@Keep
public class SanInteractionAd implements IInteractionAd {

    /**
     * Replaced on each load, and null until loadInteractionAd gets past construction.
     */
    public InterstitialAd2 interstitial;

    @Keep
    @Override
    public void loadInteractionAd(Context context, InteractionAdParam adParam, InteractionAdListener listener) {
        try {
            // 先初始化SDK，再加载广告
            AdInitializer.init(context, adParam.getAppId());

            interstitial = new  InterstitialAd2(context, adParam.getAdPosition());
            interstitial.setLoadListener(new InteractionLoadCallback(this , listener));
            interstitial.setAdActionListener(new InteractionEventCallback(this , listener));
            interstitial.load();
        } catch (Throwable e) {
            // A Throwable anywhere in the setup, such as from init, is reported as error code 0.
            if(listener != null){
                listener.onAdError(0, "");
            }
        }
    }

    @Keep
    @Override
    public void showInteractionAd(Activity activity) {
        // Calling this before loading, or before the ad is ready, does nothing, and no callback
        // reports the skip.
        if (interstitial != null && interstitial.isAdReady()) {
            interstitial.show();
        }
    }

    @Override
    @Keep
    public void destroy() {
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    @Keep
    public BxmExtData getExtData() {
        return null;
    }
}
