/*
 * Holds one process-wide BLoginConfigProvider in a static field, set by config and read back by
 * getBLoginInfoProvider. The interface lists the resources, urls, flags and app-specific strings
 * that the login screens ask the host to supply.
 */
package ctrip.android.ctblogin.config;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class BLoginConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static BLoginConfigProvider bLoginConfigProvider;

    public static void config(BLoginConfigProvider provider) {
        // A later call replaces the provider. Until the first call, the getter returns null.
        bLoginConfigProvider = provider;
    }

    public static BLoginConfigProvider getBLoginInfoProvider() {
        return bLoginConfigProvider;
    }

    public interface BLoginConfigProvider {

        int configLoginBGResource();

        int configLoginLogoResource();

        boolean isNeedBack();

        String configServicePolicyUrl();

        String configPrivacyPolicyUrl();

        String getSharkStringWithAppid(String key, int appId);

        String getSharkStringWithAppid(String key, String appId);

        /**
         * 是否强制显示手机登录
         */
        boolean isForceMobileLogin();

        /**
         * 登录页面配置登录按钮下方右侧按钮
         */
        String configBelowLoginRightBtn(View view);

        /**
         * 配置登录页面登录按钮的背景
         */
        int configLoginBtnBGColor();

    }

}
