/*
 * Tracks the health of hosts that were resolved to configured IPs and decides when those IPs stop
 * being used. The resolver records where each host's IPs came from through markIpSource, and
 * onBadResponse and trackHttpResult act only on hosts in that map. A connect timeout puts a host
 * in an in-memory frozen map, and isHostFrozen honors it for 30 seconds. A permanent freeze
 * through freezeHost removes the host's entry from the default config and, for cloud-sourced IPs,
 * also from the stored "mads_config" JSON. All state is static and shared across threads through
 * concurrent maps and persisted settings.
 */
package app.http2;

import app.util2.AppContextHolder;
import app.util2.Settings2;

import android.text.TextUtils;
import android.util.Base64;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLPeerUnverifiedException;

import logging.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

//httpdns使用ip的管理类
//defaultIp判断错误存储
public class DnsIpManager {
    /**
     * Guards a one-time read of the persisted switch, so later calls return the cached flag
     * without touching settings.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static boolean dnsEnabled = true;
    private static String defaultIp = "";
    static String switchKey = "";

    public static boolean isDnsEnabled() {
        // compareAndSet lets only the first caller load the setting; the in-code true value is the
        // default when nothing is stored.
        if(initialized.compareAndSet(false, true)){
            dnsEnabled = Settings2.getBoolean(AppContextHolder.getContext(), switchKey, dnsEnabled);
        }
        return dnsEnabled;
    }

    /**
     * Maps each host to its freeze time in ms. Entries are temporary: they are dropped once older
     * than 30 seconds, or when trackHttpResult sees a failure other than a connect timeout.
     */
    private static final Map<String, Long> frozenHosts = new ConcurrentHashMap();

    /**
     * True tells the resolver to skip the configured IPs and use system DNS for this host.
     */
    public static boolean isHostFrozen(String host){
        if(!frozenHosts.containsKey(host)){
            LogUtil.logDebug("", "#shouldSkipIpConfig = false because the frozen list not contains it");
            return false;
        }

        Long frozenTS = frozenHosts.get(host);

        if(frozenTS == null){
            LogUtil.logDebug("", "#shouldSkipIpConfig = false because the frozen list not contains it");
            return false;
        }
        // Expiry is checked lazily, on read. A host frozen at 10000 ms and checked at 41001 ms
        // gives 31001 > 30000, so its entry is removed and it resolves normally again.
        long secondsAfterFreeze = System.currentTimeMillis() - frozenTS;
        long thirtySeconds = 30 * 1000;
        if(secondsAfterFreeze > thirtySeconds){
            LogUtil.logDebug("", "#shouldSkipIpConfig = false because has frozen more than 30s");
            frozenHosts.remove(host);
            return false;
        }

        LogUtil.logDebug("", "#shouldSkipIpConfig = true will use system.lookup ");

        return true;
    }

    /**
     * Permanently freezes the URL's host, but only if that host was resolved through configured
     * IPs.
     */
    public static void onBadResponse(String url){
        LogUtil.logDebug("", url +  " traced Bad Response");
        if(TextUtils.isEmpty(url)){
            return;
        }
        String host = "";
        try {
            URL uri = new URL(url);
            host = uri.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // A malformed URL leaves the host empty, which passes this check; freezeHost then returns
        // without doing anything.
        if(!TextUtils.isEmpty(host) && !ipSourceByHost.containsKey(host)){
            return;
        }
        freezeHost(host);
    }

    /**
     * Feeds per-request outcomes into the freeze logic. Nothing happens unless a configured-IP
     * lookup has marked the host.
     */
    public static void trackHttpResult(String host, ActionData.AdAction currentStep, int httpResponseCode, Exception ex) {
        LogUtil.logDebug("", "#trackHttpResult " + host + " currentStep = " + currentStep + " httpCode = " + httpResponseCode +" exception = " + ex);
        if(TextUtils.isEmpty(host)) {
            return;
        }

        if(!ipSourceByHost.containsKey(host)) {
            return;
        }

        if(currentStep == ActionData.AdAction.Success){
            LogUtil.logDebug("", "#trackHttpResult " + host + "reset freeze count with success");
            // A success clears the persisted failure counter for the host.
            Settings2.putString(AppContextHolder.getContext(), "freeze_count_" + host, "");
            return;
        }

        // A timeout while connecting freezes the host in memory for 30 seconds, then checks the
        // persisted counter.
        if(currentStep == ActionData.AdAction.ConnectStart && ex instanceof SocketTimeoutException) {
            frozenHosts.put(host, System.currentTimeMillis());
            String frozenCount = Settings2.getString(AppContextHolder.getContext(), "freeze_count_"+host);
            long frozenLastTs = Settings2.getLong(AppContextHolder.getContext(), "freeze_ts_"+host, 0);
            // The counter is stored as a string whose length is the count. The persisted timestamp
            // is rewritten only when at least length × 60000 ms have passed since the last one;
            // for example, a length of 2 needs two minutes.
            if(System.currentTimeMillis() - frozenLastTs >= frozenCount.length() * 60000){
                LogUtil.logDebug("", "#trackHttpResult " + host + " frozenCount = " + frozenCount + " and counter plus one");
                Settings2.putString(AppContextHolder.getContext(), "freeze_ts_"+host,""+System.currentTimeMillis());
                Settings2.putString(AppContextHolder.getContext(), "freeze_count_"+host, frozenCount + "");
            }
            int maxFreezeCountFromCloud = 4;
            LogUtil.logDebug("", "#trackHttpResult " + host + " frozenCount = " + frozenCount + " and threshold = " + maxFreezeCountFromCloud);
            // Only a counter string longer than 4 characters leads to a permanent freeze through
            // freezeHost.
            if(frozenCount.length() > maxFreezeCountFromCloud){
                freezeHost(host);
            }
            return;
        }
        LogUtil.logDebug("", "#trackHttpResult " + host + "reset freeze count with OTHER case");
        // Any other outcome ends the temporary freeze and clears the counter. The host is then
        // frozen permanently only on an unverified SSL peer during ConnectSStart or on a 4xx
        // status.
        frozenHosts.remove(host);
        Settings2.putString(AppContextHolder.getContext(), "freeze_count_"+host, "");
        boolean shouldFreezeHost = false;
        //SSLHandshake error
        if(currentStep == ActionData.AdAction.ConnectSStart && ex instanceof SSLPeerUnverifiedException){
            shouldFreezeHost = true;
        }
        if(httpResponseCode >= 400 && httpResponseCode < 500){
            shouldFreezeHost = true;
        }
        if(shouldFreezeHost){
            freezeHost(host);
        }
    }

    /**
     * Removing the source entry means later results for this host are ignored until a new lookup
     * marks it again. The default config is always pruned; the cloud config is pruned only for
     * cloud-sourced IPs.
     */
    private static void freezeHost(String host){
        if(TextUtils.isEmpty(host)){
            return;
        }
        if (!ipSourceByHost.containsKey(host)) {
            return;
        }

        String source = ipSourceByHost.remove(host);
        freezeDefaultIp(host);
        if(TextUtils.equals(source, "cloud")){
            freezeCloudIp(host);
        }
    }


    /**
     * Maps each host to its IP source, written by the resolver after a lookup that used configured
     * IPs; "cloud" marks IPs taken from the stored cloud config.
     */
    private static final Map<String, String> ipSourceByHost = new ConcurrentHashMap();

    public static void markIpSource(String host, String source){
        LogUtil.logDebug("", host + "use ip from " + source);
        ipSourceByHost.put(host, source);
    }

    /**
     * Returns the config JSON without the ad_dns_list entries whose host equals the given host;
     * for example, removing "a" from a list with hosts "a" and "b" keeps only "b". Empty inputs,
     * or a config without ad_dns_list, come back unchanged, and unparseable JSON yields an empty
     * string.
     */
    private static String removeHostEntry(String dnsConfig, String forRemoveHost){
        if(TextUtils.isEmpty(dnsConfig)){
            return dnsConfig;
        }
        if(TextUtils.isEmpty(forRemoveHost)){
            return dnsConfig;
        }
        try{
            JSONObject configObj = new JSONObject(dnsConfig);
            if(!configObj.has("ad_dns_list")){
                return dnsConfig;
            }
            JSONArray tmpJsonArray = new JSONArray();
            JSONArray originalJsonArray = configObj.getJSONArray("ad_dns_list");

            for (int i = 0; i < originalJsonArray.length(); i++){
                if(TextUtils.equals(originalJsonArray.getJSONObject(i).optString("host"),forRemoveHost)){
                    continue;
                }
                tmpJsonArray.put(originalJsonArray.getJSONObject(i));
            }

            configObj.put("ad_dns_list",tmpJsonArray);
            dnsConfig = configObj.toString();

            LogUtil.logDebug("", forRemoveHost +  dnsConfig);
        }catch (Exception e){
            dnsConfig = "";
        }

        return dnsConfig;
    }

    /**
     * synchronized serializes the lazy load of the cached default config. While the switch is off
     * this returns an empty string, which leaves the resolver with only the cloud config.
     */
    static synchronized String getDefaultIp() {
        if(!isDnsEnabled()){
            LogUtil.logDebug("", "can use default ip");
            return "";
        }
        // An empty cached value triggers a fresh read from settings, so the load is retried on
        // every call until it yields something.
        if(TextUtils.isEmpty(defaultIp)){
            String encodedText = "";
            byte[] decodedBytes = Base64.decode(encodedText, Base64.DEFAULT);
            defaultIp = Settings2.getStringWithDefault(AppContextHolder.getContext(), "", new String(decodedBytes));
        }
        LogUtil.logDebug("", "defaultIp = " +  defaultIp);
        return defaultIp;
    }

    /**
     * Updates both the cached and the persisted default config, then appends a comma and the host
     * to the value stored under switchKey.
     */
    public static void freezeDefaultIp(String host) {
        LogUtil.logDebug("", host + " will freezeDefaultIp");
        defaultIp = removeHostEntry(defaultIp, host);
        Settings2.putString(AppContextHolder.getContext(), "", defaultIp);
        String sb = Settings2.getString(AppContextHolder.getContext(), switchKey) + "," + host;
        Settings2.putString(AppContextHolder.getContext(), switchKey, sb);
    }

    /**
     * Nothing is written when no cloud config is stored.
     */
    public static void freezeCloudIp(String host) {
        LogUtil.logDebug("", host + " will freezeCloudIp");
        String cloudDnsConfig = Settings2.getStringWithDefault(AppContextHolder.getContext(), "mads_config","");
        if(TextUtils.isEmpty(cloudDnsConfig)){
            return;
        }

        cloudDnsConfig = removeHostEntry(cloudDnsConfig, host);
        Settings2.putString(AppContextHolder.getContext(),"mads_config", cloudDnsConfig);
    }
}
