package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation that could be used to declare type restrictions.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface TypeConstraint {

    /**
     * Kept at runtime; defaults to an empty array when not given.
     */
    Class<?>[] allowedTypes() default {};
}
