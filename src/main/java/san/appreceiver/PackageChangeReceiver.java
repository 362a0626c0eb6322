package san.appreceiver;

/**
 * The package receiver (AdError) under the name CpiManager registers at run time.
 */
public class PackageChangeReceiver extends AdError {
}
