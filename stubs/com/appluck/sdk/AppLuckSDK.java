// Stand-in for the AppLuck SDK (com.appluck.sdk.AppLuckSDK, not served): init and placement loads answer after
// a short delay on the main thread; the interactive entrance is a plain coloured square laid over the
// activity; a tap on it reports the user's interaction.
package com.appluck.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class AppLuckSDK {
    public interface AppLuckSDKListener {
        void onInitSuccess();

        void onInitFailed(Error error);

        void onPlacementLoadSuccess(String placementId);

        void onInteractiveAdsDisplayed(String placementId);

        void onInteractiveAdsHidden(String placementId, int uninstallAdMissionType);

        void onUserInteraction(String introduceGameId, String packageName);
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, View> ENTRANCES = new HashMap<>();
    private static boolean init;
    private static AppLuckSDKListener listener;
    private static Activity startActivity;

    private AppLuckSDK() {
    }

    public static boolean isSDKInit() {
        return init;
    }

    public static void init(String appId) {
        HANDLER.postDelayed(() -> {
            init = !TextUtils.isEmpty(appId);
            if (listener == null) {
                return;
            }
            if (init) {
                listener.onInitSuccess();
            } else {
                listener.onInitFailed(new Error("empty app id"));
            }
        }, 200);
    }

    public static void setListener(AppLuckSDKListener l) {
        listener = l;
    }

    public static AppLuckSDKListener getListener() {
        return listener;
    }

    public static Activity getStartActivity() {
        return startActivity;
    }

    public static void loadPlacement(String placementId, String creativeType, int width, int height) {
        HANDLER.postDelayed(() -> {
            if (init && !TextUtils.isEmpty(placementId) && listener != null) {
                listener.onPlacementLoadSuccess(placementId);
            }
        }, 200);
    }

    public static void showInteractiveEntrance(Activity activity, String placementId, float top, float left, int style) {
        if (activity == null || !init) {
            return;
        }
        View old = ENTRANCES.remove(placementId);
        if (old != null && old.getParent() != null) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        startActivity = activity;
        TextView entrance = new TextView(activity);
        entrance.setText("Luck");
        entrance.setTextColor(Color.WHITE);
        entrance.setBackgroundColor(Color.rgb(0xC0, 0x39, 0x2B));
        entrance.setX(left);
        entrance.setY(top);
        entrance.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserInteraction(placementId, activity.getPackageName());
            }
        });
        activity.addContentView(entrance, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ENTRANCES.put(placementId, entrance);
        if (listener != null) {
            listener.onInteractiveAdsDisplayed(placementId);
        }
    }

    /** Removes every entrance shown in the activity. */
    public static void hideInteractiveEntrance(Activity activity, String appId) {
        for (View v : ENTRANCES.values()) {
            if (v.getParent() != null && v.getContext() == activity) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
        ENTRANCES.values().removeIf(v -> v.getParent() == null);
    }
}
