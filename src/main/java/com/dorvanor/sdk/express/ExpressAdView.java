/*
 * Builds a template ad view from ExpressNineImageView and fills it with an AdContent's title,
 * subtitle, button text, icon and main image. The constructor wires clicks, the close button and a
 * ViewMonitor to the base class's handlers and registers the view. render() then binds the data,
 * and render success or failure is reported only when the main image load finishes.
 */
package com.dorvanor.sdk.express;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvanor.sdk.bean.AdInfo;
import com.dorvanor.sdk.fetch.ImageFetcher;
import com.dorvanor.sdk.fetch.ImageRequest;
import com.dorvanor.sdk.model.AdContent;
import com.dorvanor.sdk.monitor.ViewMonitor;
import com.dorvanor.sdk.transform.ImageTransform;

/**
 * 模板广告view
 */
public class ExpressAdView extends ExpressAdBase {
    public AdInfo adInfo;
    public ExpressNineImageView adView;

    public ExpressAdView(Context context, AdInfo adInfo, AdContent adContent) {
        super(context, adContent);
        this.adInfo = adInfo;
        initView();
    }

    private void initView() {
        adView = new ExpressNineImageView(this.context, adInfo);
        // A click on the template view goes to handleClick.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpressAdView.this.handleClick();
            }
        });
        ImageView closeButton = adView.getCloseButton();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpressAdView.this.handleClose();
            }
        });
        // Reuses a monitor already found in adView, and creates one and adds it as a child only
        // when none exists.
        ViewMonitor viewById = findViewMonitor(adView);
        if (viewById == null) {
            viewById = new ViewMonitor(context, adView);
            adView.addView(viewById);
        }
        viewById.setViewMonitorListener(new ViewMonitor.ViewMonitorListener() {
            @Override
            public void onRemoved() {
                ExpressAdView.this.handleRemoved();
            }

            @Override
            public void onShow(View view) {
                ExpressAdView.this.handleShow();
            }

            // Visibility changes are ignored; only removal and show are forwarded.
            @Override
            public void onVisibilityChanged(boolean visible) {
            }
        });
        registerView(adView);
    }

    @Override
    public void render() {
        bindData();
    }

    @Override
    public View getExpressAdView() {
        return adView;
    }

    private void bindData() {
        adView.getTitleView().setText(adContent.getTitle());
        adView.getSubtitleView().setText(adContent.getSubtitle());
        adView.getActionButton().setText(adContent.getButtonText());

        // The icon loads through Glide with ImageTransform as its bitmap transform, and its
        // outcome does not affect the render result.
        Glide.with(context)
                .load(this.adContent.getIconUrl())
                .apply(RequestOptions.bitmapTransform(new ImageTransform()))
                .into(adView.getIconView());

        // Success or failure of the main image, loaded through the shared ImageFetcher, decides
        // the render outcome.
        ImageFetcher.getInstance().setCallback(new ImageRequest.Callback() {
            @Override
            public void onLoadFailed() {
                if (ExpressAdView.this.renderListener != null) {
                    ExpressAdView.this.renderListener.onRenderFail(ExpressAdView.this.adView);
                }
            }

            @Override
            public void onLoadSuccess() {
                // With no renderListener set, handleRendered is not called either.
                if (ExpressAdView.this.renderListener != null) {
                    ExpressAdView.this.renderListener.onRenderSuccess(ExpressAdView.this.adView);
                    ExpressAdView.this.handleRendered();
                }
            }
        }).load(context, adContent.getImageUrl(), adView.getAdImage());

    }
}
