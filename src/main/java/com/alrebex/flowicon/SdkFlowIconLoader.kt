/*
 * Handles flow-icon load requests by handing work to AdEventHub.execute, which runs a block that
 * wraps the listener and starts a CardClickCallback load.
 */
package com.alrebex.flowicon

import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.rcommonlib.tools.AdEventHub

class SdkFlowIconLoader : RXSdkAdWrapper() {

    private fun requestFlowIcon(unitId: String, adListener: RXSdkAd.RXFlowIconAdListener) {
        // The caller's listener is wrapped before it is passed on, so results come back through
        // the delegate's forwarding methods.
        CardClickCallback(unitId, 0.0, FlowIconAdListenerDelegate(adListener)).load()
    }

    override fun loadFlowIcon(unitId: String, adListener: RXSdkAd.RXFlowIconAdListener) {
        // loadFlowIcon only schedules the request here, so the request may not have started when
        // this method returns.
        AdEventHub.execute {
            requestFlowIcon(unitId, adListener)
        }
    }
}
