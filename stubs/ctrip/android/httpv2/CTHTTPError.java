// Stand-in for the maker's failure of CTHTTPClient (ctrip.android.httpv2.CTHTTPError): HTTP status
// (-1 when no reply came) and the exception.
package ctrip.android.httpv2;

public class CTHTTPError<T extends CTHTTPRequest> {
    public int statusCode = -1;
    public CTHTTPException exception;
    public T request;
}
