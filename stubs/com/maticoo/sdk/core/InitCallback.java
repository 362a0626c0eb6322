// Stand-in for the Maticoo ads SDK (com.maticoo.sdk.core.InitCallback).
package com.maticoo.sdk.core;

import com.maticoo.sdk.utils.error.InternalError;

public interface InitCallback {
    void onSuccess();

    void onError(InternalError error);
}
