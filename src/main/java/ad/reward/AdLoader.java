/*
 * Single-method contract for requesting an ad for an ad unit on an activity.
 */
package ad.reward;

import android.app.Activity;

public interface AdLoader {
	void loadAd(Activity activity, String adUnitId, boolean test, int orientation, int index,int provider_index,int total);
}
