// Stand-in for the video player view that the express ad SDK ships (com.wgs.sdk.third.jcvideo, a copy of
// an open-source player, not served): a plain frame that the video templates' layouts hold. Nothing in
// the project calls its player methods, so it plays nothing.
package com.wgs.sdk.third.jcvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JCVideoPlayerStandard extends FrameLayout {

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
