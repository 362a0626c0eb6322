/*
 * Callbacks a banner loader uses to report success, failure, clicks and setErrorMessage.
 */
package com.brivatix.mads.banner;

import ads3.AdError2;

import android.view.View;

public interface LoaderCallback {

    void setErrorMessage();

    void onLoadSuccess(View view);

    void onLoadFailed(AdError2 error);

    void onAdClicked();
}
