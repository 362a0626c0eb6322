package app.http2;

/**
 * The steps of one HTTP call that AdEventHub reports to DnsIpManager.trackHttpResult.
 */
public class ActionData {

    public enum AdAction {
        Start, DnsStart, ConnectStart, ConnectSStart, Success, Failed
    }
}
