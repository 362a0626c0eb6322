// Stand-in for the AdFly SDK's image load handle (com.fenreria.sdk, not served): cancels a running image load.
package com.fenreria.sdk;

public interface LoadHandle {
    void cancel();
}
