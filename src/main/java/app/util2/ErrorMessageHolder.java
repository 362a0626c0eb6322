/*
 * Holds a single static AdCallback that supplies a key and a close hook. When nothing has been
 * set, it lazily installs a default whose key is an empty string and whose onClose does nothing.
 */
package app.util2;

import ads4.AdCallback;

public class ErrorMessageHolder {
    public static String getKey() {
        return getProvider().getKey();
    }

    private static AdCallback provider;

    /**
     * Replaces any current provider; passing null makes the next call install the default.
     */
    public static void setErrorMessageProvider(AdCallback provider) {
        ErrorMessageHolder.provider = provider;
    }

    /** Installs the default provider unless one was set. */
    public static void initialize() {
        getProvider();
    }

    public static void onClose() {
        getProvider().onClose();
    }

    /**
     * Every public method goes through this accessor, so it never returns null.
     */
    private static AdCallback getProvider() {
        if (provider == null) {
            provider = new EmptyErrorMessage();
        }
        return provider;
    }

    static class EmptyErrorMessage implements AdCallback {

        private EmptyErrorMessage() {}

        @Override
        public String getKey() {
            // Callers such as ParamsBuilder send this empty key when no provider is set.
            return "";
        }

        @Override
        public void onClose() { }
    }
}
