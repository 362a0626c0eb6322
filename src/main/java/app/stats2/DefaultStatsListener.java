/*
 * StatsListener that forwards events and page starts to the Logger2 singleton, which it
 * initialises with the given context and channel id when constructed.
 */
package app.stats2;

import android.content.Context;

import java.util.HashMap;

/**
 * 默认的统计监听器。
 *
 */
public final class DefaultStatsListener extends StatsListener {

    public DefaultStatsListener(Context context, String channelId, boolean shouldDebug, boolean enabled) {
        super(shouldDebug, enabled);
        Logger2.getInstance().init(context, channelId);
    }

    /**
     * StatsManager calls this right after creating each default listener, so Logger2 knows about
     * it before any event arrives.
     */
    public static void register(StatsListener l) {
        Logger2.register(l);
    }

    @Override
    public void flush() {
        Logger2.getInstance().flush();
    }

    @Override
    public void onEvent(Context context, String eventId, String label, HashMap<String, String> attributes) {
        // The label is forwarded with a fixed 0L as the third argument; the label-less variant
        // below sends null in its place.
        Logger2.getInstance().onEvent(eventId, label, 0L, attributes);
    }

    @Override
    public void onEvent(Context context, String eventId, HashMap<String, String> args) {
        Logger2.getInstance().onEvent(eventId, null, 0L, args);
    }

    @Override
    public void onPageStart(Context context, String pageName) {
        super.onPageStart(context, pageName);
        Logger2.getInstance().onPageStart(pageName);
    }
}
