/*
 * Groups several Exemption entries on a class or annotation class, and is discarded after
 * compilation.
 */
package app.exemption

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.CLASS)
public annotation class Exemptions(vararg val value: Exemption)
