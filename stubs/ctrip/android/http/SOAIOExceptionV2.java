// Stand-in for the maker's exception for a failed HTTP reply (ctrip.android.http.SOAIOExceptionV2).
package ctrip.android.http;

import java.io.IOException;

import okhttp3.Response;

public class SOAIOExceptionV2 extends IOException {
    public final Response response;

    public SOAIOExceptionV2(String message, Response response) {
        super(message);
        this.response = response;
    }
}
