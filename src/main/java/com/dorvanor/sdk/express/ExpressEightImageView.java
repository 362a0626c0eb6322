/*
 * A FrameLayout that inflates the eight-style template layout into itself and exposes its three ad
 * images, close button, title and subtitle for another class to fill. Its width matches the parent
 * and its height wraps the content. The close button is hidden only when adInfo is non-null and
 * disables closing.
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

import java.util.Arrays;
import java.util.List;

public class ExpressEightImageView extends FrameLayout {

    public AdInfo adInfo;

    public ImageView adImage1;
    public ImageView adImage2;
    public ImageView adImage3;

    public ImageView closeButton;
    public TextView titleView;
    public TextView subtitleView;

    public int viewWidth = 0;
    public int viewHeight = 0;

    public ExpressEightImageView(@NonNull Context context, AdInfo adInfo) {
        super(context);
        this.adInfo = adInfo;
        // initSize must run before initView, which builds LayoutParams from these sizes; in the
        // other order both would still be 0.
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
        // Inflating with this as root attaches the layout's views to this FrameLayout, so the
        // lookups below search them.
        View view = layoutInflater.inflate(ResourceIds.layout.wgs_native_express_view_eight, this);

        this.adImage1 = view.findViewById(ResourceIds.IdRes.bxm_iv_express_ad1);
        this.adImage2 = view.findViewById(ResourceIds.IdRes.bxm_iv_express_ad2);
        this.adImage3 = view.findViewById(ResourceIds.IdRes.bxm_iv_express_ad3);

        this.closeButton = view.findViewById(ResourceIds.IdRes.bxm_iv_express_close);
        this.titleView = view.findViewById(ResourceIds.IdRes.bxm_tv_express_title);
        this.subtitleView = view.findViewById(ResourceIds.IdRes.bxm_tv_express_subtitle);

        // A null adInfo leaves the close button visible.
        if (adInfo != null && adInfo.isCloseDisabled()) {
            this.closeButton.setVisibility(GONE);
        } else {
            this.closeButton.setVisibility(VISIBLE);
        }
    }

    public List<ImageView> getAdImages() {
        // Returns a fixed-size list in the order 1, 2, 3. Setting an element works, but add or
        // remove throws UnsupportedOperationException.
        return Arrays.asList(adImage1, adImage2, adImage3);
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
