/*
 * Forwards a card button trigger to the owning native ad's card action launcher.
 */
package com.brivatix.mads.nativead;

import android.view.View;

import ad.action.ActionUtils;

import san.textprogress.TextProgressBar;

class CardButtonClickListener implements TextProgressBar.ClickCallback {
    final MadsNativeAd.CardClickHandler outer;
    final View view;

    CardButtonClickListener(MadsNativeAd.CardClickHandler outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onTriggered(boolean isAutoOpen, boolean isOpenBrowser) {
        // ActionUtils folds both flags into one result code; the view supplies the Context, and
        // "cardbutton" tags where the launch came from.
        outer.nativeAd.mActionTrigger.launchCard(this.view.getContext(), "cardbutton", ActionUtils.resultCode(isAutoOpen, isOpenBrowser));
    }
}
