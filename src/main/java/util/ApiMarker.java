package util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an API whose parameters and return values are non-null unless marked otherwise. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ApiMarker {
}
