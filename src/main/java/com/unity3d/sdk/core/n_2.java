package com.unity3d.sdk.core;

/** A pending (subscription) order for the game, with its expiry time. */
public class n_2 extends k_2 {
    public long expireTime;
}
