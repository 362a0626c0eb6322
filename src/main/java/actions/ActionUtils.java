package actions;

/**
 * The name the action handlers import; the helpers are ad.action.ActionUtils.
 */
public class ActionUtils extends ad.action.ActionUtils {
}
