package orders;

import java.util.List;

/** Status of the player's orders, pushed by the game server. */
public class StatusResponse {
    public List<StatusItem> items;
    public int status;
    public Purchase purchase;

    public static class StatusItem {
        public int status;
        public long id;
        public String sku;
        public String token;
        public String type;
        public String payload;
    }

    public static class Purchase {
        public Data data;
    }

    public static class Data {
        public Object receipt;
    }
}
