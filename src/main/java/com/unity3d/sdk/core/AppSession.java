package com.unity3d.sdk.core;

/** The game layer's context holder under the name some files use: see h_2. */
public class AppSession extends h_2 {
}
