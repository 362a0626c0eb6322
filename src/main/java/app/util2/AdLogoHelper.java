package app.util2;

import android.view.View;
import android.widget.ImageView;

import ad.request.AdContainer;
import ad.request.AdData;
import ads3.ImageLoader;

/**
 * The "ad" mark of a creative: the ad's own logo image when it has one, else the view's default.
 */
public final class AdLogoHelper {

    private AdLogoHelper() {
    }

    public static void setupLogo(AdData adData, ImageView logoView) {
        if (logoView == null) return;
        logoView.setVisibility(View.VISIBLE);
        AdContainer.Image image = adData == null ? null : adData.getImage();
        if (image != null) {
            ImageLoader.getInstance().loadImage(logoView.getContext(), image.getUrl(), logoView);
        }
    }
}
