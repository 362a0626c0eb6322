/*
 * Shows an ad's companion content inside a frame layout, either as a VAST web view sized from the
 * companion data or, failing that, as a full-size image. show picks the path, the private helpers
 * build the child view, and the click listeners created here forward taps to the
 * CompanionAdListener in the listener field. Those listeners read the field only when a click
 * arrives, so it may be set before or after show.
 */
package san.fullscreen;

import ad.request.AdData;

import ads.vast.ContextHelper;
import ads.vast.Logger2;
import ads.vast.VastView;

import ads3.ImageLoader;

import app.util2.AdDataUtils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.brivatix.R;

import display.DisplayUtils;

public class CompanionAdView extends FrameLayout {

    /**
     * Package-private so VastClickListener and CompanionClickListener can read it at click time;
     * while it is null, clicks are ignored.
     */
    CompanionAdListener listener;

    public CompanionAdView(@NonNull Context context) {
        super(context);
    }

    private View buildCompanionView(ContextHelper ContextHelper,
                                    int dudeSequence) {
        // Every null return on this path is what show takes as the signal to fall back to the
        // image.
        if (ContextHelper == null) {
            return null;
        }
        // A dudeSequence of 1 asks for logger 1 and any other value asks for logger 2; for example
        // sequence 3 requests index 2.
        final Logger2 logger2 = ContextHelper.getLogger(
                        dudeSequence != 1 ? 2 : 1);
        if (logger2 == null) {
            return null;
        }
        VastView vastView = createWebView(getContext(), logger2);
        if (vastView == null) {
            return null;
        }
        // The companion width and height are taken as dp and converted to pixels for the current
        // display, and the view is centred in this frame.
        FrameLayout.LayoutParams LayoutParams =
                new FrameLayout.LayoutParams(DisplayUtils.dpToPx(logger2.getWidth(),
                        getContext()), DisplayUtils.dpToPx(logger2.getHeight(), getContext()));
        LayoutParams.gravity = Gravity.CENTER;
        vastView.setLayoutParams(LayoutParams);
        return vastView;
    }

    private VastView createWebView(Context context, Logger2 logger2) {
        VastView vastView = null;
        // Below API 17 no web view is created and null is returned, which also sends show to the
        // image fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            vastView = VastView.create(context, logger2.getResource());
            vastView.setVastWebViewClickListener(new VastClickListener(this));
            vastView.setWebViewClient(new CompanionWebViewClient(this));
        }
        return vastView;
    }

    private void addImageView(AdData adData) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().load(getContext(),
                        adData.getImage().getUrl(), imageView,
                        R.color.san_black);
        // Unlike the web view, the image fills the whole frame, and FIT_CENTER keeps its aspect
        // ratio inside it.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        addView(imageView);

        imageView.setOnClickListener(new CompanionClickListener(this));
    }

    // Falls back to a static image when no companion web view can be built.
    public void show(boolean hded, AdData adData, int dudeSequence) {
        // When hded is false the web path is skipped entirely and the image is shown directly.
        if (hded) {
            ContextHelper ContextHelper = AdDataUtils.getContextHelper(adData);
            View view = buildCompanionView(ContextHelper, dudeSequence);
            if (view != null) {
                addView(view);
                return;
            }
        }
        addImageView(adData);
    }

    public void setCompanionViewListener(CompanionAdListener listener) {
        this.listener = listener;
    }

    public interface CompanionAdListener {
        void onCompanionClick();
        void onLoadFailed();
    }
}
