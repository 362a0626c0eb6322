package com.unity3d.sdk.core;

import com.google.gson.Gson;

/**
 * The game layer's one Gson instance (model fields by their Java names); getInstance is the SDK facade
 * (interstitial chance and interval, device id).
 */
public class SdkInitializer {

    public static sdk.launcher.SdkFacade getInstance() {
        return sdk.launcher.SdkFacade.getInstance();
    }

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
