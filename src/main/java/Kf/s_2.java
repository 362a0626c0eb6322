package Kf;

/** A shrunk RxJava stream type; app.queue.ValueSupplier names it and calls no member. */
public interface s_2<T> {
}
