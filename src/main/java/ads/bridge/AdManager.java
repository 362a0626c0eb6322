package ads.bridge;

import android.util.Log;

import com.unity3d.sdk.core.f_2;
import com.unity3d.sdk.core.k_2;
import com.unity3d.sdk.core.n_2;

import java.util.List;

/**
 * What the SDK hands the game: whether ads are on, the game id, the player's data, and the purchase and
 * exchange results as JSON. The game reads the latest of each; the orders, pending orders, products and
 * subscriptions go to the game's callback (AdsHost).
 */
public class AdManager {

    private static final String TAG = "GameData";
    private static final AdManager INSTANCE = new AdManager();

    private boolean enabled;
    private String gameId;
    private String userData;
    private String exchange;
    private String products;
    private String status;
    private String purchase;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    private String put(String name, String json) {
        Log.v(TAG, name + " " + json);
        return json;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        put("enabled", String.valueOf(enabled));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setGameId(String gameId) {
        this.gameId = put("gameId", gameId);
    }

    public String getGameId() {
        return gameId;
    }

    public void setUserData(String userData) {
        this.userData = put("userData", userData);
    }

    public String getUserData() {
        return userData;
    }

    public void updateExchange(String json) {
        exchange = put("exchange", json);
    }

    public String getExchange() {
        return exchange;
    }

    public void updateProducts(String json) {
        products = put("products", json);
    }

    public String getProducts() {
        return products;
    }

    public void updateStatus(String json) {
        status = put("status", json);
    }

    public String getStatus() {
        return status;
    }

    public void updatePurchase(String json) {
        purchase = put("purchase", json);
    }

    public String getPurchase() {
        return purchase;
    }

    public void addOrders(List<k_2> list) {
        AdsHost.getInstance().getCallback().onItemsReceived(list);
    }

    public void addPendingOrders(List<n_2> list) {
        AdsHost.getInstance().getCallback().onBatchReady(list);
    }

    public void setProducts(List<f_2> list) {
        AdsHost.getInstance().getCallback().onListReceived(list);
    }

    public void setSubscriptions(List<f_2> list) {
        AdsHost.getInstance().getCallback().onFrameListReceived(list);
    }
}
