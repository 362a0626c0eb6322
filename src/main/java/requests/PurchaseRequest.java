package requests;

/** A store purchase sent to the game server for its record. */
public class PurchaseRequest {
    public PurchaseData data;

    public static class PurchaseData {
        public String receipt;
        public String signature;
        public String packageName;
        public double price;
        public String currency;
    }
}
