package com.dorvanor.sdk.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dorvanor.sdk.bean.AdInfo;
import com.dorvanor.sdk.model.AdContent;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import server.LocalServer;
import server.Pump;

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

    @Test
    public void expressAdBindsItsContentAndTheMainImageDecidesTheRenderResult() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        LocalServer server = LocalServer.getInstance().start();
        server.route("/express/ad.png", request -> new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        View[] rendered = new View[2];
        ExpressAdBase.RenderListener listener = new ExpressAdBase.RenderListener() {
            @Override
            public void onRenderFail(View view) {
                rendered[1] = view;
            }

            @Override
            public void onRenderSuccess(View view) {
                rendered[0] = view;
            }
        };

        ExpressAdView ad = new ExpressAdView(context, null, new AdContent("Title", "Sub", "Go",
                server.url("/express/ad.png"), server.url("/express/ad.png")));
        ad.renderListener = listener;
        ad.render();
        ExpressNineImageView view = (ExpressNineImageView) ad.getExpressAdView();
        assertEquals("Title", view.getTitleView().getText().toString());
        assertEquals("Sub", view.getSubtitleView().getText().toString());
        assertEquals("Go", view.getActionButton().getText().toString());
        assertTrue(Pump.until(() -> rendered[0] != null, 10000));
        assertSame(view, rendered[0]);
        assertNotNull(view.getAdImage().getDrawable());

        ExpressAdView missing = new ExpressAdView(context, null, new AdContent("T", "S", "B", null,
                server.url("/express/none.png")));
        missing.renderListener = listener;
        missing.render();
        assertTrue(Pump.until(() -> rendered[1] != null, 10000));
        assertSame(missing.getExpressAdView(), rendered[1]);
    }
}
