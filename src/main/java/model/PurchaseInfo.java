package model;

/** A purchase's owner and product. */
public class PurchaseInfo {
    public String uid;
    public String sku;
}
