/*
 * Describes which monitor modules to enable and turns that description into the XML text the
 * monitor reads. generate() picks the debug or release template by the debug flag. It fills the
 * template's four placeholders with the leak reference provider class, the long and short block
 * thresholds, and an optional method canary element. The nested builder fills the public fields;
 * unset booleans stay false, thresholds stay 0 and the provider path stays null.
 */
package com.ctrip.apm.lib;

import android.text.TextUtils;

import com.ctrip.apm.lib.core.leak.CTApmLeakRefInfoProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CTApmModuleConfig {
    public boolean debug;
    public String leakRefInfoProviderClassPath;
    public boolean needMethodCanary;
    public long longBlockThresholdMillis;
    public long shortBlockThresholdMillis;

    /**
     * 生成xml配置
     *
     * @param cTApmModuleConfig 动态配置
     */
    public static String generate(CTApmModuleConfig cTApmModuleConfig) {
        // A null config yields null instead of XML, so the caller receives no configuration text
        // at all.
        if (cTApmModuleConfig == null) {
            return null;
        }
        String defaultLeakRefInfoProviderClassPath = CTApmLeakRefInfoProvider.class.getName();
        // A null or empty path falls back to the bundled provider class name, so the leakMemory
        // element never gets an empty provider attribute.
        String leakRefInfoProviderClassPath = !TextUtils.isEmpty(cTApmModuleConfig.leakRefInfoProviderClassPath) ? cTApmModuleConfig.leakRefInfoProviderClassPath : defaultLeakRefInfoProviderClassPath;
        String methodCanaryXmlContent = "";
        // The method canary element is added only when both flags are set. With needMethodCanary
        // true but debug false, the slot stays empty.
        if (cTApmModuleConfig.needMethodCanary && cTApmModuleConfig.debug) {
            methodCanaryXmlContent = METHOD_CANARY_CONFIG;
        }
        // Arguments fill the %s slots in order: provider, long threshold, short threshold, canary
        // element; the longs print as decimals. Example: release, no path, 500 and 100 gives
        // leakRefInfoProvider set to the default class name, longBlockThresholdMillis="500",
        // shortBlockThresholdMillis="100", and a blank line before </config>.
        return String.format(cTApmModuleConfig.debug ? BaseModuleConfig.DEBUG : BaseModuleConfig.RELEASE,
                leakRefInfoProviderClassPath,
                cTApmModuleConfig.longBlockThresholdMillis,
                cTApmModuleConfig.shortBlockThresholdMillis,
                methodCanaryXmlContent);
    }

    /**
     * Source-retained annotation used only to hold the two template constants. Adding or
     * reordering a %s in either template must keep it matched to the argument order in generate().
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BaseModuleConfig {
        /**
         * The debug template enables every listed module with fixed sampling intervals and turns
         * on leak and block notifications.
         */
        String DEBUG = "<config>\n" +
                "    <battery />\n" +
                "    <cpu intervalMillis=\"2000\" sampleMillis=\"1000\"/>\n" +
                "    <crash crashProvider=\"cn.fennelia.godeye.core.internal.modules.crash.CrashFileProvider\"/>\n" +
                "    <fps intervalMillis=\"1000\"/>\n" +
                "    <heap intervalMillis=\"2000\"/>\n" +
                "    <leakMemory debug=\"true\" debugNotification=\"true\" leakRefInfoProvider=\"%s\"/>\n" +
                "    <pageload/>\n" +
                "    <pss intervalMillis=\"5000\"/>\n" +
                "    <ram intervalMillis=\"8000\"/>\n" +
                "    <sm debugNotify=\"true\"\n" +
                "        dumpIntervalMillis=\"1000\"\n" +
                "        longBlockThresholdMillis=\"%s\"\n" +
                "        shortBlockThresholdMillis=\"%s\"/>\n" +
                "    <thread intervalMillis=\"3000\"\n" +
                "        threadFilter=\"cn.fennelia.godeye.core.internal.modules.thread.SimpleThreadFilter\"/>\n" +
                "    <traffic intervalMillis=\"2000\" sampleMillis=\"1000\"/>\n" +
                "    %s\n" +
                "</config>";
        /**
         * The release template keeps only page load, leak and block monitoring, with notifications
         * off.
         */
        String RELEASE = "<config>\n" +
                "    <pageload/>\n" +
                "    <leakMemory debug=\"false\" leakRefInfoProvider=\"%s\"/>\n" +
                "    <sm debugNotify=\"false\"\n" +
                "        dumpIntervalMillis=\"1000\"\n" +
                "        longBlockThresholdMillis=\"%s\"\n" +
                "        shortBlockThresholdMillis=\"%s\"/>\n" +
                "    %s\n" +
                "</config>";
    }

    /**
     * Inserted into the last slot of either template. Its limits are fixed here and are not taken
     * from the config.
     */
    private static final String METHOD_CANARY_CONFIG = "<methodCanary maxMethodCountSingleThreadByCost=\"300\" lowCostMethodThresholdMillis=\"10\"/>";

    /**
     * Has the same five fields as the config; build() copies them onto a new instance on each
     * call.
     */
    public static final class CTApmModuleConfigBuilder {
        public boolean debug;
        public String leakRefInfoProviderClassPath;
        public boolean needMethodCanary;
        public long longBlockThresholdMillis;
        public long shortBlockThresholdMillis;

        private CTApmModuleConfigBuilder() {
        }

        public static CTApmModuleConfigBuilder aCTApmModuleConfig() {
            return new CTApmModuleConfigBuilder();
        }

        public CTApmModuleConfigBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CTApmModuleConfigBuilder leakRefInfoProviderClassPath(String leakRefInfoProviderClassPath) {
            this.leakRefInfoProviderClassPath = leakRefInfoProviderClassPath;
            return this;
        }

        public CTApmModuleConfigBuilder needMethodCanary(boolean needMethodCanary) {
            this.needMethodCanary = needMethodCanary;
            return this;
        }

        public CTApmModuleConfigBuilder longBlockThresholdMillis(long longBlockThresholdMillis) {
            this.longBlockThresholdMillis = longBlockThresholdMillis;
            return this;
        }

        public CTApmModuleConfigBuilder shortBlockThresholdMillis(long shortBlockThresholdMillis) {
            this.shortBlockThresholdMillis = shortBlockThresholdMillis;
            return this;
        }

        public CTApmModuleConfig build() {
            CTApmModuleConfig moduleConfig = new CTApmModuleConfig();
            moduleConfig.debug = debug;
            moduleConfig.leakRefInfoProviderClassPath = leakRefInfoProviderClassPath;
            moduleConfig.needMethodCanary = needMethodCanary;
            moduleConfig.longBlockThresholdMillis = longBlockThresholdMillis;
            moduleConfig.shortBlockThresholdMillis = shortBlockThresholdMillis;
            return moduleConfig;
        }
    }

}
