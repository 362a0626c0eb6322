/*
 * Delivers lifecycle events to a wrapped AppLifecycleObserver through direct calls rather than
 * reflection. Only ON_START reaches onStart().
 */
package com.unity3d.sdk.services;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {

    final AppLifecycleObserver mReceiver;

    AppLifecycleObserver_LifecycleAdapter(AppLifecycleObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The observer has no ON_ANY handler, so calls flagged onAny return at once.
        if (onAny) {
            return;
        }
            if (event == Lifecycle.Event.ON_START) {
                // With no logger the call runs unconditionally, and otherwise approveCall decides
                // whether onStart runs.
                if (!hasLogger || logger.approveCall(Strings.StringDecoder.decode(new byte[]{}, ""), 1)) {
                    mReceiver.onStart();
                }
            }
    }
}
