package com.brivatix.mads.nativead;

import ad.request.AdData;

import adcore.LoadError;

/**
 * Gets one result per load, either the ad data or a LoadError.
 */
public interface NativeAdDataListener {
    public void onError(LoadError loadError);

    public void onLoaded(AdData adData);
}
