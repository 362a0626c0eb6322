/*
 * Callback interface for billing outcomes: an updated purchase with its transaction token, a saved
 * SKU and token pair, an error response code, received SKU details and a disconnection.
 */
package billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;

public interface PurchaseListener {

    void onPurchasesUpdated(BillingResult billingResult, Purchase purchases, String transactionToken);

    void onPurchaseSaved(String savedSkuValue, String savedTokenValue);

    void onBillingError(int responseCodeValue);

    void onSkuDetailsReceived(String skuId);

    void onDisconnected();
}
