package app.timing;

import adbase.BaseAd;

/**
 * Base of a loaded ad's wrapper: the same extras bag as the slots, so load time, reload type and
 * stats flags travel with the ad.
 */
public class Timed extends BaseAd {
}
