/*
 * Registers itself for one broadcast action as soon as it is constructed. On each matching
 * broadcast in the main process it checks connectivity and logs the result. When connected it
 * flushes Analytics, and in every case it then tells SdkFacade the network changed.
 */
package com.unity3d.sdk.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import analytics2.Analytics;
import sdk.launcher.SdkFacade;
import app.util.AppUtils;
import app.util.DeviceInfo;

public class UnityAdsReceiver extends BroadcastReceiver {
    private static String TAG = "";
    static {
        TAG =  Strings.StringDecoder.decode(new byte[]{}, "");

    }

    public UnityAdsReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Strings.StringDecoder.decode(new byte[]{}, ""));
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts delivered to any other process return here, so the flush and the facade
        // notice happen only in the main process.
        if(!AppUtils.isMainProcess(context))
            return;
        try{
            boolean networkConnected = DeviceInfo.isNetworkConnected(context);
            Log.d(TAG, Strings.StringDecoder.decode(new byte[]{}, "") + networkConnected);
            if(networkConnected)
            {
                // A failing flush is caught on its own, so onNetworkChanged still runs afterwards.
                try{
                    Analytics.flush();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // Runs whether or not the network is connected.
            SdkFacade.getInstance().onNetworkChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
