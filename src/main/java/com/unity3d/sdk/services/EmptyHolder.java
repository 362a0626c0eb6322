/*
 * Declares a class with no fields or methods, so only its type and default constructor exist.
 */
package com.unity3d.sdk.services;

public class EmptyHolder {
}
