package Kf;

/** RxJava's CompletableSource under its shrunk name. */
public interface i_2 extends io.reactivex.CompletableSource {
}
