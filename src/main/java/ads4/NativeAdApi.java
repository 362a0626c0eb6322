package ads4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Native ad content and views; one prepare overload also takes the list of views that should be
 * clickable.
 */
public interface NativeAdApi {

    void destroy();

    String getIconUrl();

    String getPosterUrl();

    String getTitle();

    String getContent();

    String getCallToAction();

    View getAdIconView();

    ViewGroup getCustomAdContainer();

    View getAdMediaView(Object... params);

    void prepare(View view, FrameLayout.LayoutParams layoutParams);

    void prepare(View view, List<View> clickableViews, FrameLayout.LayoutParams layoutParams);

    BaseAd getNativeAd();
}
