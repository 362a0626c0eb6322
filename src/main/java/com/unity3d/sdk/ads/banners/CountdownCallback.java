package com.unity3d.sdk.ads.banners;

/** Ticks (whole seconds left) and the end of a countdown, fed by {@link LoadingTimer}. */
public interface CountdownCallback {
    void onTick(int currentTime);

    void onFinish();
}
