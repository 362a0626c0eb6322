/*
 * Base for banner renderers: a subclass's loadBanner calls bindAd, which stores the ad, keeps the
 * loader callback weakly and creates one click handler that posts to a BannerHandler on the main
 * looper. performClick and triggerAction use the card launcher, and triggerWebAction uses the web
 * click handler. A call whose handler was not created is dropped, and performClick and
 * triggerWebAction log an exception when that happens.
 */
package ads.banner;

import ad.action.CardActionLauncher;
import ad.action.WebClickHandler;
import ad.request.AdData;
import ad.request.AdStateChecks;
import ads3.AdSize;
import android.content.Context;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.brivatix.mads.banner.BannerView;
import com.brivatix.mads.banner.LoaderCallback;
import java.lang.ref.WeakReference;
import logging.LogUtil;

public abstract class AbsBaseBanner {

	AdData adData;

	private WebClickHandler webClickHandler;

	private CardActionLauncher cardLauncher;

	/**
	 * Weak, so the banner does not keep the callback alive; getLoaderCallback gives null before
	 * bindAd or once the callback is collected.
	 */
	private WeakReference<LoaderCallback> callbackRef;

	private void initActions() {
		// Each bind creates just one of the two handlers, chosen by hasRetryableError.
		if (AdStateChecks.hasRetryableError(adData)) {
			webClickHandler = new WebClickHandler(adData, new BannerHandler(this, Looper.getMainLooper()));
		} else {
			cardLauncher = new CardActionLauncher(adData, new BannerHandler(this, Looper.getMainLooper()));
		}
	}

	@Nullable
	public LoaderCallback getLoaderCallback() {
		return null == callbackRef ? null : callbackRef.get();
	}

	protected void bindAd(AdData adData, LoaderCallback callback) {
		this.adData = adData;
		this.callbackRef = new WeakReference<>(callback);
		initActions();
	}

	public abstract void loadBanner(Context context, AdSize size, BannerView parent, AdData adData, LoaderCallback callback);

	public void triggerAction(Context context, String button, int resCode) {
		CardActionLauncher tr = cardLauncher;
		if (tr != null) {
			tr.launchCard(context, button, resCode);
		}
	}

	public void handleClick() {

	}

	public void performClick(Context context) {
		if (cardLauncher != null) {
			cardLauncher.handleCardClick(context, null);
		} else {
			LogUtil.logException("AbsBaseBanner", new Exception("ActionTrigger is Null!!!"));
		}
	}

	public void triggerWebAction(Context context, String pkg) {
		if (webClickHandler != null) {
			webClickHandler.handleWebClick(context, pkg);
		} else {
			LogUtil.logException("AbsBaseBanner", new Exception("WebActionTrigger is Null!!!"));
		}
	}
}
