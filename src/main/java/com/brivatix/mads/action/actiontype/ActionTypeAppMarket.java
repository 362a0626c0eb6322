package com.brivatix.mads.action.actiontype;

import android.text.TextUtils;

import ad.request.AdData;

/**
 * Type -4, the secondary step of a card button: an app ad whose app is not installed opens its
 * market page.
 */
public class ActionTypeAppMarket extends ActionTypeMarket {

    @Override
    public int getActionType() {
        return -4;
    }

    @Override
    public boolean shouldTryHandlingAction(AdData ad, int actionType) {
        return !TextUtils.isEmpty(ActionTypeOpenApp.packageOf(ad));
    }
}
