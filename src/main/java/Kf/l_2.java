package Kf;

/** A shrunk RxJava source type; app.queue.LifecycleProvider names it and calls no member. */
public interface l_2<T> {
}
