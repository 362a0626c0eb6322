/*
 * Bridges a view's click listener to the BannerController given at construction, so each click
 * calls handleClick.
 */
package ad.banner;

import android.view.View;

class ClickForwarder implements View.OnClickListener {
    final BannerController controller;

    ClickForwarder(BannerController bannerView) {
        this.controller = bannerView;
    }

    @Override
    public void onClick(View view) {
        this.controller.handleClick();
    }
}
