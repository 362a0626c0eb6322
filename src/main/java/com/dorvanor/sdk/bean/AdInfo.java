package com.dorvanor.sdk.bean;

/**
 * What the express (template) ad views read of an ad: whether its close button is turned off.
 */
public class AdInfo {
    private boolean closeDisabled;

    public boolean isCloseDisabled() {
        return closeDisabled;
    }

    public void setCloseDisabled(boolean closeDisabled) {
        this.closeDisabled = closeDisabled;
    }
}
