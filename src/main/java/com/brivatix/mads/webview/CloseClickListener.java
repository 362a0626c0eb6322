/*
 * Click handler that closes its WebViewActivity by finishing it when the attached view is clicked.
 */
package com.brivatix.mads.webview;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    CloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
