package app.util2;

/**
 * HttpClient under the name the config request uses.
 */
public class HttpRequester extends HttpClient {
}
