/*
 * Passes each reply to LinkHandler.handleResult along with the tag and type captured when the
 * request was made, so one handler can tell apart replies to different requests.
 */
package app.exchange;

import net.welrolor.RequestInfo;
import socket.MessageCallback;

class ResultForwarder implements MessageCallback {
    final LinkHandler handler;
    final String requestTag;
    final int requestType;

    ResultForwarder(LinkHandler handler, String requestTag, int requestType) {
        this.handler = handler;
        this.requestTag = requestTag;
        this.requestType = requestType;
    }

    @Override
    public void onResponse(RequestInfo info) {
        // Unlike the other callbacks, this forwards the payload even when it is empty or null, so
        // handleResult must handle both.
        handler.handleResult(requestTag, requestType, info.clientId);
    }
}
