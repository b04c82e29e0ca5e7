/*
 * Public-field containers for a location upload request, which nests one Location holding a time
 * string, latitude, longitude and coordinate type beside a client id.
 */
package com.example.vbookingk.model;

import ctrip.foundation.ProguardKeep;

/**
 * 请求参数管理
 */
public class RequestParamsManager {

    @ProguardKeep
    public static class UploadLocationRequest {
        public Location location;

        public String clientId;
    }

    @ProguardKeep
    public static class Location {
        public String registerTime;
        public double latitude;
        public double longitude;
        public String coordType;
    }
}
