/*
 * Adapts an RxJava Disposable to LoadHandle, so cancelling an image load disposes its
 * subscription.
 */
package com.fenreria.sdk;

class DisposableHandle implements LoadHandle {
    private final io.reactivex.disposables.Disposable disposable;

    public DisposableHandle(io.reactivex.disposables.Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void cancel() {
        disposable.dispose();
    }
}
