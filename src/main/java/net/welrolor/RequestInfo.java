/*
 * Plain holder pairing a client id with a route string.
 */
package net.welrolor;

public class RequestInfo {
    public String clientId;
    public String route;
}
