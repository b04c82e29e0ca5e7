/*
 * Lists the kinds of login widget: normal, non-member, third-party, overseas, mobile, OAuth, SIM
 * and other. The constants hold no data.
 */
package ctrip.android.login.enums;

import com.meituan.robust.ChangeQuickRedirect;

public enum LoginWidgetTypeEnum {
    /**
     * 普通登录
     */
    NormalType,
    NotMember,
    /**
     * 第三方类型
     */
    ThirdPartType,
    OverseasLogin,
    MobileLogin,
    OAuthLogin,
    SimLogin,
    OtherLogin;

    LoginWidgetTypeEnum() {
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
