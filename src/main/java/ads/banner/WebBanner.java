/*
 * Shows a web creative. loadBanner checks the ad, the creative and the exact size. renderWebView
 * then sizes the parent, checks that the ad is loaded and has a js tag, creates a WebViewAd and
 * hands the rest of the work to a WebBannerLoadTask on TaskExecutor. Failures found before the
 * task is submitted are reported through the callback as INVALID_AD or error 2001.
 */
package ads.banner;

import ad.request.AdData;
import ad.request.CreativeData;
import ads3.AdError2;
import ads3.AdSize;
import ads3.TaskExecutor;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import app.util2.DensityUtils;
import com.brivatix.mads.banner.BannerView;
import com.brivatix.mads.banner.LoaderCallback;
import com.brivatix.mads.webview.WebViewAd;
import com.brivatix.mads.webview.WebViewAdFactory;
import config.AdConfig2;
import java.util.concurrent.atomic.AtomicBoolean;
import logging.LogUtil;

public class WebBanner extends AbsBaseBanner {

	final AtomicBoolean loaded = new AtomicBoolean(false);

	/**
	 * Replaced by each renderWebView call that passes the loaded and js tag checks.
	 */
	WebViewAd webViewAd;

	boolean secure = false;

	boolean ready = false;

	private void renderWebView(Context context, BannerView parent, AdData adData, LoaderCallback callback) {
		parent.removeAllViews();
		CreativeData creativeData = adData.getCreativeData();
		final int width = (int) creativeData.getWidth();
		final int height = (int) creativeData.getHeight();

		int width1 = DensityUtils.dp2px(width);
		int height1 = DensityUtils.dp2px(height);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width1, height1);

		// The parent is resized before the loaded check, so it keeps the creative's size even when
		// the load then fails.
		parent.setLayoutParams(fl);

		if (!adData.isLoaded()) {
			LogUtil.logDebugFormat("Banner.Web", "#loadWebView: ", "Ad not loaded.");
			callback.onLoadFailed(new AdError2(2001, "ad not loaded."));
			return;
		}

		String jsTag = creativeData.getJsTag();

		if (TextUtils.isEmpty(jsTag)) {
			callback.onLoadFailed(new AdError2(2001, "js tag is null."));
			return;
		}

		// Passes true when the creative or the HTTPS policy requires it, or when the js tag is not
		// an http or https URL.
		webViewAd = WebViewAdFactory.create(context, isSecureRequired(adData) || !URLUtil.isNetworkUrl(jsTag));

		TaskExecutor.getInstance().submit(new WebBannerLoadTask(this, jsTag, adData, callback, parent, fl, context));
	}

	private boolean isSecureRequired(AdData adData) {
		return adData.getCreativeData().isSecure() || AdConfig2.isHttpsPolicyEnabled();
	}

	@Override
	public void loadBanner(Context context, AdSize size, BannerView parent, AdData adData, LoaderCallback callback) {
		LogUtil.logDebug("Banner.Web", "#loadBanner");
		bindAd(adData, callback);
		if (adData == null || adData.getCreativeData() == null) {
			LogUtil.logDebug("Banner.Web", "#loadBanner : no CreativeData");
			callback.onLoadFailed(AdError2.INVALID_AD);
			return;
		}
		if (!isSizeSuitable(size, adData)) {
			LogUtil.logWarn("Banner.Web", "#loadBanner : ad size is not Suitable");
			callback.onLoadFailed(AdError2.INVALID_AD);
			return;
		}
		renderWebView(context, parent, adData, callback);
	}

	protected boolean isSizeSuitable(AdSize adSize, AdData adData) {
		CreativeData creativeData = adData.getCreativeData();
		final int width = (int) creativeData.getWidth();
		final int height = (int) creativeData.getHeight();
		// Same exact-size rule as SingleImageBanner: the creative's width and height, truncated to
		// int, must equal the slot's.
		return adSize.getWidth() == width && adSize.getHeight() == height;
	}

}
