/*
 * Single-method callback that hands a RequestInfo to its implementer through onResponse.
 */
package socket;

import net.welrolor.RequestInfo;

public abstract interface MessageCallback {
    public abstract void onResponse(RequestInfo paramRequestInfo);
}
