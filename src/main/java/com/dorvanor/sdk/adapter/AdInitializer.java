package com.dorvanor.sdk.adapter;

import ads3.InitHelper;

import logging.LogUtil;

import android.content.Context;

/**
 * Starts this SDK for the aggregator's adapters (once per process) before their first load.
 */
public final class AdInitializer {

    private static volatile boolean initialized;

    private AdInitializer() {
    }

    public static synchronized void init(Context context, String appId) {
        if (initialized) {
            return;
        }
        initialized = true;
        LogUtil.logInfo("San.AdInitializer", "#init appId = " + appId);
        InitHelper.initialize(context.getApplicationContext());
    }
}
