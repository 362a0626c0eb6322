package com.dorvanor.sdk.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvanor.sdk.bean.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpressViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void templatesInflateTheirLayoutsAndKeepTheCloseButtonUnlessTheAdTurnsItOff() {
        AdInfo closeOff = new AdInfo();
        closeOff.setCloseDisabled(true);

        ExpressNineImageView nine = new ExpressNineImageView(context, closeOff);
        assertNotNull(nine.getAdImage());
        assertNotNull(nine.getIconView());
        assertNotNull(nine.getTitleView());
        assertNotNull(nine.getSubtitleView());
        assertNotNull(nine.getActionButton());
        assertEquals(View.GONE, nine.getCloseButton().getVisibility());

        ExpressEightImageView eight = new ExpressEightImageView(context, null);
        assertEquals(3, eight.getAdImages().size());
        for (ImageView image : eight.getAdImages()) {
            assertNotNull(image);
        }
        assertEquals(View.VISIBLE, eight.getCloseButton().getVisibility());

        assertNotNull(new ExpressImageView(context, null, 1).getAdImage());
        for (int style : new int[]{1, 2}) {
            ExpressVideoView video = new ExpressVideoView(context, null, style);
            assertNotNull(video.getVideoView());
            assertNotNull(video.getTvExpressSubTitle());
        }
    }

    @Test
    public void onlyTextStylesSevenAndEightLookUpATitle() {
        assertNotNull(new ExpressTextImageView(context, null, 7).getTitleView());
        assertNotNull(new ExpressTextImageView(context, null, 8).getTitleView());
        ExpressTextImageView other = new ExpressTextImageView(context, null, 5);
        assertNull(other.getTitleView());
        assertNotNull(other.getSubtitleView());
        assertNotNull(other.getAdImage());
    }
}
