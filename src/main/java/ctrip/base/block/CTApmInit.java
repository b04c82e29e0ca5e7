/*
 * Configures and starts CTMonitor from three remote config categories, in the main process only.
 * initCTApm waits for "CTBelvaRenConfig" to become ready, and inside that callback assembles a
 * ConversationService.Builder. The builder gets block and ANR settings from that category, hitch
 * settings from "CTHitchMonitorConfig", memory settings from "CTMonitorMemoryConfig", and an info
 * provider that supplies the app id and alive time. CTMonitor.init then receives the built result.
 * The two helper methods read their categories synchronously when the callback runs, so they see
 * whatever config is loaded at that moment.
 */
package ctrip.base.block;

import android.app.Activity;
import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.MainApplication;
import ctrip.business.performance.CTMonitor;
import ctrip.business.performance.config.CTMonitorMemoryConfig;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;

import apm.ConversationService;
import f4.HitchConfig;
import apm.MonitorConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CTApmInit {
    /**
     * The anonymous callback and provider classes declare no field of this name, so their
     * PatchProxy checks read this one too.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used by the hitch log lines; block log lines use "CTMonitor" instead.
     */
    private static final String tag = "CTApmInit";

    public static void initCTApm(final Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 27866, new Class[]{Application.class}).isSupported) {
            return;
        }
        // Other processes return here, so CTMonitor is never initialized in them.
        if (!AppInfoUtil.isMainProcess(application)) {
            return;
        }
        // All setup happens in this callback, so CTMonitor.init runs only after this category is
        // ready.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CTBelvaRenConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel) {
                if (PatchProxy.proxy(new Object[]{mobileConfigModel}, this, changeQuickRedirect, false, 27869, new Class[]{CtripMobileConfigManager.CtripMobileConfigModel.class}).isSupported) {
                    return;
                }
                ConversationService.Builder builder = new ConversationService.Builder();

                // A null model or JSON leaves the block config unset on the builder, the same as
                // enable being false.
                if (mobileConfigModel != null && mobileConfigModel.configJSON() != null) {
                    JSONObject jsonObject = mobileConfigModel.configJSON();
                    boolean enable = jsonObject.optBoolean("enable", false);
                    if (enable) {
                        // With only {"enable":true}, this yields anrMillis 5000,
                        // blockThresholdMillis 1000, reportAnr true and reportBlock false.
                        long anrMillis = jsonObject.optLong("anrMillis", 5000);
                        boolean reportAnr = jsonObject.optBoolean("reportAnr", true);
                        boolean reportBlock = jsonObject.optBoolean("reportBlock", false);
                        long thresholdMillis = jsonObject.optLong("blockThresholdMillis", 1000);
                        builder.setBlockConfig(new MonitorConfig.Builder().anrMillis(anrMillis).blockThresholdMillis(thresholdMillis).reportAnr(reportAnr).reportBlock(reportBlock).build());
                        LogUtil.e("CTMonitor", "block detect enable reportAnr:" + reportAnr + " reportBlock:" + reportBlock);
                    } else {
                        LogUtil.e("CTMonitor", "block detect disable");
                    }
                }

                // The page detector returns true for every activity, so once hitch detection is
                // enabled, no page is excluded.
                if (isHitchDetectEnable()) {
                    LogUtil.e(tag, "hitch detect enable");
                    builder.setHitchConfig(new HitchConfig.Builder().setPageDetector(new HitchConfig.PageDetector() {
                        @Override
                        public boolean isPageEnableDetect(Activity activity) {
                            return true;
                        }
                    }).build());
                } else {
                    LogUtil.e(tag, "hitch detect disable");
                }

                // getMemoryConfig can return null, and that null is passed on to the builder
                // unchanged.
                builder.setMemoryConfig(getMemoryConfig());
                builder.setApmInfoProvider(new ConversationService.ApmInfoProvider() {

                    @Override
                    public String getMCDAppId() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27871, new Class[0]);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        // Picks one of two fixed ids, depending on whether Env reports the
                        // production environment.
                        return Env.isProductEnv() ? "10012000" : "10012001";
                    }

                    @Override
                    public Map<String, Object> getApmExtMap() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27870, new Class[0]);
                        if (result.isSupported) {
                            return (Map<String, Object>) result.result;
                        }
                        Map<String, Object> extInfo = new HashMap<>();
                        // Milliseconds since the boot timestamp, clamped at zero and stored as a
                        // string: a boot time of 1000 and a current time of 4500 give "3500", and
                        // a boot time later than now gives "0".
                        extInfo.put("aliveTime", String.valueOf(Math.max(0, System.currentTimeMillis() - MainApplication.getApp_boot_timestamp())));
                        return extInfo;
                    }

                });
                // The builder is built only here, after every setter above has run.
                CTMonitor.init(builder.build());
            }
        });
    }

    /**
     * Returns false when the category is missing, its JSON is null, or the enable key is absent.
     */
    private static boolean isHitchDetectEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27867, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTHitchMonitorConfig");
        if (configModel != null) {
            JSONObject object = configModel.configJSON();
            if (object != null) {
                return object.optBoolean("enable", false);
            }
        }
        return false;
    }

    private static CTMonitorMemoryConfig getMemoryConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27868, new Class[0]);
        if (result.isSupported) {
            return (CTMonitorMemoryConfig) result.result;
        }
        // Stays null unless both the category and its JSON are present.
        CTMonitorMemoryConfig config = null;
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CTMonitorMemoryConfig");
        if (configModel != null) {
            JSONObject jsonObject = configModel.configJSON();
            if (jsonObject != null) {
                boolean enable = jsonObject.optBoolean("enable", false);
                // With an empty JSON object, the values are enable false, javaRate 0.75,
                // nativeUsed 200, totalUsed 300, checkedInterval 5000, reportThreshold 5,
                // reportSize 10 and listMaxSize 50.
                double jRate = jsonObject.optDouble("javaRate", 0.75D);
                int nRate = jsonObject.optInt("nativeUsed", 200);
                int totalRate = jsonObject.optInt("totalUsed", 300);
                long checkedInterval = jsonObject.optLong("checkedInterval", 5 * 1000L);
                int reportThreshold = jsonObject.optInt("reportThreshold", 5);
                int reportSize = jsonObject.optInt("reportSize", 10);
                int listMaxSize = jsonObject.optInt("listMaxSize", 50);
                config = new CTMonitorMemoryConfig.Builder()
                        .enable(enable) /*是否启用*/
                        .javaRate(jRate) /*java内存使用率的阈值*/
                        .nativeUsed(nRate) /*内存的阈值*/
                        .totalUsed(totalRate) /*总内存的阈值*/
                        .checkedInterval(checkedInterval) /*内存检测频率*/
                        .reportThreshold(reportThreshold) /*上报阈值*/
                        .reportSize(reportSize) /*要上报的数量*/
                        .listMaxSize(listMaxSize) /*记录的最大条数*/
                        .build();/*创建Config实例*/
            }
        }
        return config;
    }

}
