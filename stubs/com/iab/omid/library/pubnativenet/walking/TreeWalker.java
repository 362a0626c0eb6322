/* Stand-in for the Open Measurement (OMID) SDK, pubnative build: the view-tree walker that measures ad views. h() starts, g() pauses, j() stops
 * it; this stand-in keeps the state only and measures nothing. */
package com.iab.omid.library.pubnativenet.walking;

public class TreeWalker {

    private static final TreeWalker INSTANCE = new TreeWalker();

    private boolean walking;

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    public void h() {
        walking = true;
    }

    public void g() {
        walking = false;
    }

    public void j() {
        walking = false;
    }
}
