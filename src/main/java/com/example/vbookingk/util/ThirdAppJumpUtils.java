/*
 * Decides whether starting another app's intent needs user confirmation, and shows a localized
 * Allow/Cancel dialog when it does. The four-argument openThirdApp runs a chain of early exits
 * that each call the callback's onPositiveClick directly: missing input, whitelisted source, no
 * data URI, disabled config, system-app scheme, and matching suppression key. Only when none of
 * these apply does it build the dialog, whose buttons log the choice and then call the callback.
 * The three-argument overload wraps this with a callback that starts the intent, and
 * getConfirmDialogText with getCurrentAppName supplies the dialog message, while openUri starts a
 * VIEW intent with none of these checks. Each method first offers its call to the Robust patch
 * proxy and returns early when the proxy handles it.
 */
package com.example.vbookingk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.android.view.h5v2.util.ThirdAppJumpSchemaUtils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第三方应用跳转工具
 */

public class ThirdAppJumpUtils {
    /**
     * Consulted by every PatchProxy.proxy call in this class, including those inside the anonymous
     * listeners, which reach it as the outer static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;//补丁

    /**
     * 获取跳转确认弹窗的文案
     */
    private static String getConfirmDialogText(String applicationName) {
        // When the patch proxy reports the call as supported, its result replaces the body below;
        // the same pattern opens every method here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{applicationName}, null, changeQuickRedirect, true, 7794, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Both templates take the current app name first and the target app name second.
        String thirdAppJumpAlertTemplateCN = "即将离开\"%s\"打开\"%s\"";
        String thirdAppJumpAlertTemplateOther = "About to leave \"%s\" and open with \"%s\" ";
        String cnTextTemplate;
        // Chinese text names the installed app's label; other languages always say "QuavaNix". For
        // appName "Maps": About to leave "QuavaNix" and open with "Maps " with a trailing space.
        if (AndroidUtil.isCNLanguage()) {
            cnTextTemplate = String.format(thirdAppJumpAlertTemplateCN, getCurrentAppName(), applicationName);
        } else {
            cnTextTemplate = String.format(thirdAppJumpAlertTemplateOther, "QuavaNix", applicationName);
        }
        return cnTextTemplate;
    }

    /**
     * Reads the label of this app's own package from PackageManager; any exception, a null label
     * or an empty label falls back to a fixed Chinese name, so the result is never empty.
     */
    private static String getCurrentAppName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7795, new Class[]{});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String appName = null;
        try {
            CharSequence charSequence = FoundationContextHolder.context.getPackageManager().getApplicationInfo(FoundationContextHolder.context.getPackageName(), PackageManager.GET_META_DATA).loadLabel(FoundationContextHolder.context.getPackageManager());
            appName = charSequence != null ? charSequence.toString() : null;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return TextUtils.isEmpty(appName) ? "携程旅行" : appName;

    }

    /**
     * Convenience overload whose callback launches targetIntent on approval; when the
     * four-argument method returns after logging a blank app name, neither callback method runs
     * and nothing starts.
     */
    public static void openThirdApp(Context context, Intent targetIntent, Map<String, String> targetParam) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, targetIntent, targetParam}, null, changeQuickRedirect, true, 7792, new Class[]{Context.class, Intent.class, Map.class});
        if (proxyResult.isSupported) {
            return;
        }

        // Allowing starts targetIntent with the given context, or the current activity when it is null; cancelling does nothing.
        openThirdApp(context, targetIntent, targetParam, new FoundationLibConfig.DialogCallback() {


            @Override
            public void onPositiveClick() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7798, new Class[]{});
                if (proxyResult.isSupported) {
                    return;
                }

                Context startContext = context != null ? context : FoundationContextHolder.getCurrentActivity();
                startContext.startActivity(targetIntent);
            }

            @Override
            public void onNegativeClick() {

            }

        });

    }


    /**
     * 外部跳转URL
     */
    public static void openUri(Context context, Uri uri, Map<String, String> targetParam) {
        // 外部跳转URL的时候默认跳转成功，不做第三方校验
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri, targetParam}, null, changeQuickRedirect, true, 7791, new Class[]{Context.class, Uri.class, Map.class});
        if (proxyResult.isSupported) {
            return;
        }

        // Unlike openThirdApp, no config lookup, dialog or context fallback runs here; context
        // must be non-null and targetParam is never read.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));

    }


    /**
     * 针对特定source直接放行
     */

    private static boolean sourceCheck(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 7797, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Exact, case-sensitive match against four sources; null or empty returns false first, so
        // "Pay" or "" both go on to the later checks.
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        return "pay".equals(source)
                || "login".equals(source)
                || "share".equals(source)
                || "map".equals(source);
    }

    /**
     * 判断uri的schema是否配置为系统应用跳转
     */
    private static boolean systemAppHandle(ThirdAppJumpSchemaUtils.ThirdAppJumpDataConfig config, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config, uri}, null, changeQuickRedirect, true, 7796, new Class[]{ThirdAppJumpSchemaUtils.ThirdAppJumpDataConfig.class, Uri.class});
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // True only when the config has system-app details for the URI's scheme; a URI without a
        // scheme passes a null scheme to that lookup.
        if (config == null || uri == null) {
            return false;
        }
        return ThirdAppJumpSchemaUtils.getSystemAppJumpDetails(config, uri.getScheme()) != null;
    }

    /**
     * Every decision is reported through callback: onPositiveClick means go ahead, onNegativeClick
     * means the user cancelled. Each check placed earlier bypasses the dialog, so moving a check
     * later makes it subject to confirmation.
     */
    public static void openThirdApp(Context context, final Intent targetIntent, Map<String, String> targetParam, final FoundationLibConfig.DialogCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, targetIntent, targetParam, callback}, null, changeQuickRedirect, true, 7793, new Class[]{Context.class, Intent.class, Map.class, FoundationLibConfig.DialogCallback.class});
        if (proxyResult.isSupported) {
            return;
        }

        // With no callback there is nothing to report to, so the call returns silently; otherwise
        // a null intent or null or empty params count as approval.
        if (targetIntent == null || targetParam == null || targetParam.isEmpty() || callback == null) {
            if (callback != null) {
                callback.onPositiveClick();
            }
            return;
        }

        // A whitelisted source such as "login" approves before the URI or the remote config is
        // read at all.
        String source = targetParam.get("source");
        if (sourceCheck(source)) {
            callback.onPositiveClick();
            return;
        }
        Uri uri = targetIntent.getData();
        if (uri == null) {
            // 如果没有设置URI，跳转成功
            callback.onPositiveClick();
            return;
        }

        // Fetched only after the cheaper checks above, so whitelisted or URI-less jumps never
        // trigger this lookup.
        final ThirdAppJumpSchemaUtils.ThirdAppJumpDataConfig config = ThirdAppJumpSchemaUtils.getEffectiveThirdAppJumpConfig();
        if (config == null || !config.enableNative) {
            // 如果没有配置信息，第三方跳转默认放行
            callback.onPositiveClick();//未启用
            return;
        }

        if (systemAppHandle(config, uri)) {
            callback.onPositiveClick();
            return;
        }

        // The key is read from targetParam first, and the URI query is used only when that value
        // is null or empty. Opaque URIs such as mailto:x are skipped because Android's
        // Uri.getQueryParameter throws on them.
        String alertValue = targetParam.get(ThirdAppJumpSchemaUtils.ignore_jump_app_alert_key);
        if (TextUtils.isEmpty(alertValue)) {
            //参数中没有时，从URI的query中获取
            alertValue = uri.isHierarchical() ? uri.getQueryParameter(ThirdAppJumpSchemaUtils.ignore_jump_app_alert_key) : null;
        }

        String uriString = uri.toString();

        // When this lookup by full URI string matches, its own appName and schema are used
        // unchanged and the fallback block below is skipped.
        final ThirdAppJumpSchemaUtils.ThirdAppJumpDetail detail = ThirdAppJumpSchemaUtils.getThirdAppJumpDetails(config, uriString);
        String appName = null;
        ThirdAppJumpSchemaUtils.ThirdAppJumpDetail cDetail = detail;
        if (detail == null) {
            // http链接按配置匹配跳转信息
            if (!TextUtils.isEmpty(uriString) && uriString.startsWith("http")) {
                // The prefix test also admits https, and any other scheme starting with those four
                // letters.
                cDetail = ThirdAppJumpSchemaUtils.getHttpJumpDetails(config, uriString);
                if (cDetail != null) {
                    appName = cDetail.appName;
                }
            }

            // A non-empty appName parameter overrides the name from the http match, e.g. params
            // {appName=Maps} win over the configured name.
            String appNameInParameters = targetParam.get("appName");
            if (!TextUtils.isEmpty(appNameInParameters)) {
                appName = appNameInParameters;
            }
            // Without a usable name no dialog text can be built, so the jump is logged as failed
            // and the method returns without calling either callback method, leaving the caller's
            // intent unstarted.
            if (ctrip.foundation.util.StringUtil.isBlank(appName)) {
                Map<String, String> logMap = new HashMap<>();
                logMap.put("isSuccess", "0");
                logMap.put("reason", "app name is null");
                logMap.put("url", uriString);
                ThirdAppJumpSchemaUtils.thirdAppJumpLog(uriString, "native", logMap);
                return;
            }
            // When neither lookup matched, a new detail is created to carry the name and scheme;
            // the scheme falls back to the URI's own, e.g. geo for geo:0,0.
            if (cDetail == null) {
                cDetail = new ThirdAppJumpSchemaUtils.ThirdAppJumpDetail();
            }
            cDetail.appName = appName;
            if (ctrip.foundation.util.StringUtil.isBlank(cDetail.schema)) {
                cDetail.schema = uri.getScheme();
            }
        }

        // 判断业务线是否在白名单的内，如果是，跳转之前不弹出alert
        List<String> schemas = cDetail.tripSchemaKeys;
        // Example: alertValue "hotel" with tripSchemaKeys ["hotel", "flight"] approves without a
        // dialog; a null list, an empty list or an empty alertValue falls through to the dialog.
        if (schemas != null && !schemas.isEmpty() && !TextUtils.isEmpty(alertValue) && schemas.contains(alertValue)) {
            callback.onPositiveClick();
            return;
        }

        /*加入弹窗*/
        String dialogText = getConfirmDialogText(cDetail.appName);
        CtripUIDialogConfig config1;
        // Title and both button labels switch on isCNLanguage, matching the language of the
        // message from getConfirmDialogText.
        config1 = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
        config1.setTitle(AndroidUtil.isCNLanguage() ? "提示" : "Notice");
        config1.setText(dialogText);
        config1.setPrimaryBtnText(AndroidUtil.isCNLanguage() ? "允许" : "Allow");
        config1.setMinorBtn0Text(AndroidUtil.isCNLanguage() ? "取消" : "Cancel");
        // Shared by both button listeners; each adds status (1 for Allow, 0 for Cancel) at click
        // time before logging the same trace event.
        final Map<String, String> userInfo = new HashMap<>();
        userInfo.put("type", "native");
        userInfo.put("url", uriString);
        userInfo.put("scheme", cDetail.schema);
        config1.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
                                               @Override
                                               public void onClick() {
                                                   PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7799, new Class[]{});
                                                   if (proxyResult.isSupported) {
                                                       return;
                                                   }

                                                   userInfo.put("status", "1");
                                                   UBTLogUtil.logTrace("mkt_awaken_uchoice", userInfo);
                                                   callback.onPositiveClick();
                                               }
                                           }
        );
        config1.setMinorBtn0ClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
                                              @Override
                                              public void onClick() {
                                                  PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7800, new Class[]{});
                                                  if (proxyResult.isSupported) {
                                                      return;
                                                  }

                                                  userInfo.put("status", "0");
                                                  UBTLogUtil.logTrace("mkt_awaken_uchoice", userInfo);
                                                  // Cancel is the only path in this method that
                                                  // reaches onNegativeClick.
                                                  callback.onNegativeClick();
                                              }
                                          }
        );

        // A null context is replaced with the current activity only here, just before the dialog
        // needs one; none of the early approvals above read context.
        if (null == context) {
            context = FoundationContextHolder.getCurrentActivity();
        }
        new CtripUIDialog(context, config1).show();
    }
}
