package com.unity3d.sdk.core;

/** An order for the game: product id, order id, token (uPc), payload (vPc), type (tPc). */
public class k_2 {
    public String id;
    public String orderId;
    public String uPc;
    public String vPc;
    public String tPc;
}
