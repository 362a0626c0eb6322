package fullscreen;

import ad.action.ActionUtils;
import ad.action.ImpressionUtils;
import ad.report2.MadsStats;
import ad.request.AdData;
import ad.request.AdItem;
import ads3.AdError2;
import ads3.AdFormat2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import app.ads.force.AdReporter;
import app.util2.AdDataUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import logging.LogUtil;

import san.fullscreen.FullScreenView;
import san.fullscreen.RewardVideoListener;

/**
 * Shows one full-screen MADS creative (an InitListener of FullScreenViewFactory, already given its
 * ad; a web creative already loaded): the impression when it is on screen, clicks through the
 * creative, a countdown (the ad's reward time, else DEFAULT_COUNTDOWN seconds) before the close
 * button, the reward of a rewarded ad when the countdown ends, and the close. Back closes only
 * once the close button shows. An ad that carries a VAST response plays as video in a
 * san.fullscreen.FullScreenView instead, which keeps its own countdown, close and reward rules.
 */
public class FullScreenActivity extends Activity {
    private static final String TAG = "FullScreen.Activity";
    private static final String EXTRA_SHOW_ID = "show_id";
    static final int DEFAULT_COUNTDOWN = 5;

    private static final Map<Integer, Show> PENDING = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();

    private Show show;
    private CountDownTimer timer;
    private boolean closable;
    private boolean closed;
    private FullScreenView videoView;

    private static class Show {
        final InitListener view;
        final AdFormat2 format;
        final FullScreenCallback callback;

        Show(InitListener view, AdFormat2 format, FullScreenCallback callback) {
            this.view = view;
            this.format = format;
            this.callback = callback;
        }
    }

    /** Starts the activity for the creative; its events go to callback. */
    public static void start(Context context, InitListener view, AdFormat2 format, FullScreenCallback callback) {
        int id = IDS.incrementAndGet();
        PENDING.put(id, new Show(view, format, callback));
        Intent intent = new Intent(context, FullScreenActivity.class).putExtra(EXTRA_SHOW_ID, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show = PENDING.remove(getIntent().getIntExtra(EXTRA_SHOW_ID, 0));
        if (show == null) {
            finish();
            return;
        }
        InitListener view = show.view;
        view.setAdType(show.format);
        view.setCloseListener(this::close);
        view.setClickListener(() -> {
            LogUtil.logDebug(TAG, "#onClick");
            if (show.callback != null) {
                show.callback.onClicked();
            }
        });
        AdData adData = view.getAdData();
        if (adData != null && adData.getAdItem() != null && AdDataUtils.getContextHelper(adData) != null) {
            showVideo(adData);
            return;
        }
        View content = view.initView(this);
        if (content == null) {
            if (show.callback != null) {
                show.callback.onError(AdError2.AD_INVALID);
            }
            finish();
            return;
        }
        setContentView(content);
        onShown(adData);
        startCountdown(countdownSeconds());
    }

    private void showVideo(AdData adData) {
        videoView = new FullScreenView(this, show.format);
        videoView.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onAdRewarded() {
                if (show.callback != null) {
                    show.callback.onRewarded();
                }
            }

            @Override
            public void onCtaClick(String clickArea, boolean isLoLDeeplink, boolean isDeepLink) {
                show.view.performClickFrom(FullScreenActivity.this, clickArea, ActionUtils.resultCode(isLoLDeeplink, isDeepLink));
            }

            @Override
            public void onFinish() {
                close();
            }
        });
        videoView.setAdData(adData);
        setContentView(videoView);
        onShown(adData);
    }

    /** The creative is on screen: its show is reported as a banner's is, then the callback hears of it. */
    private void onShown(AdData adData) {
        AdReporter.setErrorMessage(adData);
        MadsStats.reportShow(adData);
        ImpressionUtils.setErrorMessage(adData);
        if (show.callback != null) {
            show.callback.onShown();
        }
    }

    private int countdownSeconds() {
        AdItem item = show.view.getAdData() == null ? null : show.view.getAdData().getAdItem();
        return item != null && item.getRewardTime() > 0 ? item.getRewardTime() : DEFAULT_COUNTDOWN;
    }

    private void startCountdown(int seconds) {
        show.view.showCountdown("");
        show.view.setCountdownText(String.valueOf(seconds));
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                show.view.setCountdownText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                onCountdownFinished();
            }
        };
        timer.start();
    }

    private void onCountdownFinished() {
        closable = true;
        show.view.showCloseButton();
        if (show.format == AdFormat2.REWARDED_AD && show.callback != null) {
            show.callback.onRewarded();
        }
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (show.callback != null) {
            show.callback.onClosed();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (videoView != null) {
            videoView.handleClose();
        } else if (closable) {
            close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (show != null) {
            show.view.recycle();
        }
        if (videoView != null) {
            videoView.releaseViews();
        }
    }
}
