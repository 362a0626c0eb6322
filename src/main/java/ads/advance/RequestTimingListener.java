/*
 * Reports a failed ad request for one group, using the start time, request id, ad units and joined
 * key string given by the task that created it. onError maps the error source string to an
 * AdError2. It then sends the failure, with the elapsed time and the detail string s2, to one of
 * two reporters. onSuccess does nothing.
 */
package ads.advance;

import app.util2.AppContextHolder;

import config.AdConfig2;

import analytics.AnalyticsReporter;

import ads3.AdError2;

import stats.AdStats;

import ad.request.AdRequestListener;

import java.util.List;

class RequestTimingListener implements AdRequestListener
{
    final long startTime;
    final String requestId;
    final List adUnits;
    final StringBuffer keyBuffer;

    RequestTimingListener(final AdvanceRequestTask task, final long startTime, final String requestId, final List adUnits, final StringBuffer keyBuffer) {
        this.startTime = startTime;
        this.requestId = requestId;
        this.adUnits = adUnits;
        this.keyBuffer = keyBuffer;
    }

    @Override
    public void onError(final String s, final String s2) {
        final long n = System.currentTimeMillis() - this.startTime;
        AdError2 adError;
        // Matching is exact and case-sensitive. "Server", "Network" and "BUILD" map to specific
        // errors, and any other value falls to UNKNOWN_ERROR. A null s throws from the string
        // switch.
        switch (s) {
            case "Server":
                adError = AdError2.SERVER_ERROR;
                break;
            case "Network":
                adError = AdError2.NETWORK_ERROR;
                break;
            case "BUILD":
                adError = AdError2.INTERNAL_ERROR;
                break;
            default:
                adError = AdError2.UNKNOWN_ERROR;
                break;
        }
        // Makes the same choice as the task's success path, so a request's success and its failure
        // go to the same reporter.
        if (AdConfig2.isEnabled(AppContextHolder.getContext())) {
            AnalyticsReporter.report(this.requestId, "false", adError.getErrorMessage(), "", this.adUnits.toString(), this.keyBuffer.toString(), adError.getErrorCode(), s2, n, "advance");
        }
        else {
            AdStats.reportLoadResult(false, this.keyBuffer.toString(), this.requestId, this.requestId, false, adError.getErrorCode(), s2, "advance", n);
        }
    }

    @Override
    public void onSuccess(final String s) {
    }
}
