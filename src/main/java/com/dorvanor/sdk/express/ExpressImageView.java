/*
 * A FrameLayout holding the image-only template: it inflates that layout into itself, sizes itself
 * to the parent's width and its content's height, and exposes the ad image and close button.
 */
package com.dorvanor.sdk.express;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorvanor.sdk.ResourceIds;
import com.dorvanor.sdk.bean.AdInfo;

public class ExpressImageView extends FrameLayout {

    public AdInfo adInfo;
    public final int style;
    public ImageView adImage;
    public ImageView closeButton;

    public int viewWidth = 0;
    public int viewHeight = 0;

    public ExpressImageView(@NonNull Context context, AdInfo adInfo, int style) {
        super(context);
        this.adInfo = adInfo;
        this.style = style;
        // initSize goes first because initView builds the LayoutParams from viewWidth and
        // viewHeight, which start at 0.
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
        // With this as root the inflated views become children of this FrameLayout, so the id
        // lookups below find them.
        View view = layoutInflater.inflate(ResourceIds.layout.wgs_native_express_view_only_image, this);
        this.adImage = view.findViewById(ResourceIds.IdRes.bxm_iv_express_ad);
        this.closeButton = view.findViewById(ResourceIds.IdRes.bxm_iv_express_close);
        // The close button is hidden only when adInfo exists and disables closing; with a null
        // adInfo it stays visible.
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

}
