package com.fenreria.sdk;

class RxCancelable implements RequestHandle {
    private Pf.c_2 disposable;

    public RxCancelable(Pf.c_2 disposable) {
        this.disposable = disposable;
    }

    /**
     * Forwards to dispose() on the object passed to the constructor.
     */
    @Override
    public void cancel() {
        disposable.dispose();
    }
}
