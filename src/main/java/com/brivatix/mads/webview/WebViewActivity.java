package com.brivatix.mads.webview;

import ad.request.AdData;

import ads3.TaskExecutor;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util2.AppContextHolder;

import logging.LogUtil;

/**
 * In-app browser of the ads (started by ActionUtils.openWebView): loads the page given as the
 * "url" extra (a web URL, a cached page or inline markup) and closes on its close button.
 */
public class WebViewActivity extends Activity {
    String url;
    String info;
    AdData adData;
    WebViewAd webViewAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        info = getIntent().getStringExtra("info");
        Object ad = AppContextHolder.getExtra("ad");
        adData = ad instanceof AdData ? (AdData) ad : null;
        LogUtil.logDebug("Mads.WebViewActivity", "#onCreate url=" + url + " info=" + info);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout container = new FrameLayout(this);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView closeView = new ImageView(this);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setBackgroundColor(0xFF757575);
        closeView.setContentDescription("close");
        closeView.setOnClickListener(new CloseClickListener(this));
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        root.addView(closeView, closeParams);
        setContentView(root);

        webViewAd = new HtmlWebViewAd(this);
        TaskExecutor.getInstance().submit(new LoadHtmlTask(this, container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
    }

    @Override
    protected void onDestroy() {
        if (webViewAd != null) {
            webViewAd.destroy();
            webViewAd = null;
        }
        super.onDestroy();
    }
}
