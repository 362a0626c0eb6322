package app.queue;

public interface BufferSource<T> {

    /**
     * Returns a Qh.b_2 of T, from a package other than the Kf sources.
     */
    Qh.b_2<T> source();
}
