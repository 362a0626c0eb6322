/*
 * Keeps one lazily created, ordered list of interstitial adapters and decides which one to show.
 * loadConfig or init rebuilds the list, and every adapter reports events to a single
 * AdEventForwarder that holds this manager; the caller's own listener is stored by setListener and
 * read back through getListener. showInterstitial scans the list by index and shows the first
 * available adapter; when the scan reaches the last entry unavailable or near its limit, every
 * adapter's loop count is reset, looping is enabled and loopPending is set so resetLoopCounts can
 * repeat that reset later. With an empty list, readiness checks and showing go to SpinAdManager
 * instead.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.adapter.BdInterstitialAdapter;
import app.adapter.BigoInterstitialAdapter;
import app.adapter.SpinInteractiveAdapter;

import java.util.ArrayList;
import java.util.List;

import adapi.AdEventListener2;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.AdSdk;
import strings.StringDecoder;

public class InterstitialManager {
    /**
     * Created on the first getInstance call and then reused for the process.
     */
    private static InterstitialManager instance = null;
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private AdEventListener2 listener = null;
    /**
     * Built once in the constructor and passed to each adapter the loaders create, so all adapters
     * report to this manager through the same object.
     */
    private AdEventListener2 innerListener = null;
    private List<adapi.InterstitialAd2> adList = null;
    /**
     * Set by showInterstitial only when the list ran to its limit; resetLoopCounts acts only while
     * it is true, and the next show with a non-empty list clears it first.
     */
    private boolean loopPending = false;

    private InterstitialManager() {
        adList = new ArrayList<>();
        innerListener = new AdEventForwarder(this);
    }

    public static InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    /**
     * Gates the resetCounts pass at the end of loadConfig on AdSdk having been initialized.
     */
    private boolean isEnabled() {
        return AdSdk.isInitialized();
    }

    /**
     * Package-private, so only code in ads2 can call it; it does nothing unless the last show set
     * loopPending and the list is non-empty.
     */
    final void resetLoopCounts() {
        if (loopPending && adList != null && adList.size() > 0) {
            for (int i = 0; i < adList.size(); i++) {
                adapi.InterstitialAd2 ad = adList.get(i);
                ad.resetLoopCount();
            }
        }
    }

    /**
     * Returns true at the first adapter, in list order, whose isAdReady is true; the placement
     * argument is not used.
     */
    public boolean isAdReady2(String placement) {
        boolean ready = false;
        if (adList == null || adList.size() <= 0) {
            return ad.manager.SpinAdManager.getInstance().isInteractiveReady3();
        }
        for (int i = 0; i < adList.size(); i++) {
            adapi.InterstitialAd2 ad = adList.get(i);
            ready = ad.isAdReady();
            if (ready) {
                break;
            }
        }
        return ready;
    }

    public void setListener(AdEventListener2 adEventListener) {
        this.listener = adEventListener;
    }

    /**
     * The placement string is passed unchanged to the adapter that is shown; an empty list skips
     * all loop bookkeeping.
     */
    public void showInterstitial(Activity activity, String placement) {
        if (adList == null || adList.size() <= 0) {
            ad.manager.SpinAdManager.getInstance().openInteractive();
            return;
        }
        boolean isShowing = false;
        int size = adList.size();
        boolean isLimited = false;
        // Example with three adapters: if 0 is unavailable and 1 is available, 1 is shown and
        // isLimited stays false; if 0 and 1 are unavailable and 2 is available but near its limit,
        // 2 is shown and isLimited is true; if all three are unavailable, nothing is shown and
        // isLimited is true.
        for (int i = 0; i < size; i++) {
            adapi.InterstitialAd2 ad = adList.get(i);
            if (!ad.isAvailable()) {
                if (i == size - 1) {
                    isLimited = true;
                }
            } else {
                if (ad.isNearLimit() && i == size - 1) {
                    isLimited = true;
                }
                ad.show(activity, placement);
                isShowing = true;
                break;
            }
        }
        // Reached only when every adapter was unavailable; a log line is the only result.
        if (!isShowing) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
        // Cleared on each call so a flag left by an earlier show does not keep resetLoopCounts
        // active.
        loopPending = false;
        // Rearms the whole list, not just the adapter that ran out, before any further show.
        if (isLimited) {
            loopPending = true;
            for (int j = 0; j < adList.size(); j++) {
                adList.get(j).resetLoopCount();
                adList.get(j).setLoopEnabled(true);
            }
        }
    }

    /**
     * 加载插屏配置，JSONObject Array 类型的数据
     */
    public void loadConfig(JSONArray adInfoList) {
        // Each call clears and rebuilds adList, so earlier adapters are dropped and the array
        // order becomes the order showInterstitial tries them in.
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        int priority;
        int loopCount;
        try {
            // A null or empty array yields one default SpinInteractiveAdapter with no priority or
            // loop count set on it.
            if (adInfoList == null || adInfoList.length() <= 0) {// 1、没有配置数据
                this.adList.clear();
                SpinInteractiveAdapter spinInteractiveAdapter = new SpinInteractiveAdapter(AdSdk.getContext(), StringDecoder.decode(new byte[]{}, ""));
                spinInteractiveAdapter.setListener(innerListener);
                this.adList.add(spinInteractiveAdapter);
            } else {// 2、遍历解析配置参数
                this.adList.clear();
                for (int i = 0; i < adInfoList.length(); i++) {
                    // optJSONObject gives null for a non-object entry; adInfo.opt then throws
                    // inside the inner try, so that entry keeps its initial adapter value and -1
                    // for both numbers.
                    JSONObject adInfo = adInfoList.optJSONObject(i);
                    String adapter = StringDecoder.decode(new byte[]{}, "");
                    // -1 marks a missing or unparsable value and is passed to the adapter's
                    // setters unchanged.
                    priority = -1;
                    loopCount = -1;
                    // 读取字段出错时跳过其余字段和日志
                    try {
                        Object o = adInfo.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (o != null) {
                            adapter = o.toString();
                        }
                        o = adInfo.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (o != null) {
                            String value = o.toString();
                            try {
                                // Parsing through double and truncating accepts numbers and
                                // numeric strings alike: 2, "2.0" and 2.7 all give 2, while a
                                // non-numeric string is ignored and leaves -1.
                                priority = (int) Double.parseDouble(value);
                            } catch (Exception e) {
                            }
                        }
                        o = adInfo.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (o != null) {
                            String value = o.toString();
                            try {
                                loopCount = (int) Double.parseDouble(value);
                            } catch (Exception e) {
                            }
                        }
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + adapter + StringDecoder.decode(new byte[]{}, "") + priority + StringDecoder.decode(new byte[]{}, "") + loopCount);
                    } catch (Exception e) {
                    }
                    // An entry whose name matches none of the three branches adds nothing, so an
                    // array of only unknown names leaves the list empty and later calls fall back
                    // to SpinAdManager.
                    if (TextUtils.equals(adapter, StringDecoder.decode(new byte[]{}, ""))) {
                        SpinInteractiveAdapter spinInteractiveAdapter = new SpinInteractiveAdapter(AdSdk.getContext(), adapter);
                        spinInteractiveAdapter.setPriority(priority);
                        spinInteractiveAdapter.setLoopCount(loopCount);
                        spinInteractiveAdapter.setListener(innerListener);
                        this.adList.add(spinInteractiveAdapter);
                    } else if (TextUtils.equals(adapter, StringDecoder.decode(new byte[]{}, ""))) {
                        BdInterstitialAdapter bdInterstitialAdapter = new BdInterstitialAdapter(AdSdk.getContext(), adapter);
                        bdInterstitialAdapter.setPriority(priority);
                        bdInterstitialAdapter.setLoopCount(loopCount);
                        bdInterstitialAdapter.setListener(innerListener);
                        this.adList.add(bdInterstitialAdapter);
                    } else if (TextUtils.equals(adapter, StringDecoder.decode(new byte[]{}, ""))) {
                        BigoInterstitialAdapter bigoInterstitialAdapter = new BigoInterstitialAdapter(AdSdk.getContext(), adapter);
                        bigoInterstitialAdapter.setPriority(priority);
                        bigoInterstitialAdapter.setLoopCount(loopCount);
                        bigoInterstitialAdapter.setListener(innerListener);
                        this.adList.add(bigoInterstitialAdapter);
                    }
                }
            }
        } catch (Exception e) {
            // 解析失败时只保留默认插屏
            this.adList.clear();
            // Any exception outside the per-entry field reads, such as one from an adapter
            // constructor, discards every entry added so far and leaves only the default adapter.
            SpinInteractiveAdapter spinInteractiveAdapter = new SpinInteractiveAdapter(AdSdk.getContext(), StringDecoder.decode(new byte[]{}, ""));
            spinInteractiveAdapter.setListener(innerListener);
            this.adList.add(spinInteractiveAdapter);
        }
        // When the SDK is not yet initialized, resetCounts is not called here for the new
        // adapters.
        if (isEnabled()) {
            if (adList != null && adList.size() > 0) {
                for (int i = 0; i < adList.size(); i++) {
                    adapi.InterstitialAd2 ad = adList.get(i);
                    ad.resetCounts();
                }
            }
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // Produces the same single default adapter as loadConfig does for empty input, but never
        // calls resetCounts.
        this.adList.clear();
        SpinInteractiveAdapter spinInteractiveAdapter = new SpinInteractiveAdapter(AdSdk.getContext(), StringDecoder.decode(new byte[]{}, ""));
        spinInteractiveAdapter.setListener(innerListener);
        this.adList.add(spinInteractiveAdapter);
    }

    public AdEventListener2 getListener() {
        return listener;
    }

}
