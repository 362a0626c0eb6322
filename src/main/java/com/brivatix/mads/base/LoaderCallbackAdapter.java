/*
 * Adapts a source Callback to the loader. onError reports SOURCE_ERROR, and each onProgress call
 * starts loadAd again with the loader's AdData, whatever the length.
 */
package com.brivatix.mads.base;

import ad.source.Callback;

import ads3.AdError2;

class LoaderCallbackAdapter implements Callback {
    final HandleLoader loader;

    LoaderCallbackAdapter(HandleLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError() {
        loader.reportError(AdError2.SOURCE_ERROR);
    }

    @Override
    public void onProgress(long len) {
        loader.loadAd(loader.adData);
    }
}
