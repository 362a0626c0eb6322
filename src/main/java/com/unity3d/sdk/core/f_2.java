package com.unity3d.sdk.core;

/** A product for the game: id, price text, title (nPc) and type. */
public class f_2 {
    public String id;
    public String price;
    public String nPc;
    public String type;
}
