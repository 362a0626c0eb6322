// Stand-in for the AdFly-type SDK (com.fenreria.sdk.interactive.InteractiveAdView): showAd() fills the view
// with a plain coloured square (the interactive entrance) after a short delay, once the SDK is initialized;
// a tap on it reports the click.
package com.fenreria.sdk.interactive;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.FenreriaAd;

public class InteractiveAdView extends FrameLayout {
    private InteractiveAdListener listener;

    public InteractiveAdView(Context context) {
        super(context);
    }

    public void setAdListener(InteractiveAdListener listener) {
        this.listener = listener;
    }

    public void showAd(int width, int height, boolean closable, String unitId) {
        FenreriaAd ad = new FenreriaAd(unitId);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!FenreRiaSdk.isInitialized()) {
                if (listener != null) {
                    listener.onAdLoadFailure(ad, new AdError(1001, "no fill"));
                }
                return;
            }
            removeAllViews();
            TextView entrance = new TextView(getContext());
            entrance.setText("Play");
            entrance.setTextColor(Color.WHITE);
            entrance.setBackgroundColor(Color.rgb(0x8E, 0x44, 0xAD));
            entrance.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            });
            addView(entrance, new LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
            if (listener != null) {
                listener.onAdLoaded(ad);
                listener.onAdImpression(ad);
            }
        }, 200);
    }
}
