/*
 * Opens product links and requests rewards. openLink looks up the product link and purchase URL in
 * ProductCatalog, fires an asynchronous HTTP request to the purchase URL, then starts a view
 * intent on the link from the stored activity. requestReward sends through PomeloRouter, and
 * handleResult turns the reply into JSON for the listener set by setListener. Without a stored
 * activity no link is opened, and without a listener results are dropped.
 */
package app.exchange;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.unity3d.sdk.core.SdkInitializer;
import http.HttpClient;
import http.HttpRequest;
import ads.manager.DataListener;
import ads.manager.ProductCatalog;
import ads.pomelo.PomeloRouter;
import requests.RewardRequest;

import java.util.List;

public class LinkHandler {

    private static String TAG = "";
    static {
        // TAG is set once when the class loads.
        TAG = Strings.StringDecoder.decode(new byte[]{}, "");
    }

    private static LinkHandler INSTANCE;

    public static LinkHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LinkHandler();
        }
        return INSTANCE;
    }

    /**
     * Only the activity is kept; openLink uses it to start the intent.
     */
    public void setActivity(Activity act, ViewGroup group) {
        activity = act;

    }

    /**
     * Each of the three lookups returns early after a log when its result is empty. The HTTP
     * request is sent before the activity check, so it still goes out when no activity is set.
     */
    public void openLink(String productId) {
        if (TextUtils.isEmpty(productId)) {
            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));

            return;
        }
        String productUrl = ProductCatalog.getInstance().getProductLink(productId);
        if (TextUtils.isEmpty(productUrl)) {

            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));

            return;
        }
        Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + productId);

        String objName = ProductCatalog.getInstance().buildPurchaseUrl(productId);
        if (TextUtils.isEmpty(objName)) {
            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        final HttpRequest req = new HttpRequest.Builder()
                .url(objName)
                .build();
        // The call is queued, not run in place. Failures reach HttpFailureLogger, and nothing
        // waits for the result before the link opens.
        new HttpClient.Builder().build().newCall(req).enqueue(new HttpFailureLogger(this));

        if (activity != null) {
            Intent intent = new Intent(Strings.StringDecoder.decode(new byte[]{}, ""));
            Uri content_url = Uri.parse(productUrl);
            intent.setData(content_url);
            activity.startActivity(intent);
        }
    }

    public void setListener(DataListener listener) {

        this.listener = listener;
    }

    /**
     * Only network goes into the request; productId and count travel in the callback for use with
     * the reply.
     */
    public void requestReward(final String productId, String network, final int count) {
        RewardRequest packet = new RewardRequest();
        packet.network = network;
        PomeloRouter.getInstance().sendRequest(Strings.StringDecoder.decode(new byte[]{}, ""), packet, new RequestCallbackG(this,productId,count));
    }

    /**
     * A non-zero code reports that code and message. A missing data field reports -1 with a fixed
     * message, and otherwise the list is turned into products JSON with productStatus.
     */
    final void handleResult(final String productId, final int productStatus, String json) {

        ResponseModels.ProductResponse res = SdkInitializer.getGson().fromJson(json, ResponseModels.ProductResponse.class);
        if (res.code != 0) {

            if (listener != null) {
                listener.onDataReceived(ProductCatalog.getInstance().buildResultJson(productId, (int) res.code, res.message));
            }

        }
        else if (res.data == null) {
            Log.v(TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
            if (listener != null) {
                listener.onDataReceived(ProductCatalog.getInstance().buildResultJson(productId, -1, Strings.StringDecoder.decode(new byte[]{}, "")));
            }
        } else {
            List lst = res.data;
            String prodJson = ProductCatalog.getInstance().buildProductsJson(productId, productStatus, lst);
            if (listener != null) {
                listener.onDataReceived(prodJson);
            }
        }
    }
    private DataListener listener;
    private Activity activity;
}
