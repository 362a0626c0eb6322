package com.unity3d.sdk.core;

import com.google.gson.Gson;

/** The purchase and config code's name for SdkInitializer.getGson(). */
public class a_2 {

    public static Gson Zha() {
        return SdkInitializer.getGson();
    }
}
