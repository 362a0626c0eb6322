package Qh;

/** The Reactive Streams Subscription under its shrunk name. */
public interface d_2 extends org.reactivestreams.Subscription {
}
