/*
 * Lazily created singleton that maps an integer view type to a new full-screen view:
 * NativeFullScreen, SingleImageFullScreen or FullScreenWebView. Each createView call builds a
 * fresh instance, and any type outside the switch yields null, so callers must check the result.
 */
package fullscreen;

public class FullScreenViewFactory {
    private static volatile FullScreenViewFactory instance;

    private FullScreenViewFactory() {
    }

    public static FullScreenViewFactory getInstance() {
        if (instance == null) {
            synchronized (FullScreenViewFactory.class) {
                // Checked again under the lock so a thread that waited there does not create a
                // second instance.
                if (instance == null) {
                    instance = new FullScreenViewFactory();
                }
            }
        }
        return instance;
    }

    public InitListener createView(int type) {
        InitListener view = null;

        switch (type) {
            case 7:
            case 2:
            case 22:
                view = new NativeFullScreen();
                break;
            case 5:
                view = new SingleImageFullScreen();
                break;
            case 4:
                view = new NativeFullScreen();
                break;
            case 3:
                view = new FullScreenWebView();
                break;
        }
        return view;
    }


}
