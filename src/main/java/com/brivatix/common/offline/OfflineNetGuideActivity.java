package com.brivatix.common.offline;

import ad.request.AdData;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import app.events.ChangeListener;
import app.util2.AppContextHolder;

import com.brivatix.R;

/**
 * The guide shown when an ad is clicked with no network (OfflineNetGuideLauncher): "retry" opens the
 * Wi-Fi settings and launches the ad, "close" leaves; it closes by itself once a network connects.
 */
public class OfflineNetGuideActivity extends Activity {

    AdData nativeAd;
    boolean isJumpGp;
    boolean networkConnected;
    String statsSource = "offline_net_guide";

    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.nativeAd = (AdData) AppContextHolder.getExtra("key_offline_net_nativeAd");
        Object jumpGp = AppContextHolder.getExtra("key_offline_net_isJumpGp");
        this.isJumpGp = jumpGp instanceof Boolean && (Boolean) jumpGp;
        if (this.nativeAd == null) {
            finish();
            return;
        }
        setContentView(R.layout.brivatix_offline_net_guide);
        findViewById(R.id.offline_net_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.offline_net_retry).setOnClickListener(new RetryClickListener(this));
        final ChangeListener listener = new ConnectivityListener(this);
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onChange("connectivity_change", intent);
            }
        };
        registerReceiver(this.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Stops listening for network changes. */
    void handleClose() {
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        handleClose();
        super.onDestroy();
    }
}
