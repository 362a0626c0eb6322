package app.queue;

import Kf.C_2;

public interface ChannelProvider<T> {
    /**
     * Single accessor; the channel shares this provider's element type T.
     */
    C_2<T> getChannel();
}
