package com.fenreria.sdk;

class DisposableHandle implements LoadHandle {
    private final Pf.c_2 disposable;

    public DisposableHandle(Pf.c_2 disposable) {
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
