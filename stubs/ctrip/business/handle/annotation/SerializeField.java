// Stand-in for the maker's SOTP model annotation (ctrip.business.handle.annotation.SerializeField), not in the first commit.
package ctrip.business.handle.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field of an SOTP bean with its place and encoding in the message. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializeField {
    int index() default 0;

    SerializeType type() default SerializeType.Default;

    String format() default "";

    String serverType() default "";

    int length() default 0;

    boolean require() default false;
}
