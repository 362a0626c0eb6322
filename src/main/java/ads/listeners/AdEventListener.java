package ads.listeners;

import ads.RewardedAdCallback;

/** The ad events by unit or placement name (those of ads.RewardedAdCallback), as ads8.AdManager2 hands them on. */
public interface AdEventListener extends RewardedAdCallback {
}
