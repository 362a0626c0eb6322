package Kf;

/** RxJava's Maybe under its shrunk name. */
public abstract class C_2<T> extends io.reactivex.Maybe<T> implements H_2<T> {
}
