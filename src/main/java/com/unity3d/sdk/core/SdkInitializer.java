package com.unity3d.sdk.core;

import com.google.gson.Gson;

/** The game layer's one Gson instance (model fields by their Java names). */
public class SdkInitializer {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
