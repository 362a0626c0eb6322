package reactive;

import disposal.Handle;

/** Receives the items, the error or the completion of a source. */
public interface Receiver<T> {
    void onSubscribe(Handle d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
