package com.unity3d.sdk.ads.banners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.game.R;

import ads5.InteractVideoListener;

/**
 * Interactive (playable) web ad over the game: a full-size web view with the landing page, a round reward
 * countdown that closes the ad once it ran out (before that it asks first), and a sound button.
 */
public class AdContainerView extends FrameLayout {
    WebView mWebView;
    CountdownProgressView2 countdownView;
    ImageView closeButton;
    InteractVideoListener interactListener;
    String sdk;
    int adType = 1;

    public AdContainerView(Context context) {
        super(context);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new ErrorLoggingWebViewClient(this, context));
        mWebView.setOnKeyListener(new BackKeyListener(this));
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        countdownView = new CountdownProgressView2(context);
        countdownView.setOnClickListener(new CloseButtonListener(this));
        LayoutParams countdownParams = new LayoutParams(size, size);
        countdownParams.gravity = Gravity.TOP | Gravity.END;
        addView(countdownView, countdownParams);
        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.fnzvif);
        closeButton.setOnClickListener(new SoundToggleListener(this));
        LayoutParams soundParams = new LayoutParams(size, size);
        soundParams.gravity = Gravity.TOP | Gravity.START;
        addView(closeButton, soundParams);
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setInteractVideoListener(InteractVideoListener listener) {
        this.interactListener = listener;
        countdownView.setInteractListener(listener);
    }

    /** Reward time in seconds, ad type and the page to show. */
    public void b(int checkTime, int type, String url) {
        this.adType = type;
        countdownView.setCheckTime(checkTime);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    public void startTimer() {
        countdownView.resetState();
        countdownView.startTimer();
        mWebView.requestFocus();
    }

    public void clearTimer() {
        countdownView.clearTimer();
    }

    void showExitDialog() {
        new AlertDialog.Builder(getContext())
                .setPositiveButton(android.R.string.ok, new DialogCloseListener(this))
                .setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this))
                .show();
    }

    /** Links that leave the web page (app schemes) open outside; web links stay in the view. */
    boolean interceptUri(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || scheme.startsWith("http")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        return true;
    }
}
