package com.unity3d.sdk.core;

/** The ad callbacks' name for SdkInitializer (getGson). */
public class GsonProvider extends SdkInitializer {
}
