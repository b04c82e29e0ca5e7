// Stand-in for the maker's reply of CTHTTPClient (ctrip.android.httpv2.CTHTTPResponse): the body
// parsed into the class the request named, the HTTP status and the reply headers (names ignore case).
package ctrip.android.httpv2;

import java.util.List;
import java.util.Map;

public class CTHTTPResponse<T> {
    public T responseBean;
    public int statusCode;
    public Map<String, List<String>> headers;
    public CTHTTPRequest<T> request;
}
