/*
 * Declares one accessor, getStream, that returns a Kf.s_2 of T.
 */
package app.queue;

import Kf.s_2;

public interface ValueSupplier<T> {

    s_2<T> getStream();
}
