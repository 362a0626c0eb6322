/*
 * Handles clicks on the container's close button. Once the countdown view reports it has finished,
 * the close is reported and the countdown state is reset. Before that, an exit confirmation dialog
 * is shown instead.
 */
package com.unity3d.sdk.ads.banners;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final AdContainerView adContainerView;

    CloseButtonListener(AdContainerView adContainerView) {
        this.adContainerView = adContainerView;
    }

    @Override
    public void onClick(View v) {
        if (adContainerView.countdownView.getFinishState()) {
            if (adContainerView.interactListener != null) {
                adContainerView.interactListener.onRewardedAdClosed();
            }
            adContainerView.countdownView.resetState();
        } else {
            adContainerView.showExitDialog();
        }
    }
}
