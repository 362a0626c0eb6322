/*
 * Holds one mutable static default type code, 14, shared program-wide.
 */
package ad.action;

public class ActionTypes {

    public static int defaultType = 14;
}
