/*
 * Extends Queue with the mode constants NONE through BOUNDARY and a resolveMode(int) method.
 */
package app.queue;

public interface SchedulingPolicy<T> extends Queue<T> {
    int ANY = 3;
    int BOUNDARY = 4;
    int ASYNC = 2;
    int NONE = 0;
    int SYNC = 1;

    int resolveMode(int mode);
}
