/*
 * Self-bounded interface: both addFilter overloads return T, so calls can chain; they differ only
 * in the kind of encoder accepted for a filter class.
 */
package registry;

import app.encoding.ContextValueEncoder;
import app.encoding.TypedValueEncoder;

import androidx.annotation.NonNull;

public interface Filterable<T extends Filterable<T>> {

    @NonNull
    <U> T addFilter(@NonNull Class<U> filterType, @NonNull TypedValueEncoder<? super U> encoder);

    @NonNull
    <U> T addFilter(@NonNull Class<U> filterType, @NonNull ContextValueEncoder<? super U> encoder);
}
