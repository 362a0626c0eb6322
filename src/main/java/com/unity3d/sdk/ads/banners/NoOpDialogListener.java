/*
 * Dialog button handler whose click does nothing beyond whatever the dialog itself does for that
 * button.
 */
package com.unity3d.sdk.ads.banners;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final AdContainerView adContainerView;

    NoOpDialogListener(AdContainerView adContainerView) {
        this.adContainerView = adContainerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
