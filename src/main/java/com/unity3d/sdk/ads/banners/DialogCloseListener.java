/*
 * Dialog button handler that reports the rewarded ad as closed to the ad container's interact
 * listener. It does nothing when no listener is set and ignores which button was pressed.
 */
package com.unity3d.sdk.ads.banners;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {
    final AdContainerView adContainerView;

    DialogCloseListener(AdContainerView adContainerView) {
        this.adContainerView = adContainerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (adContainerView.interactListener != null) {
            adContainerView.interactListener.onRewardedAdClosed();
        }
    }
}
