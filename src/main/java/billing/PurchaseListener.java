package billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.h_2;

public interface PurchaseListener {

    void onPurchasesUpdated(h_2 billingResult, Purchase purchases, String transactionToken);

    void onPurchaseSaved(String savedSkuValue, String savedTokenValue);

    void onBillingError(int responseCodeValue);

    void onSkuDetailsReceived(String skuId);

    void onDisconnected();
}
