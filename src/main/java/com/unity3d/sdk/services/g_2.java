package com.unity3d.sdk.services;

/** Field rules of the socket's protobuf schema: required, optional (Omd) and repeated (Pmd). */
public enum g_2 {
    required,
    Omd,
    Pmd
}
