// Stand-in for the maker's com.ctrip.apm.uiwatch.UIWatchIgnore (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity that the white-screen watch leaves alone.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UIWatchIgnore {
    /** false records on the entry that the page asked not to be ignored. */
    boolean ignore() default true;
}
