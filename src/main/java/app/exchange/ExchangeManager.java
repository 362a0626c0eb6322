/*
 * Sends product, exchange and event requests through the PomeloRouter singleton and turns server
 * JSON replies into models that it serializes and pushes to AdManager. Each request gets a
 * callback object bound to this instance. Exchange replies rebuild exchangeMap and a rule-group
 * list. Purchase-list replies and single purchase results both go through convertRecord, so a
 * purchase is mapped the same way on either path.
 */
package app.exchange;

import android.text.TextUtils;
import android.util.Log;

import api.model.ErrorModels;
import api.model.PurchaseModels;
import api.model.RuleModels;
import ads.bridge.AdManager;
import com.unity3d.sdk.core.SdkInitializer;
import ads.pomelo.PomeloRouter;
import requests.EventRequest;
import requests.ProductsRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ExchangeManager implements Events.EventListener {

    public final String TAG = Strings.StringDecoder.decode(new byte[]{}, "");


    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static ExchangeManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ExchangeManager();
        }
        return INSTANCE;
    }

    private ExchangeManager() {

    }
    public void init() {
    }

    @Override
    public void onEvent(int eventType, Object obj) {
    }

    /**
     * The data argument is not read; any refresh simply re-queries the full list.
     */
    public void onRefresh(String data) {
        queryAll();
    }

    /**
     * The request carries a one-element key list built from a fixed decoded string, and the reply
     * goes to an ExchangeResponseForwarder bound to this instance.
     */
    public void queryItems(List<Integer> ids) {
        ProductsRequest req = new ProductsRequest();
        List<String> lst = new LinkedList<String>();
        lst.add(Strings.StringDecoder.decode(new byte[]{}, ""));
        req.keys = lst;

        PomeloRouter.getInstance().sendRequest(Strings.StringDecoder.decode(new byte[]{}, ""), req, new ExchangeResponseForwarder(ExchangeManager.this));
    }

    /**
     * No keys are set on this request, and its reply is handled by a ListResponseForwarder rather
     * than the exchange forwarder.
     */
    public void queryAll() {
        ProductsRequest req = new ProductsRequest();

        PomeloRouter.getInstance().sendRequest(Strings.StringDecoder.decode(new byte[]{}, ""), req, new ListResponseForwarder(ExchangeManager.this));

    }

    public void onNoop(String data) {

    }

    /**
     * The callback keeps eventId, so the reply can be tied back to the event that caused it.
     */
    public void postEvent(int eventId, Map<String, String> params) {
        EventRequest packet = new EventRequest();
        packet.eventId = eventId;
        packet.params = params;
        packet.tag = Strings.StringDecoder.decode(new byte[]{}, "");
        PomeloRouter.getInstance().sendRequest(Strings.StringDecoder.decode(new byte[]{}, ""),packet, new IndexedPayloadCallback(ExchangeManager.this,eventId));
    }

    /**
     * Null or empty content is replaced with a fixed default before it is stored under a single
     * key, so the server always gets a value; processType doubles as the event id.
     */
    public void reportResult(int processType, String content) {
        Map<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(content)) {
            content = Strings.StringDecoder.decode(new byte[]{}, "");
        }
        params.put(Strings.StringDecoder.decode(new byte[]{}, ""), content);
        EventRequest packet = new EventRequest();
        packet.eventId = processType;
        packet.params = params;
        packet.tag = Strings.StringDecoder.decode(new byte[]{}, "");
        PomeloRouter.getInstance().sendRequest(Strings.StringDecoder.decode(new byte[]{}, ""), packet, new IndexedPayloadCallbackB(ExchangeManager.this,processType));

    }

    private static ExchangeManager INSTANCE;

    /**
     * Maps item id to item from the latest exchange reply that had at least one item; an empty or
     * failed reply leaves the previous contents in place.
     */
    Map<Integer, ResponseModels.ExchangeResponse.ExchangeItem> exchangeMap = new HashMap<Integer, ResponseModels.ExchangeResponse.ExchangeItem>();
    /**
     * A non-zero code only logs the message. Otherwise id, entries and condition of each item are
     * copied into a RuleGroup, and the whole list goes to AdManager.updateExchange. With duplicate
     * ids, both groups stay in the list but the map keeps only the later item.
     */
    final void handleExchangeResponse(String json) {

        ResponseModels.ExchangeResponse resp = SdkInitializer.getGson().fromJson(json, ResponseModels.ExchangeResponse.class);
        if (resp.code != 0) {
            Log.e(TAG, resp.message);
        } else if (resp.data != null) {

            List<ResponseModels.ExchangeResponse.ExchangeItem> lst = resp.data.exchange;
            if (lst != null && lst.size() > 0) {
                List<RuleModels.RuleGroup> out = new ArrayList<RuleModels.RuleGroup>();
                // Clearing right before the loop drops items the new reply no longer contains.
                exchangeMap.clear();
                for (int i = 0; i < lst.size(); i++) {
                    RuleModels.RuleGroup g = new RuleModels.RuleGroup();
                    g.id = lst.get(i).id;
                    g.entries = lst.get(i).entries;
                    g.condition = lst.get(i).condition;
                    out.add(g);

                    exchangeMap.put(lst.get(i).id, lst.get(i));
                }
                AdManager.getInstance().updateExchange(SdkInitializer.getGson().toJson(out));

            }
        }

    }


    /**
     * A non-zero code logs and sends nothing, and null data also sends nothing. An empty list
     * sends a fixed string to updateProducts, and a non-empty one sends the converted records.
     */
    final void handleListResponse(String json) {

        ResponseModels.PurchaseListResponse resp = SdkInitializer.getGson().fromJson(json, ResponseModels.PurchaseListResponse.class);
        if (resp.code != 0) {
            Log.e(TAG, resp.message);
        } else if (resp.data != null) {
            List<ResponseModels.PurchaseListResponse.PurchaseRecord> lst = resp.data;
            if (lst.size() > 0) {

                List<PurchaseModels.PurchaseItem> out = new LinkedList<PurchaseModels.PurchaseItem>();
                for (int i = 0; i < lst.size(); i++) {
                    ResponseModels.PurchaseListResponse.PurchaseRecord it = lst.get(i);
                    PurchaseModels.PurchaseItem p = new PurchaseModels.PurchaseItem();
                    convertRecord(it, p);
                    out.add(p);
                }

                AdManager.getInstance().updateProducts(SdkInitializer.getGson().toJson(out));

            } else {

                AdManager.getInstance().updateProducts(Strings.StringDecoder.decode(new byte[]{}, ""));
            }
        }

    }

    /**
     * resp.code is narrowed to int. err is filled only when that status is non-zero, so a reply
     * with code 0 goes out with status 0 and no message.
     */
    final void sendStatus(int code, String json, String type) {
        ResponseModels.StatusResponse resp = SdkInitializer.getGson().fromJson(json, ResponseModels.StatusResponse.class);
        ErrorModels.ErrorInfo err = new ErrorModels.ErrorInfo();
        err.status = (int) resp.code;
        err.type = type;
        err.errorCode = code;
        if (err.status != 0) {
            err.err = resp.message;
        }
        AdManager.getInstance().updateStatus(SdkInitializer.getGson().toJson(err));

    }

    /**
     * Types 1, 2 and 4 each get their own label; a null item or any other type, such as 3, falls
     * through to the last label.
     */
    final String typeName(ResponseModels.ExchangeResponse.ExchangeItem it) {
        if (it != null) {
            if (it.type == 1) {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            } else if (it.type == 2) {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            } else if (it.type == 4) {
                return Strings.StringDecoder.decode(new byte[]{}, "");
            }
        }

        return Strings.StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * With no exchangeItem, statusCode and type keep the defaults of the new PurchaseItem. Status
     * 3 and 4 get their own state labels and every other status shares one. code is copied only
     * when non-empty.
     */
    private void convertRecord(ResponseModels.PurchaseListResponse.PurchaseRecord it, PurchaseModels.PurchaseItem p) {
        p.id = it.id;

        if (it.exchangeItem != null) {

            p.statusCode = it.exchangeItem.id;

            p.type = typeName(it.exchangeItem);
        }
        p.amount = it.amount;
        p.reference = it.reference;

        if (it.status == 3) {
            p.state = Strings.StringDecoder.decode(new byte[]{}, "");
        } else if (it.status == 4) {
            p.state = Strings.StringDecoder.decode(new byte[]{}, "");
        } else {
            p.state = Strings.StringDecoder.decode(new byte[]{}, "");
        }
        if (it.codeInfo != null && !TextUtils.isEmpty(it.codeInfo.code)) {
            p.code = it.codeInfo.code;
        }

    }

    /**
     * Any exception from parsing, conversion or the AdManager call is printed and swallowed, and
     * then nothing is sent.
     */
    public void handlePurchaseResult(String json) {
        try {
            ResponseModels.PurchaseListResponse.PurchaseRecord it = SdkInitializer.getGson().fromJson(json, ResponseModels.PurchaseListResponse.PurchaseRecord.class);

            PurchaseModels.PurchaseItem p = new PurchaseModels.PurchaseItem();
            convertRecord(it, p);
            AdManager.getInstance().updatePurchase(SdkInitializer.getGson().toJson(p));

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

}
