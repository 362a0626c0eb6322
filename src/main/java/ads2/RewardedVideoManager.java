/*
 * Chooses and shows rewarded video ads from one lazily created, ordered list of reward adapters,
 * each wired to a shared ForwardingEventListener that holds this manager. loadFromMaps, loadConfig
 * and init each clear and rebuild the list; loadFromMaps takes a list of maps and builds only
 * Fenreria and RX adapters, while loadConfig takes a JSON array and also builds Bigo and Bd ones.
 * showRewardedVideo shows the first available adapter and, when its scan decides the list is
 * limited, resets every loop count, enables looping and sets loopPending so resetLoopCounts can
 * repeat that reset later. hasRewardedVideo reports whether any adapter is ready, and both it and
 * showing go to FenreriaManager when the list is empty.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import ads.fenreria.bridge.FenreriaManager;

import app.adapter.FenreriaRewardAdapter;
import app.adapter.BdRewardAdapter;
import app.adapter.BigoRewardAdapter;
import app.adapter.RXRewardAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adapi.RewardedListener;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.AdSdk;
import strings.StringDecoder;

public class RewardedVideoManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RewardedVideoManager instance = null;

    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    private RewardedListener listener = null;

    /**
     * Built once in the constructor and handed to every adapter created by the three loaders.
     */
    private RewardedListener innerListener = null;
    private List<adapi.RewardedAd> adList = null;
    /**
     * True only after a showRewardedVideo call found the list limited; the next show with a
     * non-empty list clears it before deciding again.
     */
    private boolean loopPending = false;

    private RewardedVideoManager() {
        adList = new ArrayList<adapi.RewardedAd>();
        innerListener = new ForwardingEventListener(this);
    }

    public static RewardedVideoManager getInstance() {
        if (instance == null) {
            instance = new RewardedVideoManager();
        }
        return instance;
    }

    /**
     * Gates the resetCounts pass at the end of both loaders on AdSdk being initialized.
     */
    private boolean isEnabled() {
        return AdSdk.isInitialized();
    }

    /**
     * Package-private; it resets loop counts again only while loopPending is set and the list is
     * non-empty.
     */
    final void resetLoopCounts() {
        if (loopPending && adList != null && adList.size() > 0) {
            for (int i = 0; i < adList.size(); i++) {
                adapi.RewardedAd ad = adList.get(i);
                ad.resetLoopCount();
            }
        }
    }

    /**
     * 从map数据中，加载激励视频数据，List<Map<String, Object>> 类型的数据
     */
    public void loadFromMaps(List<Map<String, Object>> shuju) {
        // Rebuilds adList from the maps in list order, which becomes the order showRewardedVideo
        // tries adapters in.
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        int priority;
        int loopCount;
        try {
            // A null or empty list gives one default FenreriaRewardAdapter with no priority or
            // loop count set.
            if (shuju == null || shuju.size() <= 0) {// 1、数据为空，用默认数据
                this.adList.clear();

                FenreriaRewardAdapter fenreriaRewardAdapter = new FenreriaRewardAdapter(AdSdk.getContext(), StringDecoder.decode(new byte[]{}, ""));
                fenreriaRewardAdapter.setListener(innerListener);
                this.adList.add(fenreriaRewardAdapter);
            } else {// 2、用配置数据
                this.adList.clear();
                for (int i = 0; i < shuju.size(); i++) {
                    // A null map makes the get below throw inside the inner try, so the entry
                    // keeps its initial adapter value and -1 for both numbers.
                    Map<String, Object> adInfo = shuju.get(i);
                    String adapter = StringDecoder.decode(new byte[]{}, "");
                    priority = -1;
                    loopCount = -1;
                    // 读取字段出错时跳过其余字段和日志
                    try {
                        // Unlike the JSON loader, a missing key sets adapter to null instead of
                        // keeping the initial value, and a non-String value throws
                        // ClassCastException, which skips the priority and loop count reads for
                        // this entry.
                        adapter = (String) adInfo.get(StringDecoder.decode(new byte[]{}, ""));
                        Object o = adInfo.get(StringDecoder.decode(new byte[]{}, ""));
                        if (o != null) {
                            String value = o.toString();
                            try {
                                // Accepts Integer, Double or numeric strings by going through
                                // double and truncating: 3, 3.9 and "3.0" all give 3; anything
                                // unparsable leaves -1.
                                priority = (int) Double.parseDouble(value);
                            } catch (Exception e) {
                            }
                        }
                        o = adInfo.get(StringDecoder.decode(new byte[]{}, ""));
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

                    // Only two names are checked here, producing FenreriaRewardAdapter or
                    // RXRewardAdapter; any other name, including those loadConfig turns into Bigo
                    // or Bd adapters, adds nothing.
                    if (TextUtils.equals(adapter, StringDecoder.decode(new byte[]{}, ""))) {
                        FenreriaRewardAdapter fenreriaRewardAdapter = new FenreriaRewardAdapter(AdSdk.getContext(), adapter);
                        fenreriaRewardAdapter.setPriority(priority);
                        fenreriaRewardAdapter.setLoopCount(loopCount);
                        fenreriaRewardAdapter.setListener(innerListener);
                        this.adList.add(fenreriaRewardAdapter);
                    } else if (TextUtils.equals(adapter, StringDecoder.decode(new byte[]{}, ""))) {
                        RXRewardAdapter rxRewardAdapter = new RXRewardAdapter(AdSdk.getContext(), adapter);
                        rxRewardAdapter.setPriority(priority);
                        rxRewardAdapter.setLoopCount(loopCount);
                        rxRewardAdapter.setListener(innerListener);
                        this.adList.add(rxRewardAdapter);
                    }

                }
            }
        } catch (Exception e) {
            // 解析失败时只保留默认激励视频
            this.adList.clear();
            // Any exception outside the per-entry reads throws away the partly built list and
            // keeps only the default adapter.
            FenreriaRewardAdapter fenreriaRewardAdapter = new FenreriaRewardAdapter(AdSdk.getContext(), StringDecoder.decode(new byte[]{}, ""));
            fenreriaRewardAdapter.setListener(innerListener);
            this.adList.add(fenreriaRewardAdapter);
        }
        // Without SDK initialization the new adapters are left without a resetCounts call.
        if (isEnabled()) {
            if (adList != null && adList.size() > 0) {
                for (int i = 0; i < adList.size(); i++) {
                    adapi.RewardedAd ad = adList.get(i);
                    ad.resetCounts();
                }
            }
        }
    }

    public void setListener(RewardedListener rewardedListener) {
        this.listener = rewardedListener;
    }

    /**
     * 加载激励视频配置
     *
     * @param adInfoList JSONObject array类型的数据
     */
    public void loadConfig(JSONArray adInfoList) {
        // Same flow as loadFromMaps but reads a JSON array and recognizes four adapter names.
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        int loopCount;
        int priority;
        try {
            // A null or empty array yields the single default FenreriaRewardAdapter.
            if (adInfoList == null || adInfoList.length() <= 0) {// 1、没有配置数据
                this.adList.clear();
                FenreriaRewardAdapter fenreriaRewardAdapter = new FenreriaRewardAdapter(AdSdk.getContext(), StringDecoder.decode(new byte[]{}, ""));
                fenreriaRewardAdapter.setListener(innerListener);
                this.adList.add(fenreriaRewardAdapter);
            } else {// 2、遍历解析配置参数
                this.adList.clear();
                for (int i = 0; i < adInfoList.length(); i++) {
                    // A non-object entry comes back null, so adInfo.opt throws in the inner try
                    // and the entry keeps its initial adapter value with -1 for priority and loop
                    // count.
                    JSONObject adInfo = adInfoList.optJSONObject(i);
                    String adapter = StringDecoder.decode(new byte[]{}, "");
                    priority = -1;
                    loopCount = -1;
                    // 读取字段出错时跳过其余字段和日志
                    try {
                        // A missing key leaves adapter at its initial value; a present non-string
                        // value is turned into text with toString.
                        Object o = adInfo.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (o != null) {
                            adapter = o.toString();
                        }
                        o = adInfo.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (o != null) {
                            String value = o.toString();
                            try {
                                // Truncation example: a priority of 1.8 or "1.8" becomes 1; a
                                // value such as "high" fails parsing and stays -1.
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
                    // Names are tested in order and the first match wins; an entry matching none
                    // of the four adds nothing, and a list left empty sends later calls to
                    // FenreriaManager.
                    if (TextUtils.equals(adapter, StringDecoder.decode(new byte[]{}, ""))) {
                        FenreriaRewardAdapter fenreriaRewardAdapter = new FenreriaRewardAdapter(AdSdk.getContext(), adapter);
                        fenreriaRewardAdapter.setPriority(priority);
                        fenreriaRewardAdapter.setLoopCount(loopCount);
                        fenreriaRewardAdapter.setListener(innerListener);
                        this.adList.add(fenreriaRewardAdapter);
                    } else if (TextUtils.equals(adapter, StringDecoder.decode(new byte[]{}, ""))) {
                        BigoRewardAdapter bigoRewardAdapter = new BigoRewardAdapter(AdSdk.getContext(), adapter);
                        bigoRewardAdapter.setPriority(priority);
                        bigoRewardAdapter.setLoopCount(loopCount);
                        bigoRewardAdapter.setListener(innerListener);
                        this.adList.add(bigoRewardAdapter);
                    } else if (TextUtils.equals(adapter, StringDecoder.decode(new byte[]{}, ""))) {
                        BdRewardAdapter bdRewardAdapter = new BdRewardAdapter(AdSdk.getContext(), adapter);
                        bdRewardAdapter.setPriority(priority);
                        bdRewardAdapter.setLoopCount(loopCount);
                        bdRewardAdapter.setListener(innerListener);
                        this.adList.add(bdRewardAdapter);
                    } else if (TextUtils.equals(adapter, StringDecoder.decode(new byte[]{}, ""))) {
                        RXRewardAdapter rxRewardAdapter = new RXRewardAdapter(AdSdk.getContext(), adapter);
                        rxRewardAdapter.setPriority(priority);
                        rxRewardAdapter.setLoopCount(loopCount);
                        rxRewardAdapter.setListener(innerListener);
                        this.adList.add(rxRewardAdapter);
                    }
                }
            }
        } catch (Exception e) {
            // 解析失败时只保留默认激励视频
            this.adList.clear();
            // Any exception outside the per-entry reads leaves just the default adapter in the
            // list.
            FenreriaRewardAdapter fenreriaRewardAdapter = new FenreriaRewardAdapter(AdSdk.getContext(), StringDecoder.decode(new byte[]{}, ""));
            fenreriaRewardAdapter.setListener(innerListener);
            this.adList.add(fenreriaRewardAdapter);
        }
        if (isEnabled()) {
            if (adList != null && adList.size() > 0) {
                for (int i = 0; i < adList.size(); i++) {
                    adapi.RewardedAd ad = adList.get(i);
                    ad.resetCounts();
                }
            }
        }
    }

    /**
     * 激励视频是否准备就绪，可以直接展示。
     *
     * @param placementid 广告位id
     */
    public boolean hasRewardedVideo(String placementid) {
        // Returns true at the first adapter whose isReady is true, scanning in list order;
        // placementid is not used.
        boolean ready = false;
        if (adList == null || adList.size() <= 0) {
            return FenreriaManager.getInstance().checkRewardedAdReady();
        }
        for (int i = 0; i < adList.size(); i++) {
            adapi.RewardedAd ad = adList.get(i);
            ready = ad.isReady();
            if (ready) {
                break;
            }
        }
        return ready;
    }

    /**
     * 初始化
     */
    public void init() {
        // Resets the list to the single default adapter without calling resetCounts.
        this.adList.clear();
        FenreriaRewardAdapter fenreriaRewardAdapter = new FenreriaRewardAdapter(AdSdk.getContext(), StringDecoder.decode(new byte[]{}, ""));
        fenreriaRewardAdapter.setListener(innerListener);
        this.adList.add(fenreriaRewardAdapter);
    }

    /**
     * 展示激励视频的接口。
     *
     * @param activity    当前展示广告的activity
     * @param placementid 广告位id
     */
    public void showRewardedVideo(Activity activity, String placementid) {
        // With no adapters, the show goes straight to FenreriaManager and the loop bookkeeping
        // below is skipped.
        if (adList == null || adList.size() <= 0) {
            FenreriaManager.getInstance().showRewardedAd();
            return;
        }
        boolean isShowing = false;
        int size = adList.size();
        boolean isLimited = false;
        // An unavailable adapter sets isLimited when it is not itself limited or when it is the
        // last entry. Example with two adapters: if 0 is unavailable and not limited and 1 is
        // available, 1 is shown and isLimited is true; if 0 is unavailable but limited, 1 is shown
        // and isLimited is true only if 1 is near its limit.
        for (int i = 0; i < size; i++) {
            adapi.RewardedAd ad = adList.get(i);
            if (!ad.isAvailable()) {
                if (!ad.isLimited() || i == size - 1) {
                    isLimited = true;
                }
            } else {

                if (ad.isNearLimit() && i == size - 1) {
                    isLimited = true;
                }
                // The first available adapter is shown and the scan stops, so later adapters are
                // never checked.
                ad.show(activity, placementid);
                isShowing = true;
                break;
            }
        }

        // Reached only when no adapter was available; the call ends after a log line and the loop
        // bookkeeping below.
        if (!isShowing) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
        // Cleared on each call so only this show's outcome decides whether resetLoopCounts stays
        // active.
        loopPending = false;
        // Rearms every adapter, not only the one that ran out: each loop count is reset and
        // looping is enabled.
        if (isLimited) {
            loopPending = true;
            for (int j = 0; j < adList.size(); j++) {
                adList.get(j).resetLoopCount();
                adList.get(j).setLoopEnabled(true);
            }

        }
    }

    public RewardedListener getListener() {
        return listener;
    }

}
