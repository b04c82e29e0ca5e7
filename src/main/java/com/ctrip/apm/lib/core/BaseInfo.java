/*
 * Common report header that holds the app id and a device info map, written by Gson under fixed
 * JSON keys.
 */
package com.ctrip.apm.lib.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class BaseInfo {
    @Expose
    @SerializedName("appId")
    public String appId;

    @Expose
    @SerializedName("deviceInfo")
    public Map<String, Object> deviceInfo;
}
