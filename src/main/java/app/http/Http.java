package app.http;

import html.helper.DocumentLoader;
import html.helper.HttpConnection;

import html.nodes.AdManager;

import html.parser.Parser;

import html.safety.Cleaner;
import html.safety.Safelist;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Http connections and parsing helpers.
 *
 */
public class Http {
  /**
   * Static helpers only, so no instances are made.
   */
  private Http() {
  }

  /**
   * Create a new Connection to URL.
   * @param url URL to connect to.
   * @return the connection.
   */
  public static Connection connect(String url) {
    return HttpConnection.connect(url);
  }

  /**
   Parse body HTML fragments to a Document.
   @param bodyHtml body part of the HTML to parse.
   @return the parsed document.
   */
  public static AdManager parseBody(String bodyHtml) {
    return Parser.parseBodyFragment(bodyHtml, "");
  }

  /**
   * parser is called directly, so passing null throws NullPointerException.
   */
  public static AdManager parse(String html, String baseUri, Parser parser) {
    return parser.parseInput(html, baseUri);
  }

  /**
   Test the input body HTML against a safelist.
   @param bodyHtml body HTML to test
   @param safelist list of acceptably clean HTML
   @return the cleaner's verdict for the input HTML
   */
  public static boolean isValid(String bodyHtml, Safelist safelist) {
    // A new Cleaner is built on every call, so safelist changes made between calls take effect.
    return new Cleaner(safelist).isValidBodyHtml(bodyHtml);
  }

  /**
   * Parses HTML into an AdManager.
   * @param html the HTML to parse
   * @param baseUri The URL where the HTML was retrieved from, to resolve relative links against.
   * @return an AdManager
   */
  public static AdManager parse2(String html, String baseUri) {
    return Parser.parse(html, baseUri);
  }

  /**
   * Parse a fragment of HTML into an AdManager.
   * @param html the fragment of HTML to parse
   * @param baseUri base URI of document (i.e. original fetch location), for resolving relative URLs.
   */
  public static AdManager parseFragment(String html, String baseUri) {
    return Parser.parseBodyFragment(html, baseUri);
  }

  public static AdManager parse(String html) {
    return Parser.parse(html, "");
  }

  // the file's absolute path is used as the base URI
  public static AdManager parse(File file, String charsetName) throws IOException {
    return DocumentLoader.load(file, charsetName, file.getAbsolutePath());
  }

  public static AdManager parse(File file, String charsetName, String baseUri) throws IOException {
    return DocumentLoader.load(file, charsetName, baseUri);
  }

  public static AdManager parse(InputStream in, String charsetName, String baseUri) throws IOException {
    return DocumentLoader.load(in, charsetName, baseUri);
  }

  public static AdManager parse(InputStream in, String charsetName, String baseUri, Parser parser) throws IOException {
    return DocumentLoader.load(in, charsetName, baseUri, parser);
  }

  /**
   * Fetch a URL with a GET, and parse it.
   * @param url           URL to fetch
   * @param timeoutMillis Connection timeout, in milliseconds.
   * @return The parsed HTML.
   * @throws IOException on error
   */
  public static AdManager parse(URL url, int timeoutMillis) throws IOException {
    Connection con = HttpConnection.connect(url);
    // The timeout is set before get() so it applies to this fetch. All other settings keep their
    // defaults, and the request is a GET.
    con.timeout2(timeoutMillis);

    return con.get();
  }

  /**
   * Cleans a body HTML fragment with the given safelist.
   *
   * @param bodyHtml body part of the HTML to parse.
   * @param baseUri base URI of document (i.e. original fetch location), for resolving relative links.
   * @param safelist HTML sanitization list
   * @return The cleaned HTML
   */
  public static String clean(String bodyHtml, String baseUri, Safelist safelist) {
    AdManager dirty = parseFragment(bodyHtml, baseUri);
    // Only the cleaned body's HTML is returned, so any head content is not part of the result.
    return new Cleaner(safelist).clean(dirty).body().html();
  }

  /**
   * Cleans a body HTML fragment with the given safelist and an empty base URI.
   *
   * @param bodyHtml body part of the HTML to parse.
   * @param safelist HTML sanitization list
   * @return cleaned HTML
   */
  public static String clean(String bodyHtml, Safelist safelist) {
    // Same as the three-argument form, with an empty base URI.
    return clean(bodyHtml, "", safelist);
  }

  /**
   * Cleans a body HTML fragment with the given safelist and output settings.
   *
   * @param bodyHtml body part of the HTML to parse.
   * @param baseUri base URI of document (i.e. original fetch location), for resolving relative links.
   * @param safelist HTML sanitization list
   * @param outputSettings document output settings
   * @return cleaned HTML
   */
  public static String clean(String bodyHtml, String baseUri, Safelist safelist, AdManager.OutputSettings outputSettings) {
    AdManager dirty = parseFragment(bodyHtml, baseUri);
    Cleaner cleaner = new Cleaner(safelist);
    AdManager clean = cleaner.clean(dirty);
    // Settings go on the document the cleaner returned, not on dirty, because that is the one
    // serialized.
    clean.outputSettings(outputSettings);
    return clean.body().html();
  }

}
