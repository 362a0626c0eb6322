// Stand-in for the BD ad SDK (com.dorvanor.sdk.BDAdvanceFloatIconAd): loadAd() puts a plain coloured square
// (the icon) into the given container after a short delay; a tap on it reports the click.
package com.dorvanor.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvanor.sdk.manager.BDManager;

public class BDAdvanceFloatIconAd {
    private final Activity activity;
    private final FrameLayout container;
    private final String slotId;
    private BDAdvanceFloatIconListener listener;

    public BDAdvanceFloatIconAd(Activity activity, FrameLayout container, String slotId) {
        this.activity = activity;
        this.container = container;
        this.slotId = slotId;
    }

    public void setBdAdvanceFloatIconListener(BDAdvanceFloatIconListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!BDManager.getStance().issInit() || TextUtils.isEmpty(slotId) || container == null) {
                if (listener != null) {
                    listener.onAdFailed(1001, "no fill");
                }
                return;
            }
            container.removeAllViews();
            TextView icon = new TextView(activity);
            icon.setText("AD");
            icon.setTextColor(Color.WHITE);
            icon.setBackgroundColor(Color.rgb(0x29, 0x80, 0xB9));
            icon.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            container.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onAdShow();
            }
        }, BDAdvanceInteractionAd.DELAY);
    }
}
