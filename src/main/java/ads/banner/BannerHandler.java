package ads.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import logging.LogUtil;

/**
 * Delivers card-launcher and web-click messages to the banner's loader callback. Only what 4 (ad
 * click) is acted on, and other codes are dropped.
 */
class BannerHandler extends Handler {

	final AbsBaseBanner banner;

	BannerHandler(AbsBaseBanner banner, Looper looper) {
		super(looper);
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		// The callback is held weakly, so it may be gone. Messages are then ignored.
		if (banner.getLoaderCallback() == null) {
			return;
		}
		switch (msg.what) {
		// ad click
		case 4:
			LogUtil.logDebug("AbsBaseBanner", "#Handler ad click, placement_id = " + banner.adData.getPlacementId());
			banner.getLoaderCallback().onAdClicked();
			break;
		default:
			break;
		}
	}
}
