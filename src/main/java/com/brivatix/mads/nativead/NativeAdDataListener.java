package com.brivatix.mads.nativead;

import ad.request.AdData;

import ads3.AdError2;

/**
 * Gets one result per load, either the ad data or an AdError2.
 */
public interface NativeAdDataListener {
    public void onError(AdError2 loadError);

    public void onLoaded(AdData adData);
}
