package orders;

import java.util.List;

/** The player's subscription orders, pushed by the game server. */
public class OrdersResponse {
    public List<OrderItem> orders;

    public static class OrderItem {
        public String sku;
        public long id;
        public String token;
        public long expireTime;
        public String type;
        public String payload;
    }
}
