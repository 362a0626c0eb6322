package app.util2;

import ads.cache.NativeAdItem;

import java.util.Comparator;

/**
 * Order of play of cached ads: higher bid price first; among equals the least shown, then the
 * one shown longest ago.
 */
public final class AdSortOrder {

    public static final Comparator<NativeAdItem> COMPARATOR = (a, b) -> {
        int c = Long.compare(b.getAd().getBidPrice(), a.getAd().getBidPrice());
        if (c != 0) {
            return c;
        }
        c = Integer.compare(a.getAd().getShowCount(), b.getAd().getShowCount());
        return c != 0 ? c : Long.compare(a.getAd().getLastShowTime(), b.getAd().getLastShowTime());
    };

    private AdSortOrder() {
    }
}
