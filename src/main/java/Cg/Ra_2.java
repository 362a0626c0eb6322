package Cg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The opt-in markers an API needed before it became stable (WasExperimental, shrunk name). */
@Retention(RetentionPolicy.CLASS)
public @interface Ra_2 {
    Class<? extends java.lang.annotation.Annotation>[] markerClass();
}
