package ads.listeners;

/** The events of ads8.AdManager2's rewarded units. */
public interface AdStateListener extends adunits.RewardedListener {
}
