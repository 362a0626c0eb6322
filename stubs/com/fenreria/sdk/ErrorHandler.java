// Stand-in for the AdFly SDK's API error callback (com.fenreria.sdk, not served): gets the non-200 answer, or
// null and the transport error.
package com.fenreria.sdk;

public interface ErrorHandler<T> {
    void onError(HttpCall.Response<String> response, Throwable error);
}
