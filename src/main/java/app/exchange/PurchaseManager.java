/*
 * Records in-app purchases and subscriptions by linking the billing bridge, the PomeloRouter
 * request layer and the app's event bus. Billing callbacks feed processPurchase, verifyPurchase
 * and the tracking methods, which send requests through PomeloRouter. Server replies come back on
 * bus event 16 and become order lists handed to AdManager. Receipts still waiting for a server
 * answer are held in pendingPurchases, keyed by SKU; they are saved to a file on pause, merged
 * back on resume, and resent by flushPending after handleCatalog accepts a catalog. Consumed order
 * IDs are kept in their own file so an order is not consumed twice, and unexpired orders sit in
 * expiringOrders until event 8 prunes them.
 */
package app.exchange;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import analytics.AnalyticsTracker;
import billing.BillingBridge;
import billing.PurchaseListener;
import billing.UserIdentity;
import ads.bridge.AdManager;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import config.UserConfig;
import events.EventBus;
import events.EventListener;
import analytics2.Analytics;
import analytics2.AppLogger;
import net.welrolor.ApiResponse;
import net.welrolor.RequestInfo;
import ads.pomelo.PomeloRouter;
import orders.OrdersResponse;
import orders.StatusResponse;
import products.CatalogResponse;
import requests.CatalogPurchaseRequest;
import requests.ConsumeRequest;
import requests.PurchaseRequest;
import requests.QueryRequest;
import requests.VerifyRequest;
import app.telemetry.CrashReporter;
import app.analytics.EventTracker;
import app.util.AppUtils;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts both as the billing bridge's purchase listener and as an event-bus listener, and register
 * must run before it gets either kind of call.
 */
public class PurchaseManager implements PurchaseListener, EventListener {

	private static String TAG = "";

	/**
	 * Last catalog accepted by handleCatalog. While it is null, findCatalogId returns -1 and
	 * onDisconnected publishes nothing.
	 */
	private CatalogResponse.Catalog catalog;
	private final boolean ready;

	private static PurchaseManager INSTANCE;

	/**
	 * Purchase payloads waiting for a server answer, keyed by SKU, so a later purchase of the same
	 * SKU replaces the earlier entry. Entries leave when flushPending resends them, when a
	 * status-3 reply names their SKU, or when savePending moves them to disk.
	 */
	final Map<String, PurchaseRequest.PurchaseData> pendingPurchases;

	/**
	 * Orders whose expireTime had not yet passed when scheduleExpiry saw them; scheduleExpiry adds
	 * under a lock on this list, and removeExpired drops entries once server time moves past
	 * expireTime.
	 */
	private final List<OrdersResponse.OrderItem> expiringOrders;
	/**
	 * Keyed by SKU, not by order ID. It keeps the latest order per SKU from handleOrdersResponse,
	 * and verifyPurchase checks it to skip verifying orders that have not expired.
	 */
	private final Map<String, OrdersResponse.OrderItem> purchasesById;

	static {
		TAG = If.a_2.e(new byte[]{}, "");
	}

	/**
	 * Starts with empty collections and no catalog; nothing is read from disk until onResume calls
	 * restorePending.
	 */
	public PurchaseManager() {
		ready = false;
		pendingPurchases = new HashMap<>();
		expiringOrders = new LinkedList<>();
		purchasesById = new HashMap<>();
	}

	/**
	 * Sends a consume request for a numeric order ID. With ignoreDuplicate true, an ID already in
	 * the consumed file is skipped; with false it is sent again, and adding it to the set twice
	 * leaves a single entry.
	 */
	private void reportOrderId(String orderId, boolean ignoreDuplicate) {
		final HashSet<String> consumed = this.loadConsumedIds();
		if (ignoreDuplicate && consumed.contains(orderId)) {
			return;
		}
		// -1 marks a parse failure: "12345" becomes 12345, while a value such as "A-17" or a
		// negative number is stopped by the check below.
		long number = -1;
		try {
			number = Long.parseLong(orderId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (number < 0) {
			Log.e(TAG, If.a_2.e(new byte[]{}, ""));
			return;
		}

		// The ID is saved before the request goes out, so it stays marked as consumed even if the
		// request fails, and retryConsume will not send it again.
		consumed.add(orderId);
		this.saveConsumedIds(consumed);

		final ConsumeRequest request = new ConsumeRequest();
		request.id = number;

		PomeloRouter.getInstance().sendRequest(If.a_2.e(new byte[]{}, ""),
				request, new ErrorResultParserCallback(this));
	}

	/**
	 * Maps a store SKU to the server catalog ID, searching inAppProducts when isProduct is true
	 * and subscriptions otherwise. It returns the first match's id, or -1 for a missing catalog,
	 * an empty or null list, or no match; items without details are skipped.
	 */
	private long findCatalogId(String sku, boolean isProduct) {
		if (catalog == null) return -1;

		List<CatalogResponse.CatalogItem> list = catalog.subscriptions;
		if (isProduct) {
			list = catalog.inAppProducts;
		}
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); ++i) {
				CatalogResponse.CatalogItem product = list.get(i);
				if (product.details != null && TextUtils.equals(product.details.sku, sku)) {
					return product.id;
				}
			}
		}
		return -1;
	}

	/**
	 * Runs on event 8. It removes every order whose expireTime is strictly before server time and
	 * calls BillingBridge.reset() only if at least one was removed. Exceptions are printed and
	 * swallowed, which can leave the list partly pruned.
	 */
	private void removeExpired() {
		try {
			if (expiringOrders.size() <= 0) {
				return;
			}
			boolean hasExpired = false;
			Iterator<OrdersResponse.OrderItem> it = expiringOrders.iterator();
			while (it.hasNext()) {
				OrdersResponse.OrderItem item = it.next();
				if (item.expireTime < ServerClock.getInstance().getServerTime()) {
					hasExpired = true;
					it.remove();
				}
			}
			if (hasExpired) {
				BillingBridge.reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the consumed-ID set from its file as JSON. A missing file, bad JSON or a null parse
	 * result all yield an empty set, so callers never receive null.
	 */
	private HashSet<String> loadConsumedIds() {
		try {
			String body = AppUtils.readFile(com.unity3d.sdk.core.h_2.getContext(),
					If.a_2.e(new byte[]{}, ""), true);
			final HashSet<String> list = com.unity3d.sdk.core.a_2.Zha().fromJson(body,
					new SetResultCallback(this).getType());
			if (list == null) {
				return new HashSet<>();
			}
			return list;
		} catch (Exception ex) {
			return new HashSet<>();
		}
	}

	/**
	 * Builds PurchaseData from the receipt JSON and signature, holds it in pendingPurchases under
	 * the receipt's SKU, then sends it with a PendingRemovalCallback that carries that SKU. The
	 * second receipt field read below is the key passed to BillingBridge for both price and
	 * currency. The price is the bridge's long value divided by 1,000,000, so 4,990,000 becomes
	 * 4.99.
	 */
	private void processPurchase(String receipt, String signature) {
		Log.v(TAG, If.a_2.e(new byte[]{}, ""));
		Analytics.trackIntValue(If.a_2.e(new byte[]{}, ""), 1, true);
		PurchaseRequest.PurchaseData data = null;
		String sku = null;
		try {
			data = new PurchaseRequest.PurchaseData();
			data.receipt = receipt;
			data.signature = signature;
			data.packageName = com.unity3d.sdk.core.h_2.getContext().getPackageName();

			// A receipt that is not valid JSON is still sent, but without SKU, price or currency,
			// and it is not held in pendingPurchases.
			try {
				JSONObject obj = new JSONObject(receipt);

				sku = obj.optString(If.a_2.e(new byte[]{}, ""), "");
				final String currency = obj.optString(If.a_2.e(new byte[]{}, ""), "");
				if (!TextUtils.isEmpty(currency)) {
					data.price = (double) BillingBridge.getLongValue(currency)
							/ 1000000;
					data.currency = BillingBridge.getCachedValue(currency);
				}
				// With an empty SKU there is no key, so the purchase is sent once and is not kept
				// for resending.
				if (!TextUtils.isEmpty(sku)) {
					pendingPurchases.put(sku, data);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		try {
			final PurchaseRequest purchase = new PurchaseRequest();
			purchase.data = data;
			// The second counter moves only when sendRequest returns true, while the first counter
			// above moves on every attempt.
			final boolean ok = PomeloRouter.getInstance().sendRequest(
					If.a_2.e(new byte[]{}, ""), purchase, new PendingRemovalCallback(this, sku));
			if (ok) {
				Analytics.trackIntValue(If.a_2.e(new byte[]{}, ""), 1, true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Resends every pending purchase. It iterates over a copy because processPurchase puts the
	 * same SKU back into pendingPurchases, so removing each key first lets the live map be
	 * refilled without disturbing the iteration.
	 */
	private void flushPending() {
		if (pendingPurchases == null || pendingPurchases.isEmpty()) {
			return;
		}
		final Iterator<Map.Entry<String, PurchaseRequest.PurchaseData>> it =
				new HashMap<>(pendingPurchases).entrySet().iterator();
		while (it.hasNext()) {
			final Map.Entry<String, PurchaseRequest.PurchaseData> entry = it.next();
			pendingPurchases.remove(entry.getKey());
			final PurchaseRequest.PurchaseData data = entry.getValue();
			Log.v(TAG, If.a_2.e(new byte[]{}, ""));
			this.processPurchase(data.receipt, data.signature);
			it.remove();
		}
	}

	/**
	 * Merges the file written by savePending into pendingPurchases, so saved entries overwrite
	 * in-memory ones with the same SKU. An empty file or a parse error leaves the map unchanged.
	 */
	private void restorePending() {
		try {
			String text = AppUtils.readFile(com.unity3d.sdk.core.h_2.getContext(),
					If.a_2.e(new byte[]{}, ""), true);
			if (TextUtils.isEmpty(text)) return;
			HashMap<String, PurchaseRequest.PurchaseData> map =
					com.unity3d.sdk.core.a_2.Zha().
							fromJson(text, new HashMapTypeToken(this).getType());
			if (map != null && !map.isEmpty()) {
				pendingPurchases.putAll(map);
			}
		} catch (Exception ignored) { }
	}

	/**
	 * Event 5 carries an int code. Only 0x25 (37) triggers anything, namely a new purchase query;
	 * every other code is ignored.
	 */
	private void handleCode(int resultCode) {
		switch (resultCode) {
			case 0x25:
				queryPurchases();
				break;
		}
	}

	/**
	 * Writes pendingPurchases as JSON, then clears the map only after a non-empty string was
	 * written. If writeFile throws, the clear is skipped and the entries stay in memory.
	 */
	private void savePending() {
		try {
			if (pendingPurchases != null) {
				final String text = com.unity3d.sdk.core.a_2.Zha().toJson(pendingPurchases);
				if (!TextUtils.isEmpty(text)) {
					AppUtils.writeFile(com.unity3d.sdk.core.h_2.getContext(),
							If.a_2.e(new byte[]{}, ""), text, true);
					pendingPurchases.clear();
				}
			}
		} catch (Exception ignored) { }
	}

	/**
	 * Sends a query with two fixed SKU entries, and the reply is handled by
	 * CatalogResponseForwarder.
	 */
	private void queryPurchases() {
		QueryRequest query = new QueryRequest();
		List<String> list = new LinkedList<>();
		list.add(If.a_2.e(new byte[]{}, ""));
		list.add(If.a_2.e(new byte[]{}, ""));
		query.skus = list;
		PomeloRouter.getInstance().sendRequest(If.a_2.e(new byte[]{}, ""), query,
				new CatalogResponseForwarder(this));
	}

	/**
	 * Logs one purchase event with price, currency and a one-element JSON array holding the order
	 * ID and a count of 1. It returns early for a null purchase, an empty SKU, a purchase with no
	 * SKUs, or the matching purchaseType when hp() on the purchase is true.
	 */
	private void reportPurchase(Purchase purchase, String purchaseType, String sku) {
		if (purchase == null) return;
		if (TextUtils.isEmpty(sku)) return;
		if (If.a_2.e(new byte[]{}, "").equals(purchaseType) && purchase.hp()) return;
		final ArrayList<String> items = purchase.getSkus();
		if (items.isEmpty()) return;

		final double price = (double) BillingBridge.getLongValue(sku)
				/ 1000000;
		final String currency = BillingBridge.getCachedValue(sku);
		final String orderId = purchase.getOrderId();
		// If building the JSON fails, the event is still logged, with this empty string.
		String json = "";

		try {
			JSONObject og = new JSONObject();
			og.put(If.a_2.e(new byte[]{}, ""), orderId);
			og.put(If.a_2.e(new byte[]{}, ""), 1);
			JSONArray arr = new JSONArray();
			arr.put(og);
			json = arr.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		EventTracker.getInstance().logEvent(price, currency, json);
	}

	/**
	 * Sends the purchase to AnalyticsTracker under a name picked by purchaseType, then logs a
	 * crash-reporter attribute under the same name. The attribute holds the bridge's string value,
	 * the currency and the raw long value without dividing by 1,000,000. Each step has its own
	 * try, so a failure in the first does not stop the second.
	 */
	private void trackPurchase(Purchase purchase, String purchaseType, String sku) {
		if (purchase == null) return;
		if (TextUtils.isEmpty(sku)) return;

		final ArrayList<String> skus = purchase.getSkus();
		if (skus.isEmpty()) return;

		String name = If.a_2.e(new byte[]{}, "");
		if (TextUtils.equals(purchaseType, If.a_2.e(new byte[]{}, ""))) {
			name = If.a_2.e(new byte[]{}, "");
		}

		final double price = (double) BillingBridge.getLongValue(sku) / 1000000;
		final String currency = BillingBridge.getCachedValue(sku);
		final String orderId = purchase.getOrderId();

		try {
			AnalyticsTracker.trackMappedEvent(name, price, currency, orderId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			final String body = new StringBuilder().
					append(BillingBridge.getStringValue(sku)).
					append(If.a_2.e(new byte[]{}, "")).
					append(currency).
					append(If.a_2.e(new byte[]{}, "")).
					append(BillingBridge.getLongValue(sku)).toString();
			CrashReporter.logAttribute(UserIdentity.application.getApplicationContext(),
					name, body);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Turns each order in the reply into an entry for AdManager.addPendingOrders, records it in
	 * purchasesById and passes it to scheduleExpiry. The payload is re-serialized through
	 * JSONObject and Base64-encoded with NO_WRAP; a payload that is not a JSON object leaves that
	 * field unset, but the order is still added.
	 */
	private void handleOrdersResponse(String resp) {
		Log.v(TAG, If.a_2.e(new byte[]{}, ""));
		final OrdersResponse response = com.unity3d.sdk.core.a_2.Zha().fromJson(resp,
				OrdersResponse.class);
		if (response != null && response.orders != null) {
			Log.v(TAG, If.a_2.e(new byte[]{}, ""));
			final List<com.unity3d.sdk.core.n_2> list = new LinkedList<>();
			for (OrdersResponse.OrderItem or : response.orders) {
				final com.unity3d.sdk.core.n_2 item = new com.unity3d.sdk.core.n_2();
				item.id = or.sku;
				item.orderId = or.id + "";
				item.uPc = or.token;
				item.expireTime = or.expireTime;
				item.tPc = or.type;
				try {
					item.vPc = Base64.encodeToString(new JSONObject(or.payload).toString().getBytes(), Base64.NO_WRAP);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				list.add(item);
				// A later order with the same SKU replaces the earlier one here, while
				// expiringOrders can hold both.
				purchasesById.put(or.sku, or);
				scheduleExpiry(or);
			}
			Log.v(TAG, If.a_2.e(new byte[]{}, ""));
			AdManager.getInstance().addPendingOrders(list);
		}
	}

	/**
	 * Creates the shared instance on the first call and returns that same instance on later calls.
	 */
	public static PurchaseManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PurchaseManager();
		}
		return INSTANCE;
	}

	/**
	 * When items are present, each status-1 item not yet consumed goes to AdManager.addOrders, and
	 * each status-3 item removes its SKU, read from a nested payload object, from
	 * pendingPurchases. Without items, a top-level status 3 removes a SKU taken from the purchase
	 * receipt, and any other status is only logged.
	 */
	private void handleStatusResponse(String resp) {
		final StatusResponse response = com.unity3d.sdk.core.a_2.Zha().fromJson(resp,
				StatusResponse.class);
		if (response.items != null) {
			Log.v(TAG, If.a_2.e(new byte[]{}, ""));
			final HashSet<String> consumed = this.loadConsumedIds();
			final List<com.unity3d.sdk.core.k_2> list = new LinkedList<>();
			for (StatusResponse.StatusItem item : response.items) {
				if (item.status == 1) {
					// This ID was already sent by reportOrderId, so it is logged and reported
					// instead of being handed over again.
					if (consumed.contains(item.id + "")) {
						Log.v(TAG, If.a_2.e(new byte[]{}, "") + item.id);
						CrashReporter.reportError(If.a_2.e(new byte[]{}, "") + item.id);
						continue;
					}
					final com.unity3d.sdk.core.k_2 info = new com.unity3d.sdk.core.k_2();
					info.id = item.sku;
					info.orderId = item.id + "";
					info.uPc = item.token;
					info.tPc = item.type;

					try {
						info.vPc = Base64.encodeToString(new JSONObject(item.payload).toString().getBytes(), Base64.NO_WRAP);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					list.add(info);
				} else if (item.status == 3) {
					Log.v(TAG, If.a_2.e(new byte[]{}, ""));
					try {
						final String sku = new JSONObject(item.payload).getJSONObject(If.a_2.e(new byte[]{}, "")).optString(If.a_2.e(new byte[]{}, ""));
						if (pendingPurchases != null) {
							pendingPurchases.remove(sku);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			Log.v(TAG, If.a_2.e(new byte[]{}, ""));
			AdManager.getInstance().addOrders(list);
		} else if (response.status == 0x03) {
			Log.v(TAG, If.a_2.e(new byte[]{}, ""));
			try {
				final String payload = com.unity3d.sdk.core.a_2.Zha().toJson(response.purchase.data.receipt);
				final String sku = new JSONObject(payload).optString(If.a_2.e(new byte[]{}, ""));
				if (pendingPurchases != null) {
					pendingPurchases.remove(sku);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			Log.v(TAG, If.a_2.e(new byte[]{}, "") + response.status);
		}
	}

	/**
	 * Called with receipt JSON from onSkuDetailsReceived. If purchasesById holds an unexpired
	 * order for the receipt's SKU, that order is passed to scheduleExpiry again and no request is
	 * sent. Otherwise a VerifyRequest goes out with the receipt, plus price and currency when a
	 * SKU was read.
	 */
	private void verifyPurchase(String receipt) {
		Log.v(TAG, If.a_2.e(new byte[]{}, ""));
		DebugLog.verbose(TAG, If.a_2.e(new byte[]{}, "") + receipt);
		String sku = null;
		try {
			JSONObject purchase = new JSONObject(receipt);
			sku = purchase.getString(If.a_2.e(new byte[]{}, ""));
			if (purchasesById != null && !purchasesById.isEmpty()) {
				OrdersResponse.OrderItem item = purchasesById.get(sku);
				// An expireTime equal to server time counts as valid here and in scheduleExpiry,
				// while removeExpired drops only times strictly earlier.
				if (item != null && (item.expireTime >= ServerClock.getInstance().getServerTime())) {
					Log.v(TAG, If.a_2.e(new byte[]{}, ""));

					scheduleExpiry(item);
					return;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Analytics.trackIntValue(If.a_2.e(new byte[]{}, ""), 1, true);
		final VerifyRequest req = new VerifyRequest();
		final VerifyRequest.VerifyData data = new VerifyRequest.VerifyData();
		if (!TextUtils.isEmpty(sku)) {
			data.price = (double) BillingBridge.getLongValue(sku)
					/ 1000000;
			data.currency = BillingBridge.getCachedValue(sku);
		}
		req.data = data;
		data.receipt = receipt;
		final boolean ok = PomeloRouter.getInstance().sendRequest(
				If.a_2.e(new byte[]{}, ""), req, new ResultParserCallback(this));
		if (ok) {
			Analytics.trackIntValue(If.a_2.e(new byte[]{}, ""), 1,
					true);
		}
	}

	/**
	 * Accepts a catalog reply only when its code is 0; a nonzero code logs the message and returns
	 * before any state changes. It stores the catalog, passes its SKU lists to the billing bridge,
	 * then resets the bridge and flushes pending purchases, so resending waits for a catalog.
	 */
	final void handleCatalog(String payloadText) {
		ApiResponse response = (CatalogResponse) com.unity3d.sdk.core.a_2.Zha().fromJson(payloadText, CatalogResponse.class);
		if (response.code != 0) {
			Log.e(TAG, response.message);
			return;
		}
		Object data = response.data;
		if (data == null) return;
		catalog = (CatalogResponse.Catalog) data;
		List<CatalogResponse.CatalogItem> subscriptions = catalog.subscriptions;
		List<CatalogResponse.CatalogItem> products = catalog.inAppProducts;
		String[] subs = null;
		String[] inapps = null;
		if (subscriptions != null && subscriptions.size() > 0) {
			// Each array has one slot per catalog item, and an item without details leaves a null
			// at its index, so positions match the catalog lists.
			subs = new String[subscriptions.size()];
			for (int n = 0; n < subscriptions.size(); ++n) {
				if (subscriptions.get(n).details != null) {
					subs[n] = subscriptions.get(n).details.sku;
				}
			}
		}
		if (products != null && products.size() > 0) {
			inapps = new String[products.size()];
			for (int n = 0; n < products.size(); ++n) {
				if (products.get(n).details != null) {
					inapps[n] = products.get(n).details.sku;
				}
			}
		}

		// The user ID and product lists are set only when at least one list had items, but reset
		// and flushPending run in every case.
		if (subs != null || inapps != null) {
			BillingBridge.setUserId("" + UserConfig.getInstance().getUid());
			BillingBridge.configureProducts(subs, inapps);
		}
		BillingBridge.reset();
		flushPending();
	}

	/**
	 * Sends a CatalogPurchaseRequest for a SKU. BillingBridge.checkFeature decides both the route
	 * and whether findCatalogId searches subscriptions or in-app products. An unknown SKU is
	 * logged and nothing is sent, and a non-empty internalId is sent as the payload.
	 */
	public void consumeOrder(String sku, String internalId) {
		final boolean isSubscription = BillingBridge.checkFeature(sku);
		String route = If.a_2.e(new byte[]{}, "");
		if (isSubscription) {
			route = If.a_2.e(new byte[]{}, "");
		}
		long catalogId = findCatalogId(sku, !isSubscription);
		if (catalogId < 0) {
			Log.e(TAG, If.a_2.e(new byte[]{}, ""));
			return;
		}

		CatalogPurchaseRequest request = new CatalogPurchaseRequest();
		request.catalogId = catalogId;

		if (!TextUtils.isEmpty(internalId)) {
			request.payload = internalId;
		}
		PomeloRouter.getInstance().sendRequest(route, request, new CacheKeyCallback(this, sku));
	}

	/**
	 * Event 5 carries an Integer for handleCode, and event 8 prunes expired orders. Event 16
	 * carries a RequestInfo whose route picks the status or orders handler, and whose clientId
	 * field holds the reply text those handlers parse.
	 */
	@Override
	public void onEvent(int eventId, Object arg) {
		switch (eventId) {
			case 5:
				handleCode((Integer) arg);
				break;
			case 8:
				removeExpired();
				break;
			case 16:
				RequestInfo info = (RequestInfo) arg;
				try {
					String route = info.route;
					if (route.equals(If.a_2.e(new byte[]{}, ""))) {
						handleStatusResponse(info.clientId);
					} else if (route.equals(If.a_2.e(new byte[]{}, ""))) {
						handleOrdersResponse(info.clientId);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					CrashReporter.reportError(If.a_2.e(new byte[]{}, "") + ex.getMessage());
				}
				break;
		}
	}

	public boolean isReady() {
		return BillingBridge.isReady();
	}

	/**
	 * Makes this object the billing bridge's listener and subscribes it to events 9, 16, 5 and 8.
	 * Call it before expecting any callbacks.
	 */
	public void register(Activity activity) {
		BillingBridge.initialize(activity, this);
		EventBus.getInstance().addListener(this, 9);
		EventBus.getInstance().addListener(this, 16);
		EventBus.getInstance().addListener(this, 5);
		EventBus.getInstance().addListener(this, 8);
	}

	/**
	 * Treats the string as a purchase receipt and verifies it, catching exceptions so the billing
	 * caller never sees them.
	 */
	@Override
	public void onSkuDetailsReceived(String s) {
		Log.v(TAG, If.a_2.e(new byte[]{}, ""));
		try {
			verifyPurchase(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves unanswered purchases to disk so they survive the process stopping; onResume brings
	 * them back.
	 */
	public void onPause(Activity activity) {
		savePending();
	}

	public void onResume(Activity activity) {
		restorePending();
	}

	@Override
	public void onBillingError(int errorCode) {

	}

	/**
	 * Publishes the cached catalog to AdManager as subscription and product lists. Items without
	 * details, or with no price string from the bridge, are skipped, and a null list leaves its
	 * setter uncalled.
	 */
	@Override
	public void onDisconnected() {
		if (catalog != null) {
			if (catalog.subscriptions != null) {
				String price;
				final List<com.unity3d.sdk.core.f_2> subs = new LinkedList<>();
				for (CatalogResponse.CatalogItem cat : catalog.subscriptions) {
					price = null;
					if (cat.details != null) {
						price = BillingBridge.getStringValue(cat.details.sku);
					}
					if (TextUtils.isEmpty(price)) continue;
					final com.unity3d.sdk.core.f_2 sub = new com.unity3d.sdk.core.f_2();
					String code = cat.details.sku;
					sub.id = code;
					sub.price = price;
					sub.nPc = BillingBridge.readValue(code);
					sub.type = If.a_2.e(new byte[]{}, "");
					subs.add(sub);
				}
				AdManager.getInstance().setSubscriptions(subs);
			}
			if (catalog.inAppProducts != null) {
				String price;
				final List<com.unity3d.sdk.core.f_2> products = new LinkedList<>();
				for (CatalogResponse.CatalogItem cat : catalog.inAppProducts) {
					price = null;
					if (cat.details != null) {
						price = BillingBridge.getStringValue(cat.details.sku);
					}
					if (TextUtils.isEmpty(price)) continue;
					final com.unity3d.sdk.core.f_2 product = new com.unity3d.sdk.core.f_2();
					String code = cat.details.sku;
					product.id = code;
					product.price = price;
					product.nPc = BillingBridge.readValue(code);
					product.type = If.a_2.e(new byte[]{}, "");
					products.add(product);
				}
				AdManager.getInstance().setProducts(products);
			}
		}
	}

	@Override
	public void onPurchaseSaved(String purchase, String signature) {
		Log.v(TAG, If.a_2.e(new byte[]{}, ""));
		processPurchase(purchase, signature);
	}

	public void init() {
	}

	/**
	 * Consumes the order only if its ID is not already in the consumed file.
	 */
	public void retryConsume(String orderId) {
		reportOrderId(orderId, true);
	}

	/**
	 * Acts only on response code 0 and a non-null purchase, and takes the first SKU, or an empty
	 * string when there is none. Tracking needs an order ID, and reportPurchase runs only when
	 * d_2.hia() returns false.
	 */
	@Override
	public void onPurchasesUpdated(BillingResult r, Purchase p, String type) {
		if (r.getResponseCode() == 0x00) {
			if (p == null) return;
			try {
				String sku = "";
				final ArrayList<String> skus = p.getSkus();
				if (skus.size() > 0) {
					sku = skus.get(0);
				}
				if (!TextUtils.isEmpty(p.getOrderId())) {
					trackPurchase(p, type, sku);
				}
				if (!com.unity3d.sdk.core.d_2.hia()) {
					reportPurchase(p, type, sku);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overwrites the consumed-ID file with the whole set as JSON. Write errors are dropped, so the
	 * disk copy can lag behind the set.
	 */
	private void saveConsumedIds(HashSet<String> ids) {
		try {
			AppUtils.writeFile(com.unity3d.sdk.core.h_2.getContext(), If.a_2.e(new byte[]{}, ""), com.unity3d.sdk.core.a_2.Zha().toJson(ids), true);
		} catch (Exception ignored) { }
	}

	/**
	 * Adds the order only when expireTime is at or after server time; an expired order is just
	 * logged. There is no de-duplication, so each call adds another entry for the same order.
	 */
	private void scheduleExpiry(OrdersResponse.OrderItem or) {
		if (or != null) {
			synchronized(this.expiringOrders) {
				if (or.expireTime >= ServerClock.getInstance().getServerTime()) {
					this.expiringOrders.add(or);
					AppLogger.debug(TAG, new StringBuilder().
							append(If.a_2.e(new byte[]{}, "")).append(or.sku).toString());
				} else {
					AppLogger.debug(TAG, new StringBuilder().
							append(If.a_2.e(new byte[]{}, "")).append(or.sku).toString());
				}
			}
		}
	}
}
