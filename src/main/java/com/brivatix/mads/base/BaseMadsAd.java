/*
 * Base class for ad objects on the "Mads" network. Subclasses supply an AdData through getAdData,
 * and the other methods derive the detail text, bid price and stats fields from it. getAdDetail,
 * getBid, isFromDB and genStatsInfo all tolerate a null AdData, but isOfflineAd dereferences it
 * directly. genStatsInfo writes into maps the caller owns rather than returning new ones.
 */
package com.brivatix.mads.base;

import ad.request.AdData;
import ad.request.AdErrorInfo;

import ads4.BaseAd;

import app.sdk.BasicSdkProxy;

import san.layer.ConfigManager;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public abstract class BaseMadsAd extends BaseAd {
    public static final String NETWORK_ID = "Mads";
    private static final String TAG = "BaseMadsAd";
    public Context mContext;

    public BaseMadsAd(Context ctx, String pid, Map<String, Object> pInfos) {
        super(ctx, pid, pInfos);
        mContext = ctx;
    }

    @Override
    public String getNetworkId() {
        return NETWORK_ID;
    }

    @Override
    public String getTrackKey() {
        return "";
    }

    @Override
    public String getAdDetail() {
        // With no ad data or no error info the result is an empty string. Otherwise it is the ad
        // id, "&&", then the error message cut to 100 chars, so a 250-char message keeps only its
        // first 100.
        AdErrorInfo info = getAdData() == null ? null : getAdData().getErrorInfo();
        return info == null ? "" : (getAdData().getAdId() + "&&" + getSubString(info.getErrorMessage(), 100));
    }

    @Override
    public long getBid() {
        // -1 means the ad data has no bid. Both a null AdData and a bid price of -1 fall back to
        // the parent's bid.
        long bid = getAdData() == null ? -1 : getAdData().getBidPrice();

        return bid == -1 ? super.getBid() : bid;
    }

    protected abstract AdData getAdData();

    /**
     * Null or empty input comes back unchanged; otherwise Math.min keeps the first len chars. A
     * 30-char string with len 100 is returned whole. A negative len throws inside the try, and the
     * original string is returned.
     */
    protected String getSubString(String info, int len) {
        try {
            if (TextUtils.isEmpty(info)) {
                return info;
            }
            return info.substring(0, Math.min(info.length(), len));
        } catch (Exception e) {
            // ignore
        }
        return info;
    }

    public boolean isOfflineAd() {
        return getAdData().isOffline();
    }

    public boolean isFromDB() {
        AdData data = getAdData();
        return data != null && data.isFromDB();
    }

    /**
     * Leaves both maps untouched when info is null or there is no ad data. The extras map is only
     * written when it is non-null.
     */
    public void genStatsInfo(Map<String, String> info, Map<String, String> extras) {
        if (info == null) {
            return;
        }
        AdData adData = getAdData();
        if (adData == null) {
            return;
        }
        info.put("", String.valueOf(adData.getMinIntervalToStart()));
        info.put("did", String.valueOf(adData.getAdFormat()));
        info.put("source", adData.getSource());
        info.put("offline", adData.isOffline() ? "1" : "0");
        // The optional info is only added when it is non-empty, so an absent value leaves no
        // entry.
        if (!TextUtils.isEmpty(adData.getOptionalInfo())) {
            info.put("", adData.getOptionalInfo());
        }

        if (extras != null) {
            int jump = adData.getJumpType();
            // The config lookup defaults to the inverse of the static inner flag when no value is
            // configured.
            boolean landingXZIdsNotEmpty = ConfigManager.getBoolean("", !BasicSdkProxy.innerXzDisabled);
            extras.put("", adData.getStatsExtra());
            extras.put("jump_type", String.valueOf(jump));
            extras.put("open_inner_xz", landingXZIdsNotEmpty ? "true" : "false");
        }
    }

}
