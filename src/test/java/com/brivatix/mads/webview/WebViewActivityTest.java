package com.brivatix.mads.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import server.Pump;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private ActivityController<WebViewActivity> open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static ShadowWebView web(WebViewActivity activity) {
        return shadowOf((WebView) activity.webViewAd.getView());
    }

    @Test
    public void aCachedLandingPageIsLoadedShownAndClosed() throws Exception {
        String page = "<html><body>Landing</body></html>";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "landing.html");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(page.getBytes(StandardCharsets.UTF_8));
        }
        WebViewActivity activity = open(file.getAbsolutePath()).get();
        assertTrue(Pump.until(() -> web(activity).getLastLoadData() != null
                || web(activity).getLastLoadDataWithBaseURL() != null, 5000));
        String loaded = web(activity).getLastLoadData() != null ? web(activity).getLastLoadData().data
                : web(activity).getLastLoadDataWithBaseURL().data;
        assertEquals(page, loaded);

        // the page goes into the activity once it has loaded
        View view = activity.webViewAd.getView();
        assertNull(view.getParent());
        web(activity).getWebViewClient().onPageFinished((WebView) view, "about:blank");
        assertTrue(view.getParent() instanceof ViewGroup);

        // the close button finishes the browser
        ViewGroup root = (ViewGroup) view.getParent().getParent();
        root.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWebPageLoadsByUrlAndOnlyOtherSchemesLeaveTheBrowser() {
        WebViewActivity activity = open("http://127.0.0.1:1/landing").get();
        assertTrue(Pump.until(() -> "http://127.0.0.1:1/landing".equals(web(activity).getLastLoadedUrl()), 5000));
        WebView view = (WebView) activity.webViewAd.getView();
        assertFalse(web(activity).getWebViewClient().shouldOverrideUrlLoading(view, "https://127.0.0.1:1/next"));
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=a.b"));
        assertEquals("market://details?id=a.b", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void noPageNoBrowser() {
        assertTrue(open(null).get().isFinishing());
    }
}
