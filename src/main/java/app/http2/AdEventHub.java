package app.http2;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Response;

/**
 * Follows each call of the shared client and hands its outcome, with the step it had reached, to
 * DnsIpManager.trackHttpResult (which freezes hosts whose chosen IP keeps failing).
 */
public class AdEventHub extends EventListener {

    private volatile ActionData.AdAction step = ActionData.AdAction.Start;
    private volatile int code;

    @Override
    public void dnsStart(Call call, String domainName) {
        step = ActionData.AdAction.DnsStart;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        step = ActionData.AdAction.ConnectStart;
    }

    @Override
    public void secureConnectStart(Call call) {
        step = ActionData.AdAction.ConnectSStart;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        DnsIpManager.trackHttpResult(call.request().url().host(), step, code, ioe);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        code = response.code();
    }

    @Override
    public void callEnd(Call call) {
        DnsIpManager.trackHttpResult(call.request().url().host(), ActionData.AdAction.Success, code, null);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        DnsIpManager.trackHttpResult(call.request().url().host(), step, code, ioe);
    }
}
