// Stand-in for the AdFly SDK's image load callback (com.fenreria.sdk, not served).
package com.fenreria.sdk;

public interface LoadCallback<T> {
    void onLoaded(T loaded);

    void onFailed();
}
