/* Stand-in for the AppLovin MAX reward (not served here); the project only passes it on. */
package com.applovin.mediation;

public interface MaxReward {
}
