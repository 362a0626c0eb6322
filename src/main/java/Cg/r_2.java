package Cg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an API of the Kotlin standard library that is still experimental (ExperimentalStdlibApi, shrunk name). */
@Retention(RetentionPolicy.CLASS)
public @interface r_2 {
}
