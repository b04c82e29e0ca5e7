/*
 * Looks up localized login texts by key through the provider from BLoginConfig, under the app id
 * held in sharkAppid, and falls back to a caller-given default when nothing comes back.
 * getSharkStringBySharkCn maps three known Chinese messages to their keys. It first splits off any
 * text from the first "(" and passes it as the format argument, so a message with a suffix still
 * finds its localized form. The public static key fields hold the dotted keys handed to the
 * provider.
 */
package ctrip.android.ctblogin.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctblogin.config.BLoginConfig;
import ctrip.foundation.util.StringUtil;

/**
 * b登录shark工具类 根据shark文字回调，返回已知key的Shark本地化文字
 */
public class LoginSharkUtil {
    /**
     * Robust hot-patch hook; when a patch is set, PatchProxy may answer either method in place of
     * its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys for the password set, update and input prompts and for the policy dialog; each is a
     * sharkKey value for getSharkStringWithSharkKey.
     */
    public static String KEY_BACCOUNT_PASSWORD_SETTIP = "key.baccount.account.password.set.tip";

    public static String KEY_BACCOUNT_POLICY_TITLE = "key.baccount.policy.title";

    public static String KEY_BACCOUNT_PASSWORD_UPDATETIP = "key.baccount.account.password.update.tip";

    public static String KEY_BACCOUNT_PASSWORD_FAILTIP = "key.baccount.account.password.fail.tip";

    public static String KEY_BACCOUNT_PASSWORD_SUCCESS_TIP = "key.baccount.account.password.success.tip";
    public static String KEY_BACCOUNT_PASSWORD_RESENDCODE = "key.baccount.account.password.resend.code";

    public static String KEY_BACCOUNT_PASSWORD_NEXT = "key.baccount.account.password.next";

    public static String KEY_BACCOUNT_PASSWORD_SETTIP2 = "key.baccount.account.password.set.tip2";

    public static String KEY_BACCOUNT_PASSWORD_INPUT_TIPPWD = "key.baccount.account.password.input.tippwd";

    public static String KEY_BACCOUNT_PASSWORD_ERRORTIP = "key.baccount.account.password.error.tip";

    public static String KEY_BACCOUNT_PASSWORD_CHANGEPHONE = "key.baccount.account.password.changephone";

    public static String KEY_BACCOUNT_PASSWORD_CHANGEEMAIL = "key.baccount.account.password.changeemail";

    public static String KEY_BACCOUNT_PASSWORD_INPUT_TIPACCOUNT = "key.baccount.account.password.input.tipaccount";

    public static String KEY_BACCOUNT_PASSWORD_INPUT_TIPNAME = "key.baccount.account.password.input.tipname";

    public static String KEY_BACCOUNT_PASSWORD_INPUT_TIPPHONE = "key.baccount.account.password.input.tipphone";

    public static String KEY_BACCOUNT_PASSWORD_INPUT_TIPCODE = "key.baccount.account.password.input.tipcode";

    public static String KEY_BACCOUNT_PASSWORD_INPUT_TIPEMAIL = "key.baccount.account.password.input.tipemail";

    public static String KEY_BACCOUNT_PASSWORD_INPUT_TIPPHONE2 = "key.baccount.account.password.input.tipphone2";

    public static String KEY_BACCOUNT_PASSWORD_INPUT_TIPCODE2 = "key.baccount.account.password.input.tipcode2";

    public static String KEY_BACCOUNT_PASSWORD_INPUT_TIPEMAIL2 = "key.baccount.account.password.input.tipemail2";

    public static String KEY_BACCOUNT_PASSWORD_FINISH = "key.baccount.account.password.finish";

    public static String KEY_BACCOUNT_PASSWORD_SET = "key.baccount.account.password.set";

    public static String KEY_BACCOUNT_POLICY_MSG = "key.baccount.policy.msg";

    public static String KEY_BACCOUNT_POLICY_AGREE = "key.baccount.policy.agree";

    public static String KEY_BACCOUNT_POLICY_DISAGREE = "key.baccount.policy.disagree";

    public static String KEY_BACCOUNT_PASSWORD_UPDATE = "key.baccount.account.password.update";

    public static String KEY_BACCOUNT_PASSWORD_FORGOT = "key.baccount.account.password.forgot";

    /**
     * Keys for registration, sign-in buttons and errors, SIM sign-in and common errors.
     */
    public static String KEY_BACCOUNT_REGISTER = "key.baccount.register";
    public static String KEY_BACCOUNT_SIGNIN_COMERROR = "key.baccount.signin.comerror";
    public static String KEY_BACCOUNT_SIGNIN_BUTTON = "key.baccount.signin.button";
    public static String KEY_BACCOUNT_SIGNIN_ERROR = "key.baccount.account.signin.error";
    public static String KEY_BACCOUNT_SIM_ERROR = "key.baccount.sim.error";
    public static String KEY_BACCOUNT_SIM_SIGNIN_BUTTON = "key.baccount.sim.signin.button";
    public static String KEY_BACCOUNT_SIM_SIGNIN_DESC = "key.baccount.sim.signin.desc";
    public static String KEY_BACCOUNT_SIM = "key.baccount.sim";
    public static String KEY_BACCOUNT_COMMON_ERROR = "key.baccount.common.error";
    /**
     * KEY_BACCOUNT_TEL_SIGNIN_ERROR, KEY_BACCOUNT_TEL_SIGNIN_DEC2 and KEY_BACCOUNT_ACCOUNT_ERROR1
     * are the only keys getSharkStringBySharkCn looks up, so changing their values changes what
     * that mapping returns.
     */
    public static String KEY_BACCOUNT_TEL_SIGNIN_ERROR = "key.baccount.tel.signin.error";
    public static String KEY_BACCOUNT_TEL_SIGNIN_DEC2 = "key.baccount.tel.signin.dec2";
    public static String KEY_BACCOUNT_ACCOUNT_FORGETPASSWORD_TITLE = "key.baccount.account.forgetpassword.title";
    public static String KEY_BACCOUNT_ACCOUNT_ERROR1 = "key.baccount.account.error1";
    public static String KEY_BACCOUNT_TEL_SIGNIN_SEND_BUTTON = "key.baccount.tel.signin.send.button";
    public static String KEY_BACCOUNT_TEL_SIGNIN_ACCOUNT = "key.baccount.tel.signin.account";
    /**
     * Verification-code descriptions and resend texts for the forget-password and phone sign-in
     * screens.
     */
    public static String KEY_BACCOUNT_FORGETPASSWORD_VERIFY_DEC2 = "key.baccount.account.forgetpassword.verify.dec2";

    public static String KEY_BACCOUNT_FORGETPASSWORD_VERIFY_DEC1 = "key.baccount.account.forgetpassword.verify.dec1";
    public static String KEY_BACCOUNT_TEL_SIGNIN_VERIFY_DEC2 = "key.baccount.tel.signin.verify.dec2";

    public static String KEY_BACCOUNT_TEL_SIGNIN_VERIFY_DEC1 = "key.baccount.tel.signin.verify.dec1";


    public static String KEY_BACCOUNT_TEL_SIGNIN_RESEND2 = "key.baccount.tel.signin.resend2";

    public static String KEY_BACCOUNT_TEL_SIGNIN_CODEERROR = "key.baccount.tel.signin.codeerror";

    public static String KEY_BACCOUNT_TEL_SIGNIN_RESEND1 = "key.baccount.tel.signin.resend1";

    /**
     * Keys for WeChat sign-in and for binding a WeChat login to an account or a phone number, plus
     * sign-in screen titles and descriptions.
     */
    public static String KEY_BACCOUNT_WECHAT = "key.baccount.wechat";

    public static String KEY_BACCOUNT_TEL_SIGNIN_TITLE = "key.baccount.tel.signin.title";

    public static String KEY_BACCOUNT_ACCOUNT_SIGNIN_TITLE = "key.baccount.account.signin.title";

    public static String KEY_BACCOUNT_WECHAT_SIGNIN_TITLE = "key.baccount.wechat.signin.title";

    public static String KEY_BACCOUNT_TEL_SIGNIN_DEC1 = "key.baccount.tel.signin.dec1";

    public static String KEY_BACCOUNT_ACCOUNT_SIGNIN_DEC1 = "key.baccount.account.signin.dec1";

    public static String KEY_BACCOUNT_WECHAT_SIGNIN_DEC = "key.baccount.wechat.signin.dec";

    public static String KEY_BACCOUNT_ACCOUNT_SIGNIN_DEC2 = "key.baccount.account.signin.dec2";

    public static String KEY_BACCOUNT_WECHAT_BIND_TEL_ACCOUNT = "key.baccount.wechat.bind.tel.account";

    public static String KEY_BACCOUNT_WECHAT_BIND_ACCOUNT_BUTTON = "key.baccount.wechat.bind.account.button";

    public static String KEY_BACCOUNT_WECHAT_BIND_ACCOUNT_TEL = "key.baccount.wechat.bind.account.tel";

    public static String KEY_BACCOUNT_WECHAT_BIND_TEL_DEC2 = "key.baccount.wechat.bind.tel.dec2";

    public static String KEY_BACCOUNT_WECHAT_BIND_TEL_DEC1 = "key.baccount.wechat.bind.tel.dec1";

    public static String KEY_BACCOUNT_WECHAT_BIND_ACCOUNT_DEC2 = "key.baccount.wechat.bind.account.dec2";

    public static String KEY_BACCOUNT_WECHAT_BIND_ACCOUNT_DEC1 = "key.baccount.wechat.bind.account.dec1";

    /**
     * App id sent with every lookup in getSharkStringWithSharkKey; it is a mutable static, so
     * changing it redirects all later lookups.
     */
    public static String sharkAppid = "37019";

    /**
     * Returns the provider's text for sharkKey, or defaultStr when the provider gives null or an
     * empty string; any non-empty text is returned as it is.
     */
    public static String getSharkStringWithSharkKey(String sharkKey, String defaultStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sharkKey, defaultStr}, null, changeQuickRedirect, true,
                12368, new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // The provider from BLoginConfig is dereferenced without a check, so it must be set before
        // any lookup.
        String targetStr = BLoginConfig.getBLoginInfoProvider().getSharkStringWithAppid(sharkAppid, sharkKey);
        if (!StringUtil.emptyOrNull(targetStr)) {
            return targetStr;
        }
        return defaultStr;
    }

    /**
     * 文字中从第一个"("起的部分作为格式化参数传入本地化文字
     */
    public static String getSharkStringBySharkCn(String sharkCnString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sharkCnString}, null, changeQuickRedirect, true,
                12369, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        // sharkCnString must not be null, because contains is called on it.
        String oldString = sharkCnString;
        String addText = "";
        // The split is at the first "(": for "请输入手机号(+86)" the key text is "请输入手机号" and addText is
        // "(+86)", parenthesis kept; without a "(", addText stays empty.
        if (sharkCnString.contains("(")) {
            int index = sharkCnString.indexOf("(");
            oldString = sharkCnString.substring(0, index);
            addText = sharkCnString.substring(index, sharkCnString.length());
        }
        // A switch on a String compares with equals, so the part before "(" must match a case
        // exactly, with no extra spaces.
        switch (oldString) {
            case "请输入手机号" : {
                sharkCnString = getSharkStringWithSharkKey(KEY_BACCOUNT_TEL_SIGNIN_DEC2, "请输入手机号");
                // The localized text is a format pattern with addText as its one argument; if the
                // pattern has no specifier, String.format ignores the argument and the suffix is
                // dropped. The default used when the lookup fails has no specifier, so the suffix
                // is lost then too.
                sharkCnString = String.format(sharkCnString, addText);
                break;
            }
            // Same lookup-then-format steps as the case above.
            case "手机号格式不正确" : {
                sharkCnString = getSharkStringWithSharkKey(KEY_BACCOUNT_TEL_SIGNIN_ERROR, "手机号格式不正确");
                sharkCnString = String.format(sharkCnString, addText);

                break;
            }
            // This case label uses a full-width comma, so input written with an ASCII comma will
            // not match it.
            case "网络错误，请稍后重试"  : {
                sharkCnString = getSharkStringWithSharkKey(KEY_BACCOUNT_ACCOUNT_ERROR1, "网络错误，请稍后重试");
                sharkCnString = String.format(sharkCnString, addText);

                break;
            }
        }
        // Only the three matched cases replace the text; any other input comes back as given,
        // parenthesized part included.
        return sharkCnString;
    }
}
