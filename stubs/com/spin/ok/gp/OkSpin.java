// Stand-in for the Spin offerwall SDK (com.spin.ok.gp.OkSpin, not served): only the members this project
// calls. Init, icon loads and the interactive page answer after a short delay on the main thread; a G-Space
// visit earns one reward order, which stays pending until its payout is notified.
package com.spin.ok.gp;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.spin.ok.gp.model.GSpaceReward;
import com.spin.ok.gp.utils.Error;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class OkSpin {
    public interface SpinListener {
        void onInitSuccess();

        void onInitFailed(Error error);

        void onInteractiveOpen(String placement);

        void onInteractiveOpenFailed(String placement, Error error);

        void onInteractiveClose(String placement);

        void onUserInteraction(String placement, String params);

        void onIconReady(String placement);

        void onIconShowFailed(String placement, Error error);

        void onIconLoadFailed(String placement, Error error);

        void onIconClick(String placement);

        void onGSpaceOpen(String placement);

        void onGSpaceOpenFailed(String placement, Error error);

        void onGSpaceClose(String placement);

        void onOfferWallOpen(String placement);

        void onOfferWallOpenFailed(String placement, Error error);

        void onOfferWallClose(String placement);
    }

    public interface QueryGSpaceRewardsCallback {
        void onGetGSRewards(GSpaceReward reward);

        void onGetGSRewardsError(Error error);
    }

    public interface GSPubTaskPayoutCallback {
        void onGSPubTaskPayoutSuccess();

        void onGSPubTaskPayoutError(Error error);
    }

    static final long DELAY = 200;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static boolean init;
    private static String key;
    private static String userId;
    private static SpinListener listener;
    private static final Set<String> iconsReady = new HashSet<>();
    private static final List<GSpaceReward.GSpaceOrder> pending = new ArrayList<>();
    private static int orderSeq;

    private OkSpin() {
    }

    public static boolean isInit() {
        return init;
    }

    public static void initSDK(String appKey) {
        key = appKey;
        HANDLER.postDelayed(() -> {
            init = !TextUtils.isEmpty(key);
            if (listener == null) {
                return;
            }
            if (init) {
                listener.onInitSuccess();
            } else {
                listener.onInitFailed(new Error(1, "empty key"));
            }
        }, DELAY);
    }

    public static void setListener(SpinListener l) {
        listener = l;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void loadIcon(String placement) {
        HANDLER.postDelayed(() -> {
            if (init && !TextUtils.isEmpty(placement)) {
                iconsReady.add(placement);
                if (listener != null) {
                    listener.onIconReady(placement);
                }
            } else if (listener != null) {
                listener.onIconLoadFailed(placement, new Error(2, "not ready"));
            }
        }, DELAY);
    }

    public static boolean isIconReady(String placement) {
        return iconsReady.contains(placement);
    }

    /** A plain coloured square that stands for the icon; a tap reports the click. */
    public static View showIcon(String placement) {
        Context context = appContext();
        if (!iconsReady.contains(placement) || context == null) {
            if (listener != null) {
                listener.onIconShowFailed(placement, new Error(3, "icon not loaded"));
            }
            return null;
        }
        TextView view = new TextView(context);
        view.setText("Spin");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xE6, 0x7E, 0x22));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onIconClick(placement);
            }
        });
        return view;
    }

    public static boolean isInteractiveReady(String placement) {
        return init && !TextUtils.isEmpty(placement);
    }

    public static void openInteractive(String placement) {
        if (listener == null) {
            return;
        }
        if (!isInteractiveReady(placement)) {
            listener.onInteractiveOpenFailed(placement, new Error(4, "not ready"));
            return;
        }
        listener.onInteractiveOpen(placement);
        HANDLER.postDelayed(() -> {
            if (listener != null) {
                listener.onInteractiveClose(placement);
            }
        }, DELAY);
    }

    public static void openGSpace(String placement) {
        if (listener == null) {
            return;
        }
        if (!isInteractiveReady(placement)) {
            listener.onGSpaceOpenFailed(placement, new Error(4, "not ready"));
            return;
        }
        listener.onGSpaceOpen(placement);
        orderSeq++;
        pending.add(new GSpaceReward.GSpaceOrder("order-" + orderSeq, placement, System.currentTimeMillis()));
        HANDLER.postDelayed(() -> {
            if (listener != null) {
                listener.onGSpaceClose(placement);
            }
        }, DELAY);
    }

    public static void queryGSpaceRewards(QueryGSpaceRewardsCallback callback) {
        if (callback == null) {
            return;
        }
        if (!init) {
            callback.onGetGSRewardsError(new Error(5, "not initialized"));
            return;
        }
        callback.onGetGSRewards(new GSpaceReward(new ArrayList<>(pending)));
    }

    public static void notifyGSPubTaskPayout(List<GSpaceReward.GSpaceOrder> orders, GSPubTaskPayoutCallback callback) {
        if (orders == null || !pending.containsAll(orders)) {
            if (callback != null) {
                callback.onGSPubTaskPayoutError(new Error(6, "unknown order"));
            }
            return;
        }
        pending.removeAll(orders);
        if (callback != null) {
            callback.onGSPubTaskPayoutSuccess();
        }
    }

    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
