package Kf;

/** A shrunk RxJava consumer type; app.queue.ItemMatcher extends it and calls no member. */
public interface q_2<T> {
}
