package disposalutil;

import disposal.Handle;

/** A handle that holds nothing and counts as disposed. */
public enum EmptyHandle implements Handle {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
