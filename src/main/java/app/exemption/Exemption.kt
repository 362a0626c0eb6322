/*
 * Source-only annotation pairing a reason with a type; its empty target permits use only nested
 * inside another annotation.
 */
package app.exemption

@Retention(AnnotationRetention.SOURCE)
@Target()
public annotation class Exemption(val reason: String, val type: String)
