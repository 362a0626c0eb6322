package Kf;

/** A shrunk RxJava source type; app.queue.TypedSource names it and calls no member. */
public interface y_2<T> {
}
