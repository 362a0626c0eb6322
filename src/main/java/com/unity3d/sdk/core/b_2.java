package com.unity3d.sdk.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import server.HostConfig;

/**
 * The game-server socket URLs (ConfigManager's "test devices"). They come from a setting: the manifest
 * meta-data "game_server_urls" (comma-separated), else the servers' base URL (server.HostConfig) as a
 * websocket URL with the path "/game/".
 */
public class b_2 {

    public static final String META_URLS = "game_server_urls";
    public static final String GAME_PATH = "/game/";

    public static String[] _Oc = load();

    private static String[] load() {
        try {
            Context context = h_2.getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String urls = meta != null ? meta.getString(META_URLS) : null;
            if (!TextUtils.isEmpty(urls)) {
                return urls.split(",");
            }
        } catch (Exception ignored) {
        }
        String base = HostConfig.getBaseUrl();
        if (base.startsWith("http")) {
            return new String[]{"ws" + base.substring(4) + GAME_PATH};
        }
        return new String[0];
    }
}
