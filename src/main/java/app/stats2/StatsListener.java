package app.stats2;

import android.content.Context;

import java.util.HashMap;

/**
 * 埋点回调类。
 *
 */
public abstract class StatsListener {
    /**
     * Set once in the constructor and never changed here. The manager skips disabled listeners for
     * events and flush, but not for onPageStart. shouldDebug is accepted and not kept.
     */
    private boolean enabled;

    public StatsListener(boolean shouldDebug, boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void flush();

    /**
     * Blank by default, so a subclass that doesn't override it drops labelled events.
     */
    public void onEvent(Context context, String eventId, String label, HashMap<String, String> attributes) {
        // intentionally blank
    }

    /**
     * 记录事件。
     * @param context Context。
     * @param eventId 事件id。
     * @param args    事件相关的其他属性。
     */
    public abstract void onEvent(Context context, String eventId, HashMap<String, String> args);

    public void onPageStart(Context context, String pageName) {
        // intentionally blank
    }

    /**
     * 表示这个{@code StatsListener}有效。
     *
     * @return Whether this particular {@code StatsListener} is currently
     * enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }
}
