package ctrip.android.login.base.util.json.Converter;

import org.json.JSONObject;

/** Turns one bean type into JSON and back (see JsonUtil). */
public interface Converter<T> {

    JSONObject toJson(T bean);

    T toObject(JSONObject json);
}
