// Stand-in for the AdFly SDK's API success callback (com.fenreria.sdk, not served): gets the body of a 200 answer.
package com.fenreria.sdk;

public interface SuccessHandler<T> {
    void onSuccess(String body);
}
