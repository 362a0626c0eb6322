// Stand-in for the Smaato SDK (com.smaato.sdk.core.ad.AdPresenter): the type a presenter holder keeps.
package com.smaato.sdk.core.ad;

public interface AdPresenter {
}
