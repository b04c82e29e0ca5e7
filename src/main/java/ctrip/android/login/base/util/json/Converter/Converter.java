// Stand-in for the maker's ctrip.android.login.base.util.json.Converter.Converter (not in the first commit), written by this project.
package ctrip.android.login.base.util.json.Converter;

import org.json.JSONObject;

/** Turns one bean type into JSON and back (see JsonUtil). */
public interface Converter<T> {

    JSONObject toJson(T bean);

    T toObject(JSONObject json);
}
