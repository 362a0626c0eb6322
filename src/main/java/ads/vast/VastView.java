package ads.vast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * The web view of a VAST companion: shows its resource (an image, a page or markup) and reports a
 * tap on it to the click listener.
 */
public class VastView extends WebView {

    public interface VastWebViewClickListener {
        void onVastWebViewClick();
    }

    private VastWebViewClickListener clickListener;

    @SuppressLint("ClickableViewAccessibility")
    VastView(Context context) {
        super(context);
        setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
                clickListener.onVastWebViewClick();
            }
            return false;
        });
    }

    public static VastView create(Context context, VastResource resource) {
        VastView view = new VastView(context);
        if (resource.getType() == VastResource.TYPE_IFRAME) {
            view.loadUrl(resource.getUrl());
        } else {
            String html = resource.getType() == VastResource.TYPE_HTML ? resource.getContent()
                    : "<html><body style=\"margin:0\"><img src=\"" + resource.getUrl() + "\" width=\"100%\"/></body></html>";
            view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
        return view;
    }

    public void setVastWebViewClickListener(VastWebViewClickListener listener) {
        this.clickListener = listener;
    }
}
