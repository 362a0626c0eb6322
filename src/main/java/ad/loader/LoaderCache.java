/*
 * Keeps one loader per placement id behind weak references. It builds an AdLoaderManager when the
 * advanced loader flag is on and a DefaultLoader otherwise. A loader that has been garbage
 * collected is rebuilt on the next getLoader call. remove drops the entry and, when asked, calls
 * onDestroy on a loader that is still reachable; destroy is remove with destruction.
 */
package ad.loader;

import features.AdLoaderConfig;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoaderCache {
    private static final Map<String, WeakReference<BaseAdLoaderManager>> loaders = new ConcurrentHashMap<>();

    public static BaseAdLoaderManager getLoader(Context context, String placementId) {
        if (loaders.containsKey(placementId)) {
            WeakReference<BaseAdLoaderManager> loaderWeakReference = loaders.get(placementId);
            BaseAdLoaderManager cached = loaderWeakReference != null ? loaderWeakReference.get() : null;
            if (cached != null) {
                return cached;
            }
        }
        // The flag is read only when a loader is created, so a cached loader keeps its type until
        // it is replaced.
        BaseAdLoaderManager loader= AdLoaderConfig.isAdvancedLoaderEnabled() ? new AdLoaderManager(context,
                placementId)
                : new DefaultLoader(context, placementId);
        loaders.put(placementId, new WeakReference<>(loader));
        return loader;
    }


    public static void destroy(String placementId) {
        remove(placementId, true);
    }

    public static void remove(String placementId, boolean destroyNeed) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        WeakReference<BaseAdLoaderManager> remove = loaders.remove(placementId);
        if (destroyNeed && remove != null && remove.get() != null) {
            remove.get().onDestroy();
        }
    }

}
