// Stand-in for the express (template) ad SDK's base of a template ad (com.dorvanor.sdk.express.ExpressAdBase):
// holds the context, the ad content and the render listener; close takes the ad view off its parent; the
// click, show, removal and render reports (the SDK's own tracking) do nothing here.
package com.dorvanor.sdk.express;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvanor.sdk.model.AdContent;
import com.dorvanor.sdk.monitor.ViewMonitor;

public abstract class ExpressAdBase {

    /** Told whether the template could be drawn (its main image loaded). */
    public interface RenderListener {
        void onRenderFail(View view);

        void onRenderSuccess(View view);
    }

    protected final Context context;
    protected final AdContent adContent;
    protected RenderListener renderListener;

    protected ExpressAdBase(Context context, AdContent adContent) {
        this.context = context;
        this.adContent = adContent;
    }

    public abstract void render();

    public abstract View getExpressAdView();

    protected void handleClick() {
    }

    protected void handleClose() {
        View view = getExpressAdView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    protected void handleRemoved() {
    }

    protected void handleShow() {
    }

    protected void handleRendered() {
    }

    protected void registerView(View view) {
    }

    /** The ViewMonitor directly inside view, or null. */
    protected ViewMonitor findViewMonitor(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof ViewMonitor) {
                    return (ViewMonitor) group.getChildAt(i);
                }
            }
        }
        return null;
    }
}
