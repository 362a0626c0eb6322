/*
 * Shows the creative as one center-cropped image sized to the creative's width and height in dp,
 * with a small ad logo in the top-right corner. loadBanner rejects a missing ad, a missing
 * creative or a mismatched size. It then clears the parent, adds the image and the logo and
 * reports the image view, not the parent, as loaded. Taps on the image go to performClick.
 */
package ads.banner;

import ad.request.AdData;
import ad.request.CreativeData;
import ads3.AdError2;
import ads3.AdSize;
import ads3.ImageLoader;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import app.util2.AdLogoHelper;
import app.util2.DensityUtils;
import com.brivatix.R;
import com.brivatix.mads.banner.BannerView;
import com.brivatix.mads.banner.LoaderCallback;
import logging.LogUtil;

public class SingleImageBanner extends AbsBaseBanner {

	@Override
	public void loadBanner(Context context, AdSize size, BannerView parent, AdData adData, LoaderCallback callback) {
		LogUtil.logDebug("Banner.SingleImage", "#loadBanner");
		bindAd(adData, callback);
		if (adData == null || adData.getCreativeData() == null) {
			LogUtil.logDebug("Banner.SingleImage", "#loadBanner : no CreativeData");
			callback.onLoadFailed(AdError2.INVALID_AD);
			return;
		}
		if (!isSizeSuitable(size, adData)) {
			LogUtil.logWarn("Banner.SingleImage", "#loadBanner : ad size is not Suitable");
			callback.onLoadFailed(AdError2.INVALID_AD);
			return;
		}
		parent.removeAllViews();
		ImageView iv = new ImageView(context);
		CreativeData creativeData = adData.getCreativeData();
		final int width = (int) creativeData.getWidth();
		final int height = (int) creativeData.getHeight();
		// The same params object is given to both the image and the parent, so the parent is
		// resized to the creative as well.
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(DensityUtils.dp2px(width), DensityUtils.dp2px(height));

		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setLayoutParams(fl);
		parent.setLayoutParams(fl);
		ImageLoader.getInstance().loadImage(context, adData.getCreativeData().getImageUrl(), iv);

		iv.setOnClickListener(new SingleImageClickListener(this));

		// Index 0 puts the image first; the logo is added afterwards, so it lies above the image
		// in drawing order.
		parent.addView(iv, 0);

		ImageView logoView = new ImageView(context);
		FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(18f), DensityUtils.dp2px(12f));
		logoParams.gravity = Gravity.TOP | Gravity.RIGHT;
		logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		logoView.setLayoutParams(logoParams);
		logoView.setImageResource(R.drawable.san_ad_logo);
		AdLogoHelper.setupLogo(adData, logoView);
		parent.addView(logoView);

		callback.onLoadSuccess(iv);
	}

	protected boolean isSizeSuitable(AdSize adSize, AdData adData) {
		CreativeData creativeData = adData.getCreativeData();
		final int width = (int) creativeData.getWidth();
		final int height = (int) creativeData.getHeight();
		// Exact match after truncating to int: a 320.0x50.0 creative fits a 320x50 size, and so
		// does 320.9x50.
		return adSize.getWidth() == width && adSize.getHeight() == height;
	}

}
