package sdk.init;

import app.sdk.BasicSdkProxy;

/**
 * Whether the SDK has started: the name the package receiver asks; BasicSdkProxy knows it.
 */
public class ModuleInit {

    public static boolean isInitialized() {
        return BasicSdkProxy.isInitialized();
    }
}
