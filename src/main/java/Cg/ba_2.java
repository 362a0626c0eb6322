package Cg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a function that is inlined at its call sites (InlineOnly, shrunk name). */
@Retention(RetentionPolicy.CLASS)
public @interface ba_2 {
}
