package san.appreceiver;

/**
 * The package receiver under the name CpiManager registers at run time (AdError, which the
 * manifest also names).
 */
public class PackageChangeReceiver extends AdError {
}
