package ads.vast;

import ads3.BackgroundTask;
import ads3.TaskExecutor;

import android.content.Context;
import android.text.TextUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import logging.LogUtil;

/**
 * Loads a VAST response: the given text is either the document itself or its URL. A Wrapper's
 * VASTAdTagURI is followed (at most MAX_WRAPPERS deep) and its trackers are merged into the inline
 * ad's. The work runs on the task executor; the listener gets the result there, or null when
 * nothing could be loaded or parsed.
 */
public class AdManager {
    private static final String TAG = "AD.VastLoader";
    static final int MAX_WRAPPERS = 5;
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final boolean isCache;
    private String adId;
    private final List<String> parameters = new ArrayList<>();

    public interface Listener {
        void onVastLoaded(ContextHelper vastVideoConfig);
    }

    public AdManager(Context context, boolean isCache) {
        this.context = context;
        this.isCache = isCache;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /** Extra values that identify the request (publisher, slot); they go into the log lines. */
    public void addParameter(String parameter) {
        parameters.add(parameter);
    }

    public void load(final String vast, final Listener listener, String tag, Context context) {
        TaskExecutor.getInstance().submit(new BackgroundTask() {
            private ContextHelper result;

            @Override
            public void execute() throws Exception {
                result = loadNow(vast);
            }

            @Override
            public void callBack(Exception e) {
                LogUtil.logDebug(TAG, "#load ad=" + adId + " " + parameters + " cache=" + isCache
                        + " ok=" + (result != null));
                try {
                    listener.onVastLoaded(result);
                } catch (RuntimeException thrown) {
                    // e.g. VastHelper.loadVast's log line, whose hidden text can't be decoded here
                    LogUtil.logWarn(TAG, "#load listener failed: " + thrown);
                }
            }
        });
    }

    ContextHelper loadNow(String vast) throws Exception {
        ContextHelper helper = new ContextHelper();
        String text = vast;
        for (int depth = 0; depth <= MAX_WRAPPERS && !TextUtils.isEmpty(text); depth++) {
            if (isUrl(text)) {
                text = fetch(text.trim());
            }
            String next = parse(text, helper);
            if (next == null) {
                helper.chooseMediaFile();
                return helper.getMediaFileUrl() == null ? null : helper;
            }
            text = next;
        }
        return null;
    }

    private static boolean isUrl(String text) {
        String t = text.trim();
        return t.startsWith("http://") || t.startsWith("https://");
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("VAST http " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Adds the first Ad of the document to helper. Returns the wrapped tag (URL or document) of a
     * Wrapper, or null for an InLine ad.
     */
    static String parse(String xml, ContextHelper helper) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Android's own parser knows no such feature; it loads no external entities.
        }
        Document document = factory.newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)));
        Element ad = first(document.getDocumentElement(), "Ad");
        if (ad == null) {
            throw new IllegalStateException("VAST without Ad");
        }
        Element wrapper = first(ad, "Wrapper");
        Element body = wrapper != null ? wrapper : first(ad, "InLine");
        if (body == null) {
            throw new IllegalStateException("VAST Ad without InLine or Wrapper");
        }
        for (Element e : children(body, "Impression")) {
            addTracker(helper.impressions, "impression", e);
        }
        for (Element e : children(body, "Error")) {
            addTracker(helper.errorTrackers, "error", e);
        }
        String title = text(first(body, "AdTitle"));
        if (!TextUtils.isEmpty(title)) {
            helper.title = title;
        }
        Element creatives = first(body, "Creatives");
        for (Element creative : children(creatives, "Creative")) {
            Element linear = first(creative, "Linear");
            if (linear != null) {
                parseLinear(linear, helper);
            }
            for (Element companion : children(first(creative, "CompanionAds"), "Companion")) {
                parseCompanion(companion, helper);
            }
        }
        return wrapper != null ? text(first(wrapper, "VASTAdTagURI")) : null;
    }

    private static void parseLinear(Element linear, ContextHelper helper) {
        String duration = text(first(linear, "Duration"));
        if (!TextUtils.isEmpty(duration)) {
            // "HH:MM:SS.mmm": VastHelper reads whole seconds
            int dot = duration.indexOf('.');
            helper.duration = dot > 0 ? duration.substring(0, dot) : duration;
        }
        for (Element tracking : children(first(linear, "TrackingEvents"), "Tracking")) {
            String event = tracking.getAttribute("event");
            addTracker(helper.trackingEvents, event, tracking);
            if ("firstQuartile".equals(event) || "midpoint".equals(event) || "thirdQuartile".equals(event)) {
                addTracker(helper.fractionalTrackers, event, tracking);
            } else if ("start".equals(event) || "progress".equals(event)) {
                addTracker(helper.absoluteTrackers, event, tracking);
            } else if ("complete".equals(event)) {
                addTracker(helper.completeTrackers, event, tracking);
            } else if ("close".equals(event) || "closeLinear".equals(event) || "skip".equals(event)) {
                addTracker(helper.closeTrackers, event, tracking);
            }
        }
        Element clicks = first(linear, "VideoClicks");
        String clickThrough = text(first(clicks, "ClickThrough"));
        if (!TextUtils.isEmpty(clickThrough)) {
            helper.clickThrough = clickThrough;
        }
        for (Element e : children(clicks, "ClickTracking")) {
            addTracker(helper.clickTrackers, "click", e);
        }
        Element icon = first(first(linear, "Icons"), "Icon");
        if (icon != null && helper.icon == null) {
            helper.icon = parseCompanion(icon);
        }
        for (Element file : children(first(linear, "MediaFiles"), "MediaFile")) {
            helper.mediaFiles.add(new VastMediaFile(text(file), file.getAttribute("type"),
                    intAttribute(file, "width"), intAttribute(file, "height")));
        }
    }

    private static void parseCompanion(Element companion, ContextHelper helper) {
        Logger2 logger2 = parseCompanion(companion);
        if (logger2 == null) {
            return;
        }
        logger2.setClickThrough(text(first(companion, "CompanionClickThrough")));
        for (Element click : children(companion, "CompanionClickTracking")) {
            addTracker(logger2.getClickTrackers(), "click", click);
        }
        for (Element tracking : children(first(companion, "TrackingEvents"), "Tracking")) {
            if ("creativeView".equals(tracking.getAttribute("event"))) {
                addTracker(logger2.getCompanionEvents(), "creativeView", tracking);
            }
        }
        helper.companions.add(logger2);
    }

    /** A Companion's or an Icon's size and resource; null without a resource. */
    private static Logger2 parseCompanion(Element companion) {
        VastResource resource = null;
        Element e;
        if ((e = first(companion, "StaticResource")) != null) {
            resource = new VastResource(VastResource.TYPE_STATIC, text(e), e.getAttribute("creativeType"));
        } else if ((e = first(companion, "IFrameResource")) != null) {
            resource = new VastResource(VastResource.TYPE_IFRAME, text(e), null);
        } else if ((e = first(companion, "HTMLResource")) != null) {
            resource = new VastResource(VastResource.TYPE_HTML, text(e), null);
        }
        if (resource == null || TextUtils.isEmpty(resource.getContent())) {
            return null;
        }
        Integer width = intAttribute(companion, "width");
        Integer height = intAttribute(companion, "height");
        return new Logger2(width == null ? 0 : width, height == null ? 0 : height, resource);
    }

    private static void addTracker(List<VastTracker> list, String event, Element element) {
        String url = text(element);
        if (!TextUtils.isEmpty(url)) {
            list.add(new VastTracker(event, url));
        }
    }

    private static Integer intAttribute(Element element, String name) {
        try {
            return Integer.valueOf(element.getAttribute(name).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent().trim();
    }

    private static Element first(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        if (parent == null) {
            return list;
        }
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && name.equals(node.getNodeName())) {
                list.add((Element) node);
            }
        }
        return list;
    }
}
