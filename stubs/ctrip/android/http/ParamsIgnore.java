// Stand-in for the maker's marker (ctrip.android.http.ParamsIgnore): a field so marked is not sent in a request body.
package ctrip.android.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParamsIgnore {
}
