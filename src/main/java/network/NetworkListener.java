/*
 * On any event, reports the current network type to NetworkType's listener, if one is set.
 */
package network;

import app.util2.AppContextHolder;

import events.EventObserver;

class NetworkListener implements EventObserver {
    @Override
    public void onEvent(String name, Object data) {
        if (NetworkType.listener != null) {
            NetworkType.listener.onNetworkChanged(NetworkType.getType(AppContextHolder.getContext()));
        }
    }
}
