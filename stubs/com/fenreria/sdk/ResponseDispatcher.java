// Stand-in for the AdFly SDK's API result dispatcher (com.fenreria.sdk, not served): hands a result to the
// success or the error callback.
package com.fenreria.sdk;

class ResponseDispatcher<T> {
    private final SuccessHandler<T> success;
    private final ErrorHandler<T> error;

    ResponseDispatcher(SuccessHandler<T> success, ErrorHandler<T> error) {
        this.success = success;
        this.error = error;
    }

    void success(String body) {
        if (success != null) {
            success.onSuccess(body);
        }
    }

    void failure(HttpCall.Response<String> response, Throwable throwable) {
        if (error != null) {
            error.onError(response, throwable);
        }
    }
}
