/*
 * Carries the parameters of an update check for one fixed service endpoint. The builder starts
 * from defaults read from app, device and HTTP config, callers override single values, and build
 * copies them into the request. The request itself adds only its path and full URL; nothing here
 * sends it or reads a reply.
 */
package com.example.vbookingk.upgrade;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.HttpConfig;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.config.AppInfoConfig;

/**
 * This file provides updating request data.
 *
 * @Class: UpdateRequest
 */
@ProguardKeep
public class UpdateRequest extends BaseHTTPRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String appId;
    private String channelId;
    private long channelVersion;
    private String platform;
    /**
     * Boxed, so it may be null when set through setVersion(null).
     */
    private Double version;
    private String env;
    private String apiLevel;
    private String lang;
    private boolean userCheck;
    private Object head;

    /**
     * Values are copied, so changing the builder afterwards leaves an already built request
     * unchanged.
     */
    public UpdateRequest(UpdateRequest.UpdateRequestBuilder builder) {
        this.appId = builder.appId;
        this.version = builder.version;
        this.platform = builder.platform;
        this.channelId = builder.channelId;
        this.channelVersion = builder.channelVersion;
        this.lang = builder.lang;
        this.env = builder.env;
        this.apiLevel = builder.apiLevel;
        this.userCheck = builder.userCheck;
        this.head = builder.head;
    }

    /**
     * The path is the tail of the URL in getUrl, so the two must be changed together.
     */
    public String getPath() {
        return "15766/json/getPackage";
    }

    public String getUrl() {
        return "https://mobile.example/restapi/soa2/15766/json/getPackage";
    }

    public static class UpdateRequestBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String appId;
        private String channelId;
        private long channelVersion;
        private String platform;
        private Double version;
        private String env;
        private String apiLevel;
        private String lang;
        private boolean userCheck;
        private Object head;

        /**
         * Defaults are an app id and locale from config, channel "default" at version 0, platform
         * "android", env "PROD", and userCheck off.
         */
        public UpdateRequestBuilder() {
            this.appId = AppInfoConfig.getAppId();
            this.channelId = "default";
            this.channelVersion = 0L;
            this.platform = "android";
            // parseDouble throws when the inner version code is not numeric, so creating the
            // builder fails; a code such as "812.1" becomes 812.1.
            this.version = Double.parseDouble(AppInfoConfig.getAppInnerVersionCode());
            this.env = "PROD";
            this.lang = FoundationLibConfig.getBaseInfoProvider().getLocale();
            this.userCheck = false;
            // The running SDK level as text, for example 33 becomes "33".
            this.apiLevel = String.valueOf(Build.VERSION.SDK_INT);
            // The head is taken when the builder is created, so a builder kept for later carries
            // the head from that moment.
            this.head = HttpConfig.getHttpParamsPolicy().getSOAHead();
        }

        /**
         * Each call builds a new request from the current values; a supported PatchProxy result is
         * returned in its place.
         */
        public UpdateRequest build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7459, new Class[0]);
            if (proxyResult.isSupported) {
                return (UpdateRequest) proxyResult.result;
            } else {
                return new UpdateRequest(this);
            }
        }

        public UpdateRequest.UpdateRequestBuilder setLang(String lang) {
            this.lang = lang;
            return this;
        }

        public UpdateRequest.UpdateRequestBuilder setEnv(String env) {
            this.env = env;
            return this;
        }

        public UpdateRequest.UpdateRequestBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public UpdateRequest.UpdateRequestBuilder setChannelVersion(long channelVersion) {
            this.channelVersion = channelVersion;
            return this;
        }

        public UpdateRequest.UpdateRequestBuilder setApiLevel(String apiLevel) {
            this.apiLevel = apiLevel;
            return this;
        }

        public UpdateRequest.UpdateRequestBuilder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public UpdateRequest.UpdateRequestBuilder setVersion(Double version) {
            this.version = version;
            return this;
        }

        public UpdateRequest.UpdateRequestBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public UpdateRequest.UpdateRequestBuilder setUserCheck(boolean isCheck) {
            this.userCheck = isCheck;
            return this;
        }

        public UpdateRequest.UpdateRequestBuilder setHead(Object head) {
            this.head = head;
            return this;
        }
    }
}
