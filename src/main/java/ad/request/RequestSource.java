package ad.request;

/**
 * What an ad request was made for: a normal load, a cache refill, or reserved (advance) ads.
 */
public enum RequestSource {
    NORMAL, CACHE, ADVANCE
}
