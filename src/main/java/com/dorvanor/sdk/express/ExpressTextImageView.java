/*
 * A FrameLayout for text-and-image templates whose layout depends on style: 7 and 8 each have
 * their own layout, and every other value falls back to a third one. It inflates the chosen layout
 * into itself and exposes the ad image, the close button, the subtitle and, for styles 7 and 8,
 * the title.
 */
package com.dorvanor.sdk.express;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvanor.sdk.ResourceIds;
import com.dorvanor.sdk.bean.AdInfo;

public class ExpressTextImageView extends FrameLayout {

    public AdInfo adInfo;
    public final int style;
    public ImageView adImage;
    public ImageView closeButton;

    public TextView subtitleView;
    public TextView titleView;

    public int viewWidth = 0;
    public int viewHeight = 0;

    public ExpressTextImageView(@NonNull Context context, AdInfo adInfo, int style) {
        super(context);
        this.adInfo = adInfo;
        this.style = style;
        // initSize must come first, because initView builds LayoutParams from the sizes, which
        // start at 0.
        initSize();
        initView();
    }

    private void initSize() {
        this.viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        this.viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        int layoutId = getLayoutId();
        View view = layoutInflater.inflate(layoutId, this);

        this.adImage = view.findViewById(ResourceIds.IdRes.bxm_iv_express_ad);
        this.closeButton = view.findViewById(ResourceIds.IdRes.bxm_iv_express_close);

        // The title is looked up only for styles 7 and 8; for any other style titleView stays null
        // and getTitleView returns null.
        if (style == 7) {
            this.titleView = view.findViewById(ResourceIds.IdRes.bxm_tv_express_title);
        } else if (style == 8) {
            this.titleView = view.findViewById(ResourceIds.IdRes.bxm_tv_express_title);
        }
        this.subtitleView = view.findViewById(ResourceIds.IdRes.bxm_tv_express_subtitle);
        // A null adInfo keeps the close button visible.
        if (adInfo != null && adInfo.isCloseDisabled()) {
            this.closeButton.setVisibility(GONE);
        } else {
            this.closeButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Maps style to a layout: 7 gives the five layout, 8 the six layout, and any other value, for
     * example 0 or 9, the seven layout.
     */
    private int getLayoutId() {
        int layoutId;
        if (style == 7) {
            layoutId = ResourceIds.layout.wgs_native_express_view_five;
        } else if (style == 8) {
            layoutId = ResourceIds.layout.wgs_native_express_view_six;
        } else {
            layoutId = ResourceIds.layout.wgs_native_express_view_seven;
        }
        return layoutId;
    }

    public ImageView getAdImage() {
        return adImage;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

}
