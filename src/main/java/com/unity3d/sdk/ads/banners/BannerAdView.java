package com.unity3d.sdk.ads.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.game.R;

import ad.banner.AdInfo;

/**
 * Panel of an ad.banner unit: a bar with the countdown text, the close button and the progress of the reward time
 * (unitId.duration seconds), over a web view with the unit's page. When the time ran out the reward is reported
 * and the close button (or the back key) closes the panel.
 */
public class BannerAdView extends LinearLayout {
    /** Close, remove and reward events of the panel. */
    public interface a_2 {
        void Fg();

        void ha();

        void onReward();
    }

    public a_2 Fe;
    AdInfo unitId;
    WebView webView;
    TextView timerText;
    ProgressBar progressBar;
    boolean finished = false;
    private CountDownTimer timer;

    public BannerAdView(Activity activity, AdInfo info) {
        super(activity);
        this.unitId = info;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        timerText = new TextView(activity);
        timerText.setTextColor(Color.WHITE);
        bar.addView(timerText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageView close = new ImageView(activity);
        close.setImageResource(R.drawable.o7rn);
        close.setOnClickListener(new CloseClickListener(this));
        int size = (int) (32 * activity.getResources().getDisplayMetrics().density);
        bar.addView(close, new LayoutParams(size, size));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax((int) (info.duration * 1000L));
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DeepLinkWebViewClient(this, activity));
        webView.setOnKeyListener(new WebKeyListener(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (info.url != null && info.url.length() > 0) {
            webView.loadUrl(info.url);
        }
    }

    public void setH5Listener(a_2 listener) {
        this.Fe = listener;
    }

    public void startTimer() {
        clearTimer();
        if (finished) {
            return;
        }
        timerText.setText(String.valueOf(unitId.duration));
        timer = new ProgressCountdownTimer(this, unitId.duration * 1000L, 100L).start();
    }

    public void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Shown again: the page takes the keys. */
    public void nn() {
        webView.setVisibility(View.VISIBLE);
        webView.requestFocus();
    }

    /** Shown again: the countdown goes on unless it ran out. */
    public void mn() {
        if (!finished && timer == null) {
            startTimer();
        }
    }

    void onReward() {
        if (Fe != null) {
            Fe.onReward();
        }
    }

    void onBackPressed() {
        clearTimer();
        if (Fe != null) {
            Fe.Fg();
            Fe.ha();
        }
    }

    void onCloseClicked() {
        if (finished) {
            onBackPressed();
        }
    }
}
