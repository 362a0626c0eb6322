/*
 * Renders a native banner from an inflated layout. loadBanner binds the ad and rejects a null ad
 * or a creative whose size does not fit. It then fills the icon, title, optional description and
 * action button, adds the view at index 0 of the parent and reports success. Taps on the icon,
 * title and description go through NativeClickListener to performClick, while the progress button
 * reports through NativeCardListener to triggerAction. handleClick lets outside code press that
 * button.
 */
package ads.banner;

import ad.request.AdData;
import ad.request.AdStateChecks;
import ad.request.CreativeData;
import ads3.AdError2;
import ads3.AdSize;
import ads3.ImageLoader;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import app.util2.AdLogoHelper;
import com.brivatix.R;
import com.brivatix.bridge.ExServiceDelegate;
import com.brivatix.mads.banner.BannerView;
import com.brivatix.mads.banner.LoaderCallback;
import logging.LogUtil;
import san.textprogress.ProgressButton;

public class NativeBanner extends AbsBaseBanner {

	/**
	 * Set only by loadBanner; it stays null until a load gets past the checks, which handleClick
	 * tolerates.
	 */
	private ProgressButton progressButton;

	private final View.OnClickListener clickListener = new NativeClickListener(this);

	@SuppressLint("InflateParams")
	@Override
	public void loadBanner(Context context, AdSize size, BannerView parent, AdData adData, LoaderCallback callback) {
		LogUtil.logDebug("Banner.Native", "#loadBanner");
		bindAd(adData, callback);
		if (adData == null) {
			callback.onLoadFailed(AdError2.INVALID_AD);
			return;
		}
		if (!isSizeSuitable(size, adData)) {
			LogUtil.logWarn("Banner.Native", "#loadBanner: ad size is not suitable");
			callback.onLoadFailed(AdError2.INVALID_AD);
			return;
		}
		parent.removeAllViews();
		// A layout id of 0 means no replacement layout was found, so the bundled layout is used.
		int layoutId = ExServiceDelegate.getLayoutId(context, "san_banner_native_image_ex");
		if (layoutId == 0) {
			layoutId = R.layout.san_banner_native_image;
		}
		ViewGroup bannerView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
		ImageView ivIcon = bannerView.findViewById(R.id.icon);
		TextView tvTitle = bannerView.findViewById(R.id.title);
		TextView tvDesc = bannerView.findViewById(R.id.message);
		progressButton = bannerView.findViewById(R.id.btn_stereo_progress);
		ImageView adLogo = bannerView.findViewById(R.id.iv_ad_icon);
		AdLogoHelper.setupLogo(adData, adLogo);
		CreativeData creativeData = adData.getCreativeData();
		ImageLoader.getInstance().loadRoundedImage(context, creativeData.getIconUrl(), ivIcon, R.drawable.san_icon_bg,
				context.getResources().getDimensionPixelSize(R.dimen.san_common_dimens_7dp));
		tvTitle.setText(creativeData.getTitle());
		// An empty description hides the text view entirely instead of leaving a blank line.
		if (!TextUtils.isEmpty(creativeData.getDescription())) {
			tvDesc.setText(creativeData.getDescription());
			tvDesc.setVisibility(View.VISIBLE);
		} else {
			tvDesc.setVisibility(View.GONE);
		}
		progressButton.setText(creativeData.getButtonText());
		parent.addView(bannerView, 0);
		callback.onLoadSuccess(bannerView);

		ivIcon.setOnClickListener(clickListener);
		tvTitle.setOnClickListener(clickListener);
		tvDesc.setOnClickListener(clickListener);

		progressButton.setClickCallback(adData, new NativeCardListener(this, context));
	}

	protected Point getDefaultSize(AdSize size) {
		// The size argument is ignored; the result is always 320x50 (50*6+20 wide).
		return new Point(50 * 6 + 20, 50);
	}

	protected boolean isSizeSuitable(AdSize size, AdData adData) {
		final int width = (int) adData.getCreativeData().getWidth();
		final int height = (int) adData.getCreativeData().getHeight();
		// icon ads in a BANNER slot must be 80x80
		if (AdStateChecks.isIconAd(adData) && size == AdSize.BANNER) {
			return width == 80 && height == 80;
		}
		return width == getDefaultSize(size).x && height == getDefaultSize(size).y;
	}

	@Override
	public void handleClick() {
		if (progressButton != null) {
			progressButton.handleClick();
		}
	}
}
