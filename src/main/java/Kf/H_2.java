package Kf;

/** RxJava's MaybeSource under its shrunk name. */
public interface H_2<T> extends io.reactivex.MaybeSource<T> {
}
