/*
 * A FrameLayout for the nine-style template that ExpressAdView fills. It inflates the layout into
 * itself and exposes the main image, icon, title, subtitle, action button and close button, with a
 * width that matches the parent and a height that wraps the content.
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

public class ExpressNineImageView extends FrameLayout {

    public AdInfo adInfo;

    public ImageView closeButton;
    public ImageView iconView;

    public TextView actionButton;
    public ImageView adImage;
    public TextView titleView;
    public TextView subtitleView;

    public int viewWidth = 0;
    public int viewHeight = 0;

    public ExpressNineImageView(@NonNull Context context, AdInfo adInfo) {
        super(context);
        this.adInfo = adInfo;
        // The order matters: initView reads viewWidth and viewHeight, which stay 0 until initSize
        // sets them to MATCH_PARENT and WRAP_CONTENT.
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
        // With this as root the inflated views become children of this FrameLayout, and
        // findViewById below searches them.
        View view = layoutInflater.inflate(ResourceIds.layout.wgs_native_express_view_nine, this);

        this.adImage = view.findViewById(ResourceIds.IdRes.bxm_iv_express_ad);
        this.closeButton = view.findViewById(ResourceIds.IdRes.bxm_iv_express_close);

        this.titleView = view.findViewById(ResourceIds.IdRes.bxm_tv_express_title);
        this.iconView = view.findViewById(ResourceIds.IdRes.bxm_iv_express_icon);
        this.subtitleView = view.findViewById(ResourceIds.IdRes.bxm_tv_express_subtitle);
        // The action button is a TextView, so ExpressAdView sets its label with setText.
        this.actionButton = view.findViewById(ResourceIds.IdRes.bxm_tv_ad_btn);

        // Closing is hidden only for a non-null adInfo that disables it; otherwise the button
        // shows.
        if (adInfo != null && adInfo.isCloseDisabled()) {
            this.closeButton.setVisibility(GONE);
        } else {
            this.closeButton.setVisibility(VISIBLE);
        }
    }

    public ImageView getAdImage() {
        return adImage;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }
    public ImageView getIconView(){
        return iconView;
    }

    public TextView getActionButton(){ return actionButton;}

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

}
