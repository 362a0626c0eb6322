/*
 * Receives bridge action results and submits each one to the shared TaskExecutor as a DispatchTask
 * instead of dispatching it directly.
 */
package com.brivatix.mads.webview;

import ads3.TaskExecutor;

import app.report.ActionListener;

class JsBridgeListener implements ActionListener {
    final AdWebView adWebView;

    JsBridgeListener(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public void onActionResult(String action, String data) {
        TaskExecutor.getInstance().submit(new DispatchTask(this, action, data));
    }
}
