package click;

/**
 * The click that ActionService.dispatchAction hands on; the action service reads it.
 */
public class CardClickCallback {
}
