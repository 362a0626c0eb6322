/*
 * Adds ExService and ActionService wrappers on top of BridgeManager. It inherits from that class
 * only to use its protected getExService and the same cached instances. Each method fetches the
 * service, delegates, and otherwise returns null, 0 or false or does nothing. The layout lookups
 * need no service: they resolve a resource name against the package of the given context.
 */
package com.brivatix.bridge;

import android.content.Context;

import org.json.JSONArray;

public class ExServiceDelegate extends BridgeManager {

    public static JSONArray getErrorList() {
        ExService exService = getExService();
        if (exService != null) {
            return exService.getErrorList();
        }

        return null;
    }

    /**
     * The id of a layout the host app supplies under name (e.g. "san_banner_native_image_ex"), or 0
     * when it has none.
     */
    public static int getLayoutId(Context context, String name) {
        // The name is looked up in the package of the given context, so the layout must be
        // packaged by the app owning that context. A null context yields 0 without touching
        // resources.
        return context == null ? 0 : context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * Alias of getLayoutId with identical results, including 0 for a null context or an unknown
     * name.
     */
    public static int findLayout(Context context, String name) {
        return getLayoutId(context, name);
    }

    /**
     * Another alias of getLayoutId; all three names return the same id for the same arguments.
     */
    public static int getLayoutResId(Context context, String name) {
        return getLayoutId(context, name);
    }

    /**
     * The reserved apps sent with an ad request; null when there is no ExService.
     */
    public static JSONArray getReservedApps() {
        ExService exService = getExService();
        return exService != null ? exService.getReservedApps() : null;
    }

    public static void onResume(Context context) {
        ExService exService = getExService();
        if (exService != null) {
            exService.onResume(context);
        }
    }

    /**
     * Takes a boxed Boolean so null can pass through; SanServiceImpl.syncWork calls it with null
     * and the value reaches ExService.setDebug unchanged.
     */
    public static void setDebugFlag(Boolean debug) {
        ExService exService = getExService();
        if (exService != null) {
            exService.setDebug(debug);
        }
    }

    /**
     * Goes to the ActionService rather than the ExService, so it works whenever ActionServiceImpl
     * loads, regardless of ExService.
     */
    public static void flushActions() {
        ActionService actionService = getActionService();
        if (actionService != null) {
            actionService.flushActions();
        }
    }

    public static void updateBlacklist(JSONArray blacklist) {
        ExService exService = getExService();
        if (exService != null) {
            exService.updateBlacklist(blacklist);
        }
    }

    /**
     * False when no ExService is loaded.
     */
    public static boolean checkPermission(String slotId, String slotSource, String traceId) {
        ExService exService = getExService();
        if (exService != null) {
            return exService.checkPermission(slotId, slotSource, traceId);
        }

        return false;
    }

    public static void initialize(Context context) {
        ExService exService = getExService();
        if (exService != null) {
            exService.initialize(context);
        }
    }

    /**
     * Returns 0 when no ExService is loaded.
     */
    public static int getPermissionStatus(Context context, String traceId) {
        ExService exService = getExService();
        if (exService != null) {
            return exService.getPermissionStatus(context, traceId);
        }

        return 0;
    }

    public static void recordEvent(Context context, String condition) {
        ExService exService = getExService();
        if (exService != null) {
            exService.recordEvent(context, condition);
        }
    }
}
