/*
 * Wraps a caller's flow-icon ad listener and passes each callback to it unchanged, with the same
 * ad info and result.
 */
package com.alrebex.flowicon

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.flowicon.RXFlowIconAd

class FlowIconAdListenerDelegate(listener: RXSdkAd.RXFlowIconAdListener) : RXSdkAd.RXFlowIconAdListener {
    /**
     * The wrapped listener is fixed when the object is built and is never replaced.
     */
    private val delegate = listener
    override fun failure(adInfo: RXAdInfo, error: RXError) {
        this.delegate.failure(adInfo, error)
    }

    override fun success(adInfo: RXAdInfo, flowIconAd: RXFlowIconAd) {
        this.delegate.success(adInfo, flowIconAd)
    }

}
