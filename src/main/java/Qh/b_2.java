package Qh;

/** The Reactive Streams Publisher under its shrunk name. */
public interface b_2<T> extends org.reactivestreams.Publisher<T> {
}
