package callback;

/** The game's listener for rewards earned in the offerwall (JSON of the reward and order ids). */
public interface AdListener {
    void onReward(String rewards);
}
