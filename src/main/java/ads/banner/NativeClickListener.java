/*
 * Sends taps on native banner views to performClick, using the tapped view's context.
 */
package ads.banner;

import android.view.View;

class NativeClickListener implements View.OnClickListener {

	final NativeBanner nativeBanner;

	NativeClickListener(NativeBanner banner) {
		nativeBanner = banner;
	}

	@Override
	public void onClick(View v) {
		nativeBanner.performClick(v.getContext());
	}
}
