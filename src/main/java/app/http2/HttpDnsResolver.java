/*
 * Implements OkHttp's Dns by resolving hosts to IPs listed in a JSON config. It prefers the stored
 * cloud config "mads_config" and otherwise uses the default config from DnsIpManager. It falls
 * back to Dns.SYSTEM whenever a host is frozen, no entry matches, or anything throws. After a
 * configured-IP lookup succeeds it records the IP source with DnsIpManager, which later uses it to
 * decide whether to freeze the host. Lookup outcomes are reported as stats events when a stored
 * switch allows it.
 */
package app.http2;

import app.util2.AppContextHolder;
import app.util2.Settings2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import logging.LogUtil;

import okhttp3.Dns;

import org.json.JSONArray;
import org.json.JSONObject;

import melnenia.StatsHelper;

public class HttpDnsResolver implements Dns {

    /**
     * Holds one ad_dns_list entry: the host string to match, its comma-separated IPs, and "cloud"
     * or an empty string as the source.
     */
    static class DnsInfo {
        private String host;
        private String ips;
        private String source;

        private DnsInfo() {}

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getIps() {
            return ips;
        }

        public void setIps(String ips) {
            this.ips = ips;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        @NonNull
        @Override
        public String toString() {
            return "DnsInfo{" +
                    "host='" + host + "" + ips +
                    "'}";
        }

    }

    private List<DnsInfo> getDnsInfoList() {
        List<DnsInfo> dnsInfo = new ArrayList<>();
        String defaultIp = DnsIpManager.getDefaultIp();
        String numberIdPlus = Settings2.getStringWithDefault(AppContextHolder.getContext(), "mads_config", "");
        String source = "";
        // With no cloud config the default config is used and source stays empty, so failures for
        // these hosts prune only the default config.
        if (TextUtils.isEmpty(numberIdPlus)) {
            if (TextUtils.isEmpty(defaultIp)) {
                return dnsInfo;
            }
            numberIdPlus = defaultIp;
        } else {
            source = "cloud";
        }
        try {
            JSONObject configObj = new JSONObject(numberIdPlus);
            // An explicit ad_dns_switch of false disables configured IPs; a missing key counts as
            // enabled.
            if (configObj.has("ad_dns_switch") && configObj.optBoolean("ad_dns_switch") == false) {
                return dnsInfo;
            }
            JSONArray dnsArray;
            if (configObj.has("ad_dns_list")) {
                dnsArray = configObj.getJSONArray("ad_dns_list");
            } else {
                // A cloud config without ad_dns_list borrows the default list but still labels its
                // entries "cloud".
                configObj = new JSONObject(defaultIp);
                dnsArray = configObj.getJSONArray("ad_dns_list");
            }

            for (int i = 0; i < dnsArray.length(); i++) {
                DnsInfo info = new DnsInfo();
                info.setHost(dnsArray.getJSONObject(i).optString("host"));
                info.setIps(dnsArray.getJSONObject(i).optString(""));
                info.setSource(source);
                dnsInfo.add(info);
            }
        } catch (Exception e) {
            // Parse errors are logged, and whatever entries were already built are returned.
            LogUtil.logException("HttpDns", e);
        }
        return dnsInfo;
    }

    /**
     * Sends nothing unless the HttpDns_stats_switch setting is stored as true; it defaults to
     * false.
     */
    private static void trackLookupResult(String host, boolean isSuccess, String errorMsg) {
        boolean sendStatsSwitch = Settings2.getBoolean(AppContextHolder.getContext(), "HttpDns_stats_switch", false);
        if (!sendStatsSwitch) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("host", host);
        map.put("is_success", String.valueOf(isSuccess));
        map.put("err_msg", errorMsg);
        StatsHelper.onEvent(AppContextHolder.getContext(), "Ad_HttpDnsResult",map);
        LogUtil.logDebug("HttpDns", "#onEvent[Ad_HttpDnsResult]  Info = " + map);
    }

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String host) throws UnknownHostException {
        List<InetAddress> inetAddressList = new ArrayList<>();
        try {
            List<DnsInfo> dnsInfoList;
            // A temporarily frozen host skips the config and goes straight to system DNS.
            if(DnsIpManager.isHostFrozen(host)){
                dnsInfoList = new ArrayList<DnsInfo>();
            }else{
                dnsInfoList = getDnsInfoList();
            }
            if (dnsInfoList.size() <= 0) {
                trackLookupResult(host,false,"no dns config");
                return SYSTEM.lookup(host);
            }

            String ip = "";
            String source = "";
            for (DnsInfo dnsInfo : dnsInfoList) {
                // Matching uses contains, so the first entry whose host string includes the
                // looked-up name wins; for example, an entry "api.example.com" matches a lookup of
                // "example.com".
                if (dnsInfo.getHost().contains(host)) {
                    ip = dnsInfo.getIps();
                    source = dnsInfo.getSource();
                    break;
                }
            }

            if (TextUtils.isEmpty(ip)) {
                trackLookupResult(host,false,"no ips for this host");
                return Dns.SYSTEM.lookup(host);
            }

            String[] ips = ip.split(",");
            // Splitting can produce no items; for example, "," splits to an empty array.
            if (ips.length == 0) {
                trackLookupResult(host,false,"illegal ips");
                return Dns.SYSTEM.lookup(host);
            }

            for (String item : ips) {
                // getAllByName parses literal IPs without a network query; a bad item throws and
                // sends control to the catch block.
                inetAddressList.addAll(Arrays.asList(InetAddress.getAllByName(item)));
            }
            // Shuffling spreads connections across the listed IPs, since OkHttp tries addresses in
            // list order.
            Collections.shuffle(inetAddressList);
            trackLookupResult(host, true, "");
            // Marking only after success means DnsIpManager tracks results only for hosts that
            // actually received configured IPs.
            DnsIpManager.markIpSource(host, source);
        } catch (Exception e) {
            LogUtil.logException("HttpDns", e);
            trackLookupResult(host, false, e.getMessage());
            // System results are appended after any configured addresses that were added before
            // the exception.
            inetAddressList.addAll(SYSTEM.lookup(host));
        }
        return inetAddressList;
    }

}
