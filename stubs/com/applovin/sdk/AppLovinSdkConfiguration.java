/* Stand-in for the AppLovin MAX SDK's init result (not served here); the project reads nothing from it. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
