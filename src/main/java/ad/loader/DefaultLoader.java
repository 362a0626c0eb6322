/*
 * Loader that adds nothing to BaseAdLoaderManager; LoaderCache builds it when the advanced loader
 * is off.
 */
package ad.loader;

import android.content.Context;

public class DefaultLoader extends BaseAdLoaderManager {

    public DefaultLoader(Context context, String placementId) {
        super(context, placementId);
    }

}
