package com.dorvanor.sdk;

import com.brivatix.R;

/**
 * Resource ids of the express (template) ad views under their own names; the values come from R.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class layout {
        public static final int wgs_native_express_view_one = R.layout.wgs_native_express_view_one;
        public static final int wgs_native_express_view_two = R.layout.wgs_native_express_view_two;
        public static final int wgs_native_express_view_five = R.layout.wgs_native_express_view_five;
        public static final int wgs_native_express_view_six = R.layout.wgs_native_express_view_six;
        public static final int wgs_native_express_view_seven = R.layout.wgs_native_express_view_seven;
        public static final int wgs_native_express_view_eight = R.layout.wgs_native_express_view_eight;
        public static final int wgs_native_express_view_nine = R.layout.wgs_native_express_view_nine;
        public static final int wgs_native_express_view_only_image = R.layout.wgs_native_express_view_only_image;

        private layout() {
        }
    }

    public static final class IdRes {
        public static final int bxm_iv_express_ad = R.id.bxm_iv_express_ad;
        public static final int bxm_iv_express_ad1 = R.id.bxm_iv_express_ad1;
        public static final int bxm_iv_express_ad2 = R.id.bxm_iv_express_ad2;
        public static final int bxm_iv_express_ad3 = R.id.bxm_iv_express_ad3;
        public static final int bxm_iv_express_close = R.id.bxm_iv_express_close;
        public static final int bxm_iv_express_icon = R.id.bxm_iv_express_icon;
        public static final int bxm_tv_express_title = R.id.bxm_tv_express_title;
        public static final int bxm_tv_express_subtitle = R.id.bxm_tv_express_subtitle;
        public static final int bxm_tv_ad_btn = R.id.bxm_tv_ad_btn;
        public static final int bxm_video_player = R.id.bxm_video_player;

        private IdRes() {
        }
    }
}
