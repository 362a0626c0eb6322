/*
 * Callback that receives a Filterable in order to configure it.
 */
package registry;

import androidx.annotation.NonNull;

public interface Configurer {
    void configure(@NonNull Filterable<?> context);
}
