/*
 * Declares one accessor, getSource, that returns a Kf.l_2 of T.
 */
package app.queue;

public interface LifecycleProvider <T> {
    Kf.l_2<T> getSource();
}
