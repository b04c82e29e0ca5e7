// Stand-in for the maker's base of gateway reply models (ctrip.android.http.BaseHTTPResponse);
// replies are parsed into subclasses with fastjson.
package ctrip.android.http;

public class BaseHTTPResponse {
}
