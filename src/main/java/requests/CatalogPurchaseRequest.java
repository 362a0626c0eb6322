package requests;

/** Opens an order for a catalog product, with the game's own payload. */
public class CatalogPurchaseRequest {
    public long catalogId;
    public String payload;
}
