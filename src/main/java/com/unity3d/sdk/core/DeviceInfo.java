/*
 * Plain data holder with five public String fields and no behavior; each field carries the ha.e_2
 * annotation.
 */
package com.unity3d.sdk.core;

public class DeviceInfo {
    @ha.e_2("")
    public String id;
    @ha.e_2("")
    public String orderId;
    @ha.e_2("")
    public String trackingPc;
    @ha.e_2("")
    public String userPc;
    @ha.e_2("")
    public String vendorPc;
}
