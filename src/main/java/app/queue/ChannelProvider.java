/*
 * Supplies a channel as an RxJava Maybe, which emits zero or one T.
 */
package app.queue;

import io.reactivex.Maybe;

public interface ChannelProvider<T> {
    Maybe<T> getChannel();
}
