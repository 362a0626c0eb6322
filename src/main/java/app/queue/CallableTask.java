/*
 * Narrows Callable so that call returns T without declaring checked exceptions.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface CallableTask<T> extends Callable<T> {
    @Override
    T call();
}
