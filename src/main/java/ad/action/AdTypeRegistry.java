/*
 * Turns integer type codes into ActionHandler instances. Each code is looked up as an
 * ActionTypeEntry, and that entry's class name is instantiated by reflection. The fixed default
 * and conditional code arrays are resolved into handler lists that skip any code with no entry or
 * no matching handler class.
 */
package ad.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.Reflector;

import java.util.ArrayList;
import java.util.List;

public class AdTypeRegistry {
    private static final int[] DEFAULT_TYPES = new int[]{
            1, 2, 3, 7
    };
    private static final int[] CONDITIONAL_TYPES = new int[]{
            1, 2, 3
    };
    @Nullable
    public static ActionHandler findAdType(int type){
        ActionTypeEntry entry = ActionTypeEntry.fromType(type);
        if(entry != null){
            return findHandler(entry.className);
        }
        return null;
    }

    @Nullable
    private static List<ActionHandler> resolveAll(@NonNull int[] types){
        // Only an empty array gives null. A non-empty array whose codes all fail still gives an
        // empty list, so callers may see either.
        if(types.length == 0){
            return null;
        }
        List<ActionHandler> handlers = new ArrayList<>();
        for (int type : types) {
            ActionHandler handler = findAdType(type);
            if(handler != null){
                handlers.add(handler);
            }
        }
        return handlers;
    }

    public static List<ActionHandler> getConditionalHandlers() {
        return resolveAll(CONDITIONAL_TYPES);
    }

    public static List<ActionHandler> getDefaultHandlers() {
        return resolveAll(DEFAULT_TYPES);
    }

    /** The handlers a web click can use: the default ones. */
    public static List<ActionHandler> getHandlers() {
        return getDefaultHandlers();
    }

    @Nullable
    public static ActionHandler findHandler(String className){
        Object handlerObj =  Reflector.newInstanceByName(className, null);
        // Anything that is not an ActionHandler, including a null from a failed lookup, yields
        // null.
        if(handlerObj instanceof  ActionHandler){
            return (ActionHandler) handlerObj;
        }
        return null;
    }
}
