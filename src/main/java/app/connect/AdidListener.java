/*
 * Forwards a response's clientId to SessionManager.handleLoginResponse only when the id is neither
 * null nor empty; other responses are dropped without any call.
 */
package app.connect;

import android.text.TextUtils;

import net.welrolor.RequestInfo;
import socket.MessageCallback;

class AdidListener implements MessageCallback {
    final SessionManager sessionManager;
    AdidListener(SessionManager sm) {
        sessionManager = sm;
    }

    @Override
    public void onResponse(RequestInfo req) {
        if (!TextUtils.isEmpty(req.clientId)) {
            sessionManager.handleLoginResponse(req.clientId);
        }
    }
}
