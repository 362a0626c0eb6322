package com.brivatix.mads.mraid;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the MRAID full-screen views (MraidVideoView): a container holding the content view of
 * the subclass; closing and finishing go to the callback.
 */
abstract class NetworkConfig {

    /** Hears the view: its root once ready, its end, a failure and the close. */
    interface Callback {
        void onViewReady(View root);

        void onFinished(boolean completed);

        void onError();

        void onClose();
    }

    /** What the close button closes. */
    interface CloseTarget {
        void close();
    }

    private final Context context;
    private final RelativeLayout container;
    private final Callback callback;

    NetworkConfig(Context context, String id, Callback callback) {
        this.context = context;
        this.container = new RelativeLayout(context);
        this.callback = callback;
    }

    protected abstract View createContentView();

    /** Puts the content view, centred, into the container and hands the container on. */
    protected void onViewReady() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.container.addView(createContentView(), 0, params);
        if (this.callback != null) {
            this.callback.onViewReady(this.container);
        }
    }

    protected Context getContext() {
        return this.context;
    }

    protected RelativeLayout getContainer() {
        return this.container;
    }

    CloseTarget getCloseTarget() {
        return () -> {
            if (this.callback != null) {
                this.callback.onClose();
            }
        };
    }

    void finish(boolean completed) {
        if (this.callback != null) {
            this.callback.onFinished(completed);
        }
    }

    void handleVideoError(boolean fatal) {
        if (this.callback != null) {
            this.callback.onError();
        }
    }
}
