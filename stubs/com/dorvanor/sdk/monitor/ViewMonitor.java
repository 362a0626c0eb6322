// Stand-in for the express ad SDK's view monitor (com.dorvanor.sdk.monitor.ViewMonitor): an empty view put
// inside the ad view; its attach, detach and window visibility tell the listener show, removal and visibility.
package com.dorvanor.sdk.monitor;

import android.content.Context;
import android.view.View;

public class ViewMonitor extends View {

    public interface ViewMonitorListener {
        void onRemoved();

        void onShow(View view);

        void onVisibilityChanged(boolean visible);
    }

    private final View target;
    private ViewMonitorListener listener;

    public ViewMonitor(Context context, View target) {
        super(context);
        this.target = target;
    }

    public void setViewMonitorListener(ViewMonitorListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onShow(target);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onRemoved();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            listener.onVisibilityChanged(visibility == VISIBLE);
        }
    }
}
