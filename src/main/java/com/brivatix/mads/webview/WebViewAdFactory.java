package com.brivatix.mads.webview;

/**
 * The web view ad factory under the name the banners use (see WebViewFactory).
 */
public class WebViewAdFactory extends WebViewFactory {
}
