package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The launch mask that the game lays over its content view while it loads, then fades out. */
@RunWith(RobolectricTestRunner.class)
public class MaskOverlayTest {

    @Test
    public void maskCoversTheContentAndIsRemovedAfterItsFade() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();

        MaskOverlay.getInstance().showMask(activity, content);
        assertEquals(before + 1, content.getChildCount());
        View mask = content.getChildAt(before);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, mask.getLayoutParams().height);
        assertNotNull(mask.getBackground());

        MaskOverlay.getInstance().hideMask();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(mask.getParent());
        assertEquals(before, content.getChildCount());
    }
}
