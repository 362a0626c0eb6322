package ad.action;

public class ActionTypes {

    public static int defaultType = 14;

    /** The action type of a card or web click: the browser handler (type 1). */
    public static final int CLICK = 1;
}
