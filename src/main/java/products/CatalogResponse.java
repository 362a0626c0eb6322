package products;

import java.util.List;

import net.welrolor.ApiResponse;

/** The game server's product catalog: subscriptions and in-app products with their store ids. */
public class CatalogResponse extends ApiResponse<CatalogResponse.Catalog> {

    public static class Catalog {
        public List<CatalogItem> subscriptions;
        public List<CatalogItem> inAppProducts;
    }

    public static class CatalogItem {
        public long id;
        public Details details;
    }

    public static class Details {
        public String sku;
    }
}
