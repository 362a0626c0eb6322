/*
 * A FrameLayout for video templates: style 1 inflates one layout and any other style a second, and
 * both expose a video player, ad image, close button, title and subtitle. getPercent estimates
 * what share of the view is on screen from its global visible rectangle.
 */
package com.dorvanor.sdk.express;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvanor.sdk.ResourceIds;
import com.dorvanor.sdk.bean.AdInfo;
import com.wgs.sdk.third.jcvideo.JCVideoPlayerStandard;

public class ExpressVideoView extends FrameLayout {

    public AdInfo adInfo;
    public final int style;
    public JCVideoPlayerStandard videoPlayer;
    public ImageView adImage;
    public ImageView closeButton;

    public TextView titleView;
    public TextView subtitleView;

    public int lastPercent;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public boolean firstShow = true;

    public ExpressVideoView(@NonNull Context context, AdInfo adInfo, int style) {
        super(context);
        this.adInfo = adInfo;
        this.style = style;
        initSize();
        initView();
    }

    /**
     * Returns the visible share as a whole percent, or -1 when the visible rectangle's top is at
     * or above 0 or its left lies at or past the screen width. For a 1080x600 view with a 1080x300
     * visible part, 324000 / 648000 * 100 gives 50.
     */
    public int getPercent() {
        //屏幕的宽度
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screen_width = dm.widthPixels;

        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        // A top of exactly 0 counts as off screen, so a view touching the very top edge also gets
        // -1.
        if (rect.top <= 0 || rect.left >= screen_width) {
            //view不在屏幕可见区域内
            return -1;
        }
        int width = rect.width();
        int height = rect.height();
        // The cast truncates, so a share of 49.9 becomes 49.
        int percent = (int) ((double) (width * height) / (getWidth() * getHeight()) * 100);
        return percent;
    }

    private void initSize() {
        this.viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        this.viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(viewWidth, viewHeight));
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Style 1 selects layout one; every other value, such as 2 or 0, selects layout two.
        int layoutId = style == 1 ? ResourceIds.layout.wgs_native_express_view_one : ResourceIds.layout.wgs_native_express_view_two;
        View view = layoutInflater.inflate(layoutId, this, true);

        this.videoPlayer = view.findViewById(ResourceIds.IdRes.bxm_video_player);
        this.adImage = view.findViewById(ResourceIds.IdRes.bxm_iv_express_ad);
        this.closeButton = view.findViewById(ResourceIds.IdRes.bxm_iv_express_close);
        this.titleView = view.findViewById(ResourceIds.IdRes.bxm_tv_express_title);
        this.subtitleView = view.findViewById(ResourceIds.IdRes.bxm_tv_express_subtitle);

        // The close button is hidden only when adInfo exists and disables closing; with a null
        // adInfo it stays visible.
        if (adInfo != null && adInfo.isCloseDisabled()) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }

    }

    public JCVideoPlayerStandard getVideoView() {
        return videoPlayer;
    }

    public ImageView getIvExpressAd() {
        return adImage;
    }

    public ImageView getIvExpressClose() {
        return closeButton;
    }

    public TextView getTvExpressTitle() {
        return titleView;
    }

    public TextView getTvExpressSubTitle() {
        return subtitleView;
    }
}
