// Stand-in for the AdFly-type SDK (com.fenreria.sdk.core.SdkInitializationListener).
package com.fenreria.sdk.core;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
