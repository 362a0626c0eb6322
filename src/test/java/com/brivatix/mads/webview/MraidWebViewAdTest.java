package com.brivatix.mads.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util2.Settings2;
import com.brivatix.mads.mraid.InitListener;
import com.brivatix.mads.mraid.MraidController;
import com.brivatix.mads.mraid.PlacementType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MraidWebViewAdTest {

    private final List<String> events = new ArrayList<>();

    private final WebViewAd.WebViewListener listener = new WebViewAd.WebViewListener() {
        public void onPageFinished(WebView webView, String url) { events.add("finished"); }
        public void onReceivedError(int errorCode, String description, String failingUrl) { events.add("error " + errorCode); }
        public boolean onRenderProcessGone() { return true; }
        public void onProgressChanged(int progress) { }
        public boolean shouldOverrideUrl(View view, String url) { events.add("open " + url); return true; }
    };

    @Test
    public void anMraidCreativeGetsTheBridgeIsReadiedAndItsOpenBecomesAClickThrough() {
        WebViewAd ad = WebViewFactory.create(RuntimeEnvironment.getApplication(), true);
        assertTrue(ad instanceof MraidWebViewAd);
        ad.loadContent("<div onclick=\"mraid.open('http://127.0.0.1:1/l')\">ad</div>", listener);

        WebView web = ((MraidWebViewAd) ad).getAdWebView();
        ShadowWebView shadow = shadowOf(web);
        String html = shadow.getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<script>window.mraid="));
        assertTrue(html.contains("getPlacementType:function(){return 'inline'}"));
        assertTrue(html.endsWith("ad</div>"));

        WebViewClient client = shadow.getWebViewClient();
        client.onPageFinished(web, "about:blank");
        assertEquals("finished", events.get(0));
        assertTrue(client.shouldOverrideUrlLoading(web, "mraid://open?url=http%3A%2F%2F127.0.0.1%3A1%2Fl"));
        assertEquals("open http://127.0.0.1:1/l", events.get(1));
        assertTrue(client.shouldOverrideUrlLoading(web, "mraid://close"));
        assertEquals(2, events.size());
    }

    @Test
    public void aCreativePageThatFailedToLoadIsNotReportedReady() {
        MraidController controller = new MraidController(RuntimeEnvironment.getApplication(), PlacementType.INLINE);
        List<InitListener.Result> results = new ArrayList<>();
        controller.loadContent("<p>ad</p>", results::add);
        WebView web = controller.getAdWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", "about:blank");
        client.onPageFinished(web, "about:blank"); // a web view finishes the failed page too
        assertEquals(Collections.singletonList(InitListener.Result.FAILED), results);
    }

    @Test
    public void aPlainCreativeLoadsAsHtmlWithoutTheBridge() {
        WebViewAd ad = WebViewFactory.create(RuntimeEnvironment.getApplication(), false);
        assertFalse(ad instanceof MraidWebViewAd);
        ad.loadContent("http://127.0.0.1:1/page", listener);
        assertEquals("http://127.0.0.1:1/page", shadowOf((WebView) ad.getView()).getLastLoadedUrl());

        // an HTML creative loads without a base url when the ad config says so
        Settings2.putString(RuntimeEnvironment.getApplication(), "mads_config", "{\"jstag_loadwithbaseurl\":false}");
        ad.loadContent("<p>ad</p>", listener);
        assertEquals("<p>ad</p>", shadowOf((WebView) ad.getView()).getLastLoadData().data);
    }
}
