/*
 * Checked exception with no fields or constructors of its own.
 */
package ad.loader;

public class LoadException extends Exception {
}
