// Stand-in for the AdFly SDK's request handle (com.fenreria.sdk, not served): cancels a running API request.
package com.fenreria.sdk;

public interface RequestHandle {
    void cancel();
}
