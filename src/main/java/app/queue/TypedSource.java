/*
 * Declares one accessor, source, that returns a Kf.y_2 of T.
 */
package app.queue;

import Kf.y_2;

public interface TypedSource <T> {
    y_2<T> source();
}
