/*
 * Holds the switches for language detection: debug, rule checks, AI checks, batch checks, logging,
 * reporting and an AI confidence threshold. The no-argument constructor fills the rule, AI, batch
 * and threshold settings from remote mobile config through fetchPrdData. The four-argument
 * constructor either turns rule, AI and batch on for debugging or falls back to the same remote
 * lookup. Each lookup reads one config category and parses its JSON content; when the model,
 * content or key is missing or invalid, it returns false, or 0.1 for the threshold.
 */
package com.ctrip.ibu.framework.languagedetect.provider;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Config implements Serializable {

    /**
     * Threshold used when the AI config has no readable confidence value.
     */
    private static final float DEFAULT_CONFIDENCE = 0.1f;

    /**
     * 开启DEBUG，影响多个可控开关的默认设置，用于测试排查
     */
    public boolean enableDebug;
    /**
     * 是否允许使用规则进行校验
     */
    public boolean enableRule;
    /**
     * 是否允许使用AI进行校验
     */
    public boolean enableAi;
    /**
     * 是否允许使用批量校验
     */
    public boolean enableBatch;

    /**
     * 是否允许日志输出
     */
    public boolean enableLog;
    /**
     * 强制开启
     */
    public boolean forceEnable = false;
    /**
     * AI算法属性
     */
    public float confidenceRate;
    /**
     * 是否应该上报数据，默认开启
     */
    public boolean shouldReport = true;

    /**
     * 默认设置，开关由线上配置决定
     */
    public Config() {
        enableDebug = false;
        enableLog = false;
        // Overwritten by fetchPrdData on the next line, so the batch switch follows remote config,
        // not this default.
        enableBatch = true;
        fetchPrdData();
    }

    /**
     * 从线上配置读取开关
     */
    public void fetchPrdData() {
        // Each call re-reads remote config, so calling this again later refreshes the four values.
        enableAi = isAiLanguageDetectEnable();
        enableRule = isZaldaTixEnable();
        confidenceRate = confidenceThreshold();
        enableBatch = isBatchLanguageDetectEnable();
    }

    /**
     * 测试或者排查问题使用
     *
     * @param enableDebug      是否开启DEBUG，影响很多开关
     * @param enableLog        是否允许日志输出
     * @param confidenceRate   AI算法选项
     * @param shouldReport     是否上报数据
     */
    public Config(boolean enableDebug, boolean enableLog, float confidenceRate, boolean shouldReport) {
        this.enableDebug = enableDebug;
        this.enableLog = enableLog;
        this.confidenceRate = confidenceRate;
        this.shouldReport = shouldReport;
        if (enableDebug) {
            enableAi = true;
            enableRule = true;
            enableBatch = true;
        } else {
            // In this branch the remote threshold replaces the confidenceRate passed in, so the
            // argument survives only when enableDebug is true.
            fetchPrdData();
        }
    }

    /**
     * 读取AI识别置信度阈值
     */
    private float confidenceThreshold() {
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("AiLanguageDetect");
        if (model != null && model.configContent != null) {
            try {
                // For content such as {"confidence": 0.35} this returns 0.35f; a missing or
                // non-numeric key throws and falls through to the default.
                return (float) new JSONObject(model.configContent).getDouble("confidence");
            } catch (JSONException e) {
            }
        }
        return DEFAULT_CONFIDENCE;
    }

    public static boolean isAiLanguageDetectEnable() {
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("AiLanguageDetect");
        if (model != null && model.configContent != null) {
            try {
                return new JSONObject(model.configContent).getBoolean("enable");
            } catch (JSONException e) {
            }
        }
        return false;
    }

    public static boolean isBatchLanguageDetectEnable() {
        // Reads the same AiLanguageDetect category as the AI switch, but takes its enable_batch
        // key.
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("AiLanguageDetect");
        if (model != null && model.configContent != null) {
            try {
                return new JSONObject(model.configContent).getBoolean("enable_batch");
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /**
     * 是否使用规则进行校验
     */
    private boolean isZaldaTixEnable() {
        // Rule checks use a separate ZaldaTix category with its own enable key.
        CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("ZaldaTix");
        if (model != null && model.configContent != null) {
            try {
                return new JSONObject(model.configContent).getBoolean("enable");
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /**
     * 是否启用 PageID V 2.0。
     *
     * @return PageID V 2.0 开启标识
     */
    public static boolean isPageIdV2Enabled() {
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("LanguageDetectPageIdConfig");
        // Unlike the other lookups, this one reads the model's configJSON rather than parsing
        // configContent.
        JSONObject json = configModel == null ? null : configModel.configJSON();
        // 使用 optBoolean 对 null 的判断，默认返回 false
        return json != null && json.optBoolean("enable");
    }
}
