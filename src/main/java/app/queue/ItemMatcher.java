/*
 * Adds a single predicate, matches, that tests one item of type T.
 */
package app.queue;

import Kf.q_2;

public interface ItemMatcher <T> extends q_2<T> {
    boolean matches(T item);
}
