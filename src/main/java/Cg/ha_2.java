package Cg;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The Kotlin version an API first appeared in (SinceKotlin, shrunk name). */
@Retention(RetentionPolicy.CLASS)
public @interface ha_2 {
    String version();
}
