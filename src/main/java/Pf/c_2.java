package Pf;

/** RxJava's Disposable under its shrunk name. */
public interface c_2 extends io.reactivex.disposables.Disposable {
}
