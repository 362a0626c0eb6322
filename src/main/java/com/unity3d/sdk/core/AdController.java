/*
 * Adjust attribution listener: each time attribution changes, it calls resetCache on the SdkFacade
 * singleton.
 */
package com.unity3d.sdk.core;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import sdk.launcher.SdkFacade;

public class AdController implements OnAttributionChangedListener {

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        SdkFacade.getInstance().resetCache();
    }
}
