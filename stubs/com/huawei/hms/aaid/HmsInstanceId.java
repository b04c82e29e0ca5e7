// Stand-in for Huawei HMS's HmsInstanceId (HMS push SDK, not served): with no HMS Core on this
// device, asking for a token fails with ApiException, as the real SDK does.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(907135000, "HMS Core not available");
    }
}
