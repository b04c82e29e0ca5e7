// Stand-in for Huawei HMS's legacy ResultCallback (HMS SDK, not served).
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
