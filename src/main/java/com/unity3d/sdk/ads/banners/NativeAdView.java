/*
 * A relative layout that shows an AdInfo as a full-size image, loaded with Glide from its
 * sessionId. The title appears as a single black line over the bottom of the image. The view is
 * built entirely in the four-argument constructor; the one-argument constructor leaves it empty.
 * The width and height passed in decide how the image is centred and, for tall areas, how high the
 * title sits.
 */
package com.unity3d.sdk.ads.banners;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ad.banner.AdInfo;

public class NativeAdView extends RelativeLayout {
    private int width;
    private int height;
    private AdInfo unitId;

    public NativeAdView(Context context) {
        super(context);
    }

    private void initView(Context context) {
        if (unitId == null) {
            return;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Wider than tall centres the image horizontally, taller than wide centres it vertically,
        // and a square centres it both ways.
        if (width > height) {
            params.addRule(CENTER_HORIZONTAL);
        } else if (width < height) {
            params.addRule(CENTER_VERTICAL);
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        ImageView image = new ImageView(context);
        image.setId(View.generateViewId());
        // No load starts when sessionId is empty, but the empty ImageView is still added so the
        // title can anchor to its id.
        if (!TextUtils.isEmpty(unitId.sessionId)) {
            Glide.with(context).load(unitId.sessionId).into(image);
        }
        this.addView(image, params);

        if (!TextUtils.isEmpty(unitId.title)) {
            RelativeLayout.LayoutParams twoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Lines the title's bottom up with the image's bottom edge, centred across the view.
            twoParams.addRule(ALIGN_BOTTOM, image.getId());
            twoParams.addRule(CENTER_HORIZONTAL);
            if (width < height) {
                // Lifts the title by half the extra height. For example, a width of 300 and a
                // height of 500 give a margin of 100.
                twoParams.bottomMargin = (height - width) / 2;
            }
            TextView titleView = new TextView(context);
            titleView.setSingleLine(true);
            // The ellipsize mode is looked up by name from a decoded string. Enum.valueOf throws
            // if the name matches no TruncateAt constant.
            titleView.setEllipsize(TextUtils.TruncateAt.valueOf(Strings.StringDecoder.e(new byte[]{}, "")));
            titleView.setTextColor(Color.BLACK);
            titleView.setText(unitId.title);
            this.addView(titleView, twoParams);
        }
    }

    public NativeAdView(Context context, AdInfo unitId, int width, int height) {
        super(context);
        this.unitId = unitId;
        this.width = width;
        this.height = height;
        initView(context);
    }

}
