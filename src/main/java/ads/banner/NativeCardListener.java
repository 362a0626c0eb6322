/*
 * Bridges the progress button's result to the banner. ActionUtils turns the two flags into a
 * result code, which goes to triggerAction as "cardbutton"; without a card launcher the call does
 * nothing.
 */
package ads.banner;

import ad.action.ActionUtils;
import android.content.Context;
import san.textprogress.ProgressButton;

class NativeCardListener implements ProgressButton.ClickCallback {

	final NativeBanner nativeBanner;

	final Context context;

	NativeCardListener(NativeBanner banner, Context context) {
		nativeBanner = banner;
		this.context = context;
	}

	@Override
	public void onTriggered(boolean success, boolean loadingFinished) {
		int result = ActionUtils.resultCode(success, loadingFinished);
		nativeBanner.triggerAction(context, "cardbutton", result);
	}
}
