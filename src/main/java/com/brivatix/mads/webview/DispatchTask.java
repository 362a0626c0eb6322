/*
 * Task that carries one JavaScript bridge action and its data, and in onResult passes both to the
 * bridge listener's AdWebView through dispatchEvent.
 */
package com.brivatix.mads.webview;

import ads3.BackgroundTask;

class DispatchTask extends BackgroundTask.HandlerTask {
    final String action;
    final String data;
    final JsBridgeListener bridgeListener;

    DispatchTask(JsBridgeListener listener, String action, String data) {
        this.bridgeListener = listener;
        this.action = action;
        this.data = data;
    }

    @Override
    public void onResult() {
        bridgeListener.adWebView.dispatchEvent(action, data);
    }
}
