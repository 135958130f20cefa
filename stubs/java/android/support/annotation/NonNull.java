package android.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the support library's NonNull annotation. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
