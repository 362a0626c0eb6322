// Stand-in for the Maticoo ads SDK (com.maticoo.sdk.ad.interact.InteractAd): loadAd() hands over a plain
// coloured entrance view after a short delay (once the SDK is initialized) and reports it shown when it is
// attached; a tap on it opens the full-screen page, which closes after a short delay.
package com.maticoo.sdk.ad.interact;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.MaticooAds;

public class InteractAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String placementId;
    private InteractAdListener listener;

    public InteractAd(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void setAdListener(InteractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.postDelayed(() -> {
            if (listener == null) {
                return;
            }
            if (!MaticooAds.isInit() || TextUtils.isEmpty(placementId)) {
                listener.onInteractAdFailed(placementId, new Error(1001, "no fill"));
                return;
            }
            TextView entrance = new TextView(activity);
            entrance.setText("Play");
            entrance.setTextColor(Color.WHITE);
            entrance.setBackgroundColor(Color.rgb(0x16, 0xA0, 0x85));
            entrance.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onInteractAdEntranceShowed(placementId);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            entrance.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                listener.onInteractAdEntranceClick(placementId);
                listener.onInteractAdFullScreenOpened(placementId);
                handler.postDelayed(() -> {
                    if (listener != null) {
                        listener.onInteractAdFullScreenClose(placementId);
                    }
                }, 200);
            });
            listener.onInteractAdReady(placementId, entrance);
        }, 200);
    }
}
