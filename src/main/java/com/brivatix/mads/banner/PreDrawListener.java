/*
 * Before each draw of the watched view tree, calls the hub's getErrorMessage and returns true so
 * drawing continues.
 */
package com.brivatix.mads.banner;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final AdEventHub hub;

    PreDrawListener(AdEventHub hub) {
        this.hub = hub;
    }

    @Override
    public boolean onPreDraw() {
        hub.getErrorMessage();
        return true;
    }

}
