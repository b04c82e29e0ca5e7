/*
 * Holds the top-level settings for the monitoring library: app id, device-info callback, module
 * configuration, tracer, logger and report callbacks. Instances are built through the nested
 * builder. Its fluent setters fill public fields, and build() copies those fields onto a new
 * config. Any setter that is never called leaves its field null.
 */
package com.ctrip.apm.lib;

import com.ctrip.apm.lib.deviceinfo.OnGetExternalDeviceInfoCallback;
import com.ctrip.apm.lib.report.ReportCallbacks;

public class CTApmConfig {
    public String appId;
    public OnGetExternalDeviceInfoCallback onGetExternalDeviceInfoCallback;
    public CTApmModuleConfig moduleConfigContent;
    public Log4Apm.Tracer tracer;
    public ReportCallbacks reportCallbacks;
    public Log4Apm.Logger logger;

    /**
     * The private constructor forces creation through aCTApmConfig(). The fields are public too,
     * so callers may also assign them directly before build().
     */
    public static final class CTApmConfigBuilder {
        public String appId;
        public OnGetExternalDeviceInfoCallback onGetExternalDeviceInfoCallback;
        public CTApmModuleConfig moduleConfigContent;
        public Log4Apm.Tracer tracer;
        public ReportCallbacks reportCallbacks;
        public Log4Apm.Logger logger;

        private CTApmConfigBuilder() {
        }

        public static CTApmConfigBuilder aCTApmConfig() {
            return new CTApmConfigBuilder();
        }

        /**
         * Each setter stores one value and returns this for chaining. Calling the same setter
         * twice keeps the last value.
         */
        public CTApmConfigBuilder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public CTApmConfigBuilder onGetExternalDeviceInfoCallback(OnGetExternalDeviceInfoCallback onGetExternalDeviceInfoCallback) {
            this.onGetExternalDeviceInfoCallback = onGetExternalDeviceInfoCallback;
            return this;
        }

        public CTApmConfigBuilder reportCallbacks(ReportCallbacks reportCallbacks) {
            this.reportCallbacks = reportCallbacks;
            return this;
        }

        public CTApmConfigBuilder moduleConfigContent(CTApmModuleConfig moduleConfigContent) {
            this.moduleConfigContent = moduleConfigContent;
            return this;
        }

        public CTApmConfigBuilder logger(Log4Apm.Logger logger) {
            this.logger = logger;
            return this;
        }

        public CTApmConfigBuilder tracer(Log4Apm.Tracer tracer) {
            this.tracer = tracer;
            return this;
        }

        /**
         * Each call makes a fresh config that copies the builder's current references. One builder
         * can therefore yield several configs that share the same callback, tracer and logger
         * objects.
         */
        public CTApmConfig build() {
            CTApmConfig cTApmConfig = new CTApmConfig();
            cTApmConfig.appId = this.appId;
            cTApmConfig.onGetExternalDeviceInfoCallback = this.onGetExternalDeviceInfoCallback;
            cTApmConfig.moduleConfigContent = this.moduleConfigContent;
            cTApmConfig.tracer = this.tracer;
            cTApmConfig.reportCallbacks = this.reportCallbacks;
            cTApmConfig.logger = this.logger;
            return cTApmConfig;
        }
    }

}
