/*
 * Carries a leaked reference's name alongside the inherited base fields, serialized by Gson as
 * leakReferenceName.
 */
package com.ctrip.apm.lib.core.leak;

import com.ctrip.apm.lib.core.BaseInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeakWithBaseInfo extends BaseInfo {

    @SerializedName("leakReferenceName")
    @Expose
    public String leakReferenceName;

}
