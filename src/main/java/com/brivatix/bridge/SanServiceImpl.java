/*
 * Implements SanService by handing each call to an ad subsystem: web views, impression tracking,
 * error-URL storage, start-up settings and sync scheduling. initSdk reads values from the "puppy"
 * storage to set an action limit, a control switch and, on test servers only, forced ad id groups.
 * setDebug and part of syncWork call back into ExServiceDelegate, so their effect depends on an
 * ExService also being loadable.
 */
package com.brivatix.bridge;

import ad.request.AdData;

import app.util2.AdConfig2;
import app.util2.AppContextHolder;
import app.util2.AppStorage;

import actions.ActionUtils;

import ads.capping.AdControlSwitch;

import ads.advance.SyncCoordinator;

import ads.cache.MadsDatabase;

import app.ads.force.ForceAdIds;

import ad.action.ImpressionUtils;

import ad.install.OfflineUrlReporter;

import android.content.Context;
import android.text.TextUtils;

import com.brivatix.core.worker.WorkerManager;
import com.brivatix.mads.webview.MraidWebViewAd;
import com.brivatix.mads.webview.WebViewAd;

import logging.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import san.layer.AdCallbackDispatcher;

public class SanServiceImpl implements SanService {

    /**
     * Expects "source_number"; for example "abc_5" becomes {"abc": [5]}. A value without "_" or
     * with a non-numeric second part throws, and the exception is logged and ignored.
     */
    private void reportSaleError(Context context, String sale) {
        if (TextUtils.isEmpty(sale)) {
            return;
        }
        if (!AdConfig2.isTestServersEnabled(context)) {
            return;
        }

        try {
            String[] split = sale.split("_");
            String source = split[0];
            int v = Integer.parseInt(split[1]);
            Map<String, List<Integer>> ids = new HashMap<>();
            ids.put(source, new ArrayList<>(Collections.singleton(v)));
            ForceAdIds.getInstance().setIdGroups(ids);
        } catch (Exception e) {
            LogUtil.logWarn("SanServiceImpl", "sale error:" + e.getMessage());

        }
    }

    @Override
    public WebViewAd createWebView(Context context) {
        return new MraidWebViewAd(context);
    }

    /**
     * Preloading here only records an impression through ImpressionUtils.
     */
    @Override
    public void preloadAd(AdData adData) {
        ImpressionUtils.trackImpression(adData);
    }

    @Override
    public void reportAdError(AdData adData, List<String> errorUrls) {
        MadsDatabase.getInstance().insertTrackUrls(adData, errorUrls);
    }

    @Override
    public void initSdk(Context context, boolean debug) {
        AppStorage storage = new AppStorage(context, "puppy");
        int launchCount = storage.getInt("l", 0);
        // A launch count of 0 gives a limit of 10; any count of 1 or more gives 2.
        ActionUtils.setLimit(launchCount >= 1 ? 2 : 10);
        String liveness = storage.getString("ls");
        if (!TextUtils.isEmpty(liveness)) {
            AdControlSwitch.setSwitchValue(liveness);
        }

        String sale = storage.getString("sale");
        reportSaleError(context, sale);
        // The sale value is cleared only when the launch count is 0, and only after it has been
        // applied above. With a count of 1 or more, the stored value stays and is applied again on
        // the next init.
        if (launchCount == 0) {
            storage.putString("sale", "");
        }
    }

    @Override
    public void syncWork(boolean syncWork, String source) {
        SyncCoordinator.sync(syncWork, source);
        Context context = AppContextHolder.getContext();
        WorkerManager.enqueueWork(context, "SyncWork");
        // Passes null rather than a boolean; setDebugFlag forwards it unchanged to
        // ExService.setDebug.
        ExServiceDelegate.setDebugFlag(null);
        OfflineUrlReporter.schedule();
        AdCallbackDispatcher.clear();
    }

    @Override
    public void setDebug(boolean debug) {
        ExServiceDelegate.setDebugFlag(debug);
    }
}
