/*
 * Wraps an RxJava Disposable as a RequestHandle; cancel disposes it, triggering the cancellable
 * registered in HttpRequests.
 */
package com.fenreria.sdk;

class RxCancelable implements RequestHandle {
    private io.reactivex.disposables.Disposable disposable;

    public RxCancelable(io.reactivex.disposables.Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void cancel() {
        disposable.dispose();
    }
}
