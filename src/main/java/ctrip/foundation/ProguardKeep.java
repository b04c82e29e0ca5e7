// Stand-in for the maker's ctrip.foundation.ProguardKeep (not in the first commit), written by this project.
package ctrip.foundation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class or member that the shrinker must keep (read by reflection or from JS). */
@Retention(RetentionPolicy.CLASS)
public @interface ProguardKeep {
}
