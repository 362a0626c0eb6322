package Kf;

/** RxJava's SingleSource under its shrunk name. */
public interface S_2<T> extends io.reactivex.SingleSource<T> {
}
