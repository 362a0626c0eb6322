package requests;

/** A subscription receipt sent to the game server to verify. */
public class VerifyRequest {
    public VerifyData data;

    public static class VerifyData {
        public String receipt;
        public double price;
        public String currency;
    }
}
