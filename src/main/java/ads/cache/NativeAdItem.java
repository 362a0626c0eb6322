package ads.cache;

import ad.request.AdData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A cached ad in the order of play (see app.util2.AdSortOrder).
 */
public class NativeAdItem {

    private final AdData ad;

    public NativeAdItem(AdData ad) {
        this.ad = ad;
    }

    public AdData getAd() {
        return ad;
    }

    public static List<NativeAdItem> wrap(List<AdData> ads) {
        List<NativeAdItem> list = new ArrayList<>();
        for (AdData ad : ads) {
            list.add(new NativeAdItem(ad));
        }
        return list;
    }

    /** Keeps the first item of each ad (ad id and bid) of the sorted list. */
    public static void arrange(List<NativeAdItem> sorted) {
        Set<String> seen = new HashSet<>();
        for (Iterator<NativeAdItem> it = sorted.iterator(); it.hasNext(); ) {
            AdData ad = it.next().getAd();
            if (ad == null || !seen.add(ad.getAdId() + "/" + ad.getBid())) {
                it.remove();
            }
        }
    }
}
