/*
 * Reports the ad SDK version from ads3.AdsFacade and performs no permission request. @Keep keeps
 * the class through code shrinking.
 */
package com.dorvanor.san.sdk;

import android.content.Context;

import androidx.annotation.Keep;

import com.dorvanor.base.IAdExternalManager;

@Keep
public class ExternalManagerImpl implements IAdExternalManager {
    @Override
    public void requestPermissionIfNecessary(Context context) {

    }

    @Override
    @Keep
    public String getSDKVersion() {
        return ads3.AdsFacade.getVersion();
    }
}
