package disposalutil;

import java.util.concurrent.atomic.AtomicReference;

import disposal.Handle;

/** Helpers for a handle slot held in an AtomicReference; DISPOSED marks a disposed slot. */
public enum HandleHelper implements Handle {
    DISPOSED;

    /** Marks the slot disposed and disposes the handle it held; false if it already was disposed. */
    public static boolean dispose(AtomicReference<Handle> slot) {
        Handle current = slot.getAndSet(DISPOSED);
        if (current == DISPOSED) {
            return false;
        }
        if (current != null) {
            current.dispose();
        }
        return true;
    }

    /** Puts d into an empty slot; d is disposed instead when the slot is taken or disposed. */
    public static boolean attach(AtomicReference<Handle> slot, Handle d) {
        if (slot.compareAndSet(null, d)) {
            return true;
        }
        d.dispose();
        return false;
    }

    /** True only for the first handle: a later one is disposed and refused. */
    public static boolean validate(Handle current, Handle next) {
        if (next == null) {
            return false;
        }
        if (current != null) {
            next.dispose();
            return false;
        }
        return true;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
