// Stand-in for the maker's callback of CTHTTPClient (ctrip.android.httpv2.CTHTTPCallback).
package ctrip.android.httpv2;

public interface CTHTTPCallback<T> {
    void onResponse(CTHTTPResponse<T> response);

    void onError(CTHTTPError<? extends CTHTTPRequest> error);
}
