package app.http;

import html.nodes.AdManager;

import org.jsoup.parser.Parser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 HTTP client and session object used to fetch content and parse it into documents.
 <p>Create one with {@link Http#connect(String)}. The setters return a Connection, so calls can be chained.</p>
 */
public interface Connection {
    /**
     get the desired Document
     * @return Document
     * @throws IOException
     */
    AdManager get() throws IOException;

    /**
     @return Document
     * @throws IOException
     */
    AdManager post() throws IOException;

    /**
     execute the desired request
     * @return Response
     * @throws IOException
     */
    Connection.Response execute() throws IOException;

    /**
     get the Request offering to be executed
     * @return Request
     */
    Connection.Request request();

    /**
     Set the request to execute
     * @return instance of this
     * @param request a Request
     */
    Connection request(Connection.Request request);

    /**
     get the Response to a connection
     * @return Response
     */
    Connection.Response response();

    /**
     Set the response for this connection
     * @param response response
     * @return instance of this object
     */
    Connection response(Connection.Response response);

    /**
     * Set the request URL to fetch
     * @param url URL to connect to
     * @return this Connection, for chaining
     */
     Connection url(URL url);

    /**
     * Set the request URL to fetch
     * @param url URL to connect to
     * @return this Connection, for chaining
     */
     Connection url(String url);

    /**
     Set the request user-agent header.
     @param userAgent user-agent to use
     @return this Connection, for chaining
     */
     Connection userAgent(String userAgent);

    /**
     Set the request timeout
     @param millis Timeout
     @return this
     */
     Connection timeout2(int millis);

    /**
     Sets the maximum body size.
     @param megaBytes
     @return this
     */
     Connection maxBodySize(int megaBytes);

    /**
     Set the request referrer (aka "referer") header.
     @param referrer referrer to use
     @return this Connection, for chaining
     */
     Connection referrer(String referrer);

    /**
     Configures the connection to (not) follow server redirects.
     @param followRedirects true if server redirects should be followed.
     @return this Connection, for chaining
     */
     Connection followRedirects(boolean followRedirects);

    /**
     * Sets the request method used in HTTP
     * @param method HTTP request method
     * @return this Connection, for chaining
     */
     Connection method2(Connection.Method2 method);

    /**
     * Configures the connection to (not) throw exceptions when a HTTP error occurs.
     * @param ignoreHttpErrors - set to true to not throw exceptions
     * @return this Connection, for chaining
     */
     Connection ignoreHttpErrors(boolean ignoreHttpErrors);

    /**
     * Ignore the document's Content-Type when parsing the response.
     * @param ignoreContentType set to true if you would like the content type ignored on parsing the response into a Document
     * @return this Connection, for chaining
     */
     Connection ignoreContentType(boolean ignoreContentType);

    /**
     Configures TLS certificate validation.
     @param validateTLSCertificates
     @return this Connection, for chaining
     */
     Connection validateTLSCertificates(boolean validateTLSCertificates);

    /**
     Configures the connection to use the given proxy.
     @param proxy
     @return this Connection, for chaining
     */
     Connection proxy(Proxy proxy);

    /**
     Configures the connection to use a proxy at the given host and port.
     @param host the proxy hostname
     @param port the proxy port
     @return this Connection, for chaining
     */
     Connection proxy(String host, int port);

    /**
     Sets the parser used to parse the response.
     @param parser the parser
     @return this Connection, for chaining
     */
     Connection parser(Parser parser);

    /**
     Set a cookie on the request.
     @param name name of cookie
     @param value value of cookie
     @return this Connection, for chaining
     */
     Connection cookie(String name, String value);

    /**
     Adds each of the supplied cookies to the request.
     @param cookies map of cookie name -> value pairs
     @return this Connection, for chaining
     */
     Connection cookies(Map<String, String> cookies);

    /**
     Set a request header.
     @param name header name
     @param value header value
     @return this Connection, for chaining
     */
     Connection header(String name, String value);

    /**
     Adds each of the supplied headers to the request.
     @param headers map of header name -> value pairs
     @return this Connection, for chaining
     */
     Connection headers(Map<String, String> headers);

    /**
     Add a request data parameter.
     @param key data key
     @param value data value
     @return this Connection, for chaining
     */
     Connection data(String key, String value);

    /**
     Add an input stream as a request data parameter.
     @param key data key
     @param filename the name of the file
     @param inputStream the input stream
     @return this Connection, for chaining
     */
     Connection data(String key, String filename, InputStream inputStream);

    /**
     Add an input stream as a request data parameter, with its content type.
     @param key data key
     @param filename the name of the file
     @param inputStream the input stream
     @param contentType the content type
     @return this Connection, for chaining
     */
     Connection data(String key, String filename, InputStream inputStream, String contentType);

    /**
     Adds all of the supplied data to the request data parameters.
     @param data collection of data parameters
     @return this Connection, for chaining
     */
     Connection data(Collection<Connection.KeyVal> data);

    /**
     Adds all of the supplied data to the request data parameters.
     @param data map of data parameters
     @return this Connection, for chaining
     */
     Connection data(Map<String, String> data);

    /**
     Add a number of request data parameters.
     @param keyvals data keys and values
     @return this Connection, for chaining
     */
     Connection data(String... keyvals);

    /**
     Get the data parameter with the given key.
     @param key data key
     @return the data parameter
     */
     Connection.KeyVal data(String key);

    /**
     Set the request body.
     @param body the request body
     @return this Connection, for chaining
     */
     Connection requestBody(String body);

    /**
     Sets the charset used to encode post data.
     @param charset character set of encoded post data
     @return this Connection, for chaining
     */
     Connection postDataCharset(String charset);

    /**
     * One request data parameter. A plain form field has only a key and a value. An upload also
     * carries an input stream and, if given, a content type. hasInputStream() tells the two kinds
     * apart.
     */
    interface KeyVal {
        /**
         * Update the key of a keyval
         * @param key new key
         * @return this KeyVal, for chaining
         */
         KeyVal key(String key);
        /**
         Get the key of a keyval
         @return the key
         */
         String key();

        /**
         Update the value of a keyval
         @param value new value
         @return the KeyVal
         */
         KeyVal value(String value);

        /**
         Get the value of a keyval
         @return the value
         */
         String value();

        /**
         Set the InputStream used for reading this object.
         @param inputStream new InputStream
         @return this KeyVal
         */
         KeyVal inputStream(InputStream inputStream);

        /**
         Get the current input stream
         @return the input stream
         */
         InputStream inputStream();

        /**
         Does this keyval have an input stream?
         @return if this is an input stream
         */
         boolean hasInputStream();

        /**
         Set the Content Type for this key/val.
         @param contentType new content type
         @return this KeyVal
         */
         KeyVal contentType(String contentType);

        /**
         Get the current Content Type.
         @return the current Content Type
         */
         String contentType();
    }

    /**
     * Header, cookie, URL and method accessors shared by Request and Response. T is the
     * implementing subtype, so each setter returns a Request or a Response for chaining without a
     * cast. header(name, value) sets a value and addHeader(name, value) adds one under the same
     * name. headers(name) and multiHeaders() return every value for a name, while headers() maps
     * each name to a single value.
     */
    interface Base<T extends Connection.Base> {
        /**
         * Get the request URL
         * @return URL
         */
         URL url();

        /**
         * Set the request URL
         * @param url new URL
         * @return this, for chaining
         */
        T url(URL url);

        /**
         * Get the request method
         * @return method
         */
         Connection.Method2 method();

        /**
         * Set the request method
         * @param method new method
         * @return this, for chaining
         */
        T method(Connection.Method2 method);

        /**
         Get the value of a header.
         @param name name of header
         @return value of header
         */
         String header(String name);

        /**
         Set a header.
         @param name Name of header
         @param value Value of header
         @return this, for chaining
         */
         T header(String name, String value);

        /**
         Check if a header is present
         @param name name of header
         @return if the header is present in this request/response
         */
         boolean hasHeader(String name);

        /**
         Check if a header is present with the given value
         @param name name of header
         @param value value of header
         @return if the header is present with this value
         */
         boolean hasHeaderWithValue(String name, String value);

        /**
         Remove a cookie by name from this Request/Response
         @param name name of cookie
         @return this, for chaining
         */
         T removeCookie(String name);

        /**
         Adds a header value under the given name
         @param name header name
         @param value header value
         @return this connection
         */
         T addHeader(String name, String value);

        /**
         Get all of the request/response header values for this name
         @param name header name
         @return all headers
         */
         List<String> headers(String name);

        /**
         Get the current headers (for request or response)
         @return headers
         */
         Map<String, String> headers();

        /**
         Get all of the request/response header values, by name
         @return map of header name -> list of values
         */
         Map<String, List<String>> multiHeaders();

        /**
         Get a cookie value by name
         @param name name of cookie
         @return value of cookie
         */
         String cookie(String name);

        /**
         Adds a cookie to this Request/Response
         @param name name of cookie
         @param value value of cookie
         @return this, for chaining
         */
         T cookie(String name, String value);

        /**
         Get all cookies
         @return map of cookie name -> value pairs
         */
         Map<String, String> cookies();

        /**
         * Check if the request/response has the named cookie
         * @param name name of cookie to check for
         * @return true if it exists, false if not
         */
         boolean hasCookie(String name);

        /**
         Remove a header by name from this Request/Response
         @param name name of header
         @return this, for chaining
         */
         T removeHeader(String name);
    }

    /**
     * Settings read when the request is executed. The timeout is in milliseconds and the body
     * limit is in megabytes. validateTLSCertificates(boolean) returns void, unlike the other
     * setters here, so it cannot be used in a chain.
     */
    interface Request extends Connection.Base<Connection.Request> {
        /**
         Get the Request timeout, in milliseconds.
         @return the timeout in milliseconds.
         */
         int timeout();

        /**
         Update the Request timeout.
         @param millis timeout, in milliseconds
         @return this Request, for chaining
         */
         Connection.Request timeout(int millis);

        /**
         Get the max body size.
         @return the max size in mb.
         */
         int maxBodySize();

        /**
         Update the max body size setting.
         @param megaBytes megaBytes
         @return this Request, for chaining
         */
         Connection.Request maxBodySize(int megaBytes);

        /**
         Get the current followRedirects configuration.
         @return true if followRedirects is enabled.
         */
         boolean followRedirects();

        /**
         Configures the connection to (not) follow server redirects.
         @param followRedirects true if server redirects should be followed.
         @return this Request, for chaining
         */
         Connection.Request followRedirects(boolean followRedirects);

        /**
         Get the current ignoreHttpErrors configuration.
         @return true if errors will be ignored
         */
         boolean ignoreHttpErrors();

        /**
         Configures the connection to (not) throw exceptions when HTTP errors occur.
         @param ignoreHttpErrors set to true to ignore HTTP errors.
         @return this, for chaining
         */
         Connection.Request ignoreHttpErrors(boolean ignoreHttpErrors);

        /**
         Get the current ignoreContentType configuration.
         @return true if invalid content-types will be ignored
         */
         boolean ignoreContentType();

        /**
         Configures the connection to (not) ignore the content-type of the response.
         @param ignoreContentType set to true if you would like the content type ignored on parsing the response into a Document
         @return this, for chaining
         */
         Connection.Request ignoreContentType(boolean ignoreContentType);

        /**
         Get the current TLS certificate validation setting.
         * @return true if TLS certificates are validated
         */
         boolean validateTLSCertificates();

        /**
         Set whether TLS certificates are validated.
         @param value true to validate TLS certificates
         */
         void validateTLSCertificates(boolean value);

        /**
         Add a data parameter to the request
         @param keyval data to add.
         @return this Request, for chaining
         */
         Connection.Request data(Connection.KeyVal keyval);

        /**
         Get all of the request's data parameters
         @return collection of keyvals
         */
         Collection<Connection.KeyVal> data();

        /**
         Set the request body.
         @param body the request body.
         @return this Request, for chaining
         */
         Connection.Request requestBody(String body);

        /**
         Get the current request body.
         @return the request body
         */
         String requestBody();

        /**
         Get the current post data charset.
         @return current charset
         */
         String postDataCharset();

        /**
         Sets the charset used to encode post data.
         @param charset character set of encoded post data
         @return this, for chaining
         */
         Connection.Request postDataCharset(String charset);

        /**
         Specify the proxy to use.
         @param proxy the proxy
         @return this Request, for chaining
         */
         Connection.Request proxy(Proxy proxy);

        /**
         Specify the proxy to use.
         @param host the proxy hostname
         @param port the proxy port
         @return this Request, for chaining
         */
         Connection.Request proxy(String host, int port);

        /**
         Get the current proxy.
         @return the proxy object
         */
         Proxy proxy();

        /**
         Set the Parser used to parse the Response
         @param parser the parser
         @return this Request, for chaining
         */
         Connection.Request parser(Parser parser);

        /**
         Get the current Parser used to parse the Response
         @return the current Parser
         */
         Parser parser();
    }

    /**
     * Result of an executed request: status, headers and body. parse() reads the body into a
     * document and may throw IOException. charset(String) changes only how the body is decoded to
     * a String.
     */
    interface Response extends Connection.Base<Connection.Response> {
        /**
         Get the status code of the response.
         @return status code
         */
         int statusCode();

        /**
         Get the status message of the response.
         @return status message
         */
         String statusMessage();

        /**
         Get the content type of the response.
         @return the content type of the response
         */
         String contentType();

        /**
         Get the body of the response as a plain string.
         @return body
         */
         String body();

        /**
         Get the body of the response as an array of bytes.
         @return body bytes
         */
         byte[] bodyAsBytes();

        /**
         Read the body of the response into a parsed Document.
         @return a parsed Document
         */
         AdManager parse() throws IOException;

        /**
         Get the character set name of the response.
         @return character set name
         */
         String charset();

        /**
         Buffers the response body.
         @return this Response, for chaining
         */
         Connection.Response bufferUp();

        /**
         Get the body of the response as a stream.
         @return the body stream
         */
         BufferedInputStream bodyStream();

        /**
         Update the character set used to decode this Response body to String.
         @param charset character set name to use
         @return this Response, for chaining
         */
         Connection.Response charset(String charset);

    }

    /**
     HTTP request method
     */
    enum Method2 {
        /**
         * The flag records whether the method carries a request body. Only POST, PUT and PATCH are
         * true.
         */
        GET(false),
        POST(true),
        PUT(true),
        DELETE(false),
        PATCH(true),
        HEAD(false),
        OPTIONS(false),
        TRACE(false)
        ;

        /**
         * Fixed per constant by the constructor and never changed.
         */
        private final boolean hasBody;

        Method2(boolean hasBody) {
            this.hasBody = hasBody;
        }

        /**
         * Check if this method has a request body.
         * @return true if it has a body
         */
        public final boolean hasBody() {
            return hasBody;
        }
    }
}
