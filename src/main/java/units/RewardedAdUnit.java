package units;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ads5.BannerAdController;
import ads5.InteractVideoListener;
import rewarded.AdController;
import rewarded.RewardedListener;

/**
 * A rewarded unit of ads5.AdManager: the interactive web ad of ads5.BannerAdController for one network
 * (adType), showing the configured page with a reward countdown of checkTime seconds.
 */
public class RewardedAdUnit extends AdController {
    private final String adType;
    private final int timeout;
    private int checkTime;
    private int weight;
    private int limitPercent;
    private String url;
    private boolean loaded;
    private Activity activity;
    private BannerAdController controller;
    private RewardedListener listener;

    public RewardedAdUnit(Context context, String adType, int timeout) {
        super(context, adType);
        this.adType = adType;
        this.timeout = timeout;
    }

    public void setLimit(int limit) {
        setCountLimit(limit);
    }

    public void setLoopCount(int loopCount) {
        setLoopLimit(loopCount);
    }

    public void setCheckTime(int checkTime) {
        this.checkTime = checkTime;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLimitPercent(int limitPercent) {
        this.limitPercent = limitPercent;
    }

    public void setRewardedListener(RewardedListener listener) {
        this.listener = listener;
    }

    /** A unit without a page can't load. */
    @Override
    public void load() {
        loaded = !TextUtils.isEmpty(url);
        setActive(loaded);
        if (listener != null) {
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdFailed(this);
            }
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void show(Activity activity, String placement) {
        this.activity = activity;
        controller = new BannerAdController(activity, adType);
        controller.setInteractVideoListener(new InteractVideoListener() {
            @Override
            public void onAdClosed() {
                close();
            }

            @Override
            public void onAdRewarded() {
                // the rotation's listener has no reward event
            }

            @Override
            public void onRewardedAdClosed() {
                close();
            }
        });
        controller.configure(checkTime, 1, url);
        controller.show(activity);
        recordShow();
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    private void close() {
        controller.hide();
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }
}
