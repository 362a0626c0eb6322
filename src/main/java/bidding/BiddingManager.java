package bidding;

/**
 * Another name of {@link BidManager}.
 */
public class BiddingManager extends BidManager {

    private BiddingManager() {
    }
}
