package disposal;

/** A resource that can be disposed (the operators' name for RxJava's Disposable). */
public interface Handle extends io.reactivex.disposables.Disposable {
}
