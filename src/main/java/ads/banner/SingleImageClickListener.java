/*
 * Sends taps on the single image to performClick, using the tapped view's context.
 */
package ads.banner;

import android.view.View;

class SingleImageClickListener implements View.OnClickListener {

	final SingleImageBanner banner;

	SingleImageClickListener(SingleImageBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		banner.performClick(v.getContext());
	}
}
