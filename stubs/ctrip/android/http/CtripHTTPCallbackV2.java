// Stand-in for the maker's callback of CtripHTTPClientV2 (ctrip.android.http), which no registry serves.
package ctrip.android.http;

import java.io.IOException;

public interface CtripHTTPCallbackV2 {
    void onFailure(CtripHttpFailure failure);

    void onResponse(CtripHttpResponse response) throws IOException;
}
