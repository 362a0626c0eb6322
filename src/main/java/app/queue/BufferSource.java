package app.queue;

public interface BufferSource<T> {

    /**
     * Returns a Reactive Streams Publisher of T.
     */
    org.reactivestreams.Publisher<T> source();
}
