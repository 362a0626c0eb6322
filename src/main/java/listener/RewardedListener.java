package listener;

/** The game's rewarded video listener (bridge.AdManager.setRewardedVideoListener). */
public interface RewardedListener extends adapi.RewardedListener {
}
