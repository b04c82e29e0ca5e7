/*
 * Gives the endpoint URLs for the captcha flow: risk inspection, slider (jigsaw) refresh and
 * verify, and text (icon) captcha refresh and verify. Each URL getter joins a test or production
 * host with an API path, picking the host from SlideUtil.getIsTestEnv() on every call. A single
 * shared CheckLoginRequestModel carries every possible parameter, and each per-call request class
 * copies only the subset its endpoint takes. CheckLoginBaseResponse and CheckLoginCallBack are the
 * result type and the hook for delivering it. Every method first asks PatchProxy and returns its
 * result when isSupported is true, running the body only otherwise.
 */
package ctrip.android.view.slideviewlib.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.view.slideviewlib.util.SlideUtil;

public class CheckLoginManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int mTimeOut = 30000;
    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static CheckLoginManager instance;

    public static interface CheckLoginCallBack {
        void reqFinish(CheckLoginBaseResponse response);
    }

    /**
     * Test and production hosts; each URL getter prefixes one of them to an API path below.
     */
    private static String HOST_UAT = "https://ic.uat.captcha.example";
    private static String HOST_PRO = "https://m.captcha.example/restapi/infosec";

    private static String API_RISK_INSPECT = "/captcha/v4/risk_inspect_app";//风控接口
    private static String API_Refresh_JIGSAW = "/captcha/v4/refresh_jigsaw_app"; //刷新滑块接口
    private static String API_VERIFY_JIGSAW = "/captcha/v4/verify_jigsaw_app";//检验滑块接口
    private static String API_REFRESH_ICON = "/captcha/v4/refresh_icon_app";//刷新文字验证码
    private static String API_VERIFY_ICON = "/captcha/v4/verify_icon_app";//检验文字验证码


    /**
     * Private, so instances come only from getInstance.
     */
    private CheckLoginManager() {

    }

    /**
     * Returns the PatchProxy result when supported; otherwise builds the instance on the first
     * call and hands back that same object on every later call.
     */
    public static CheckLoginManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26927, new Class[0]);
        if (result.isSupported) {
            return (CheckLoginManager) result.result;
        }
        if (instance == null) {
            instance = new CheckLoginManager();
        }
        return instance;
    }

    /**
     * 风控嗅探接口。需要传入的参数如下。
     */
    public static class RiskInspectRequest {

        /**
         * Copies only six fields from the shared model; verify_msg, rid, captcha_type, token and
         * osType are not sent to risk inspection.
         */
        public RiskInspectRequest(CheckLoginRequestModel model) {
            this.appid = model.appid;
            this.business_site = model.business_site;
            this.version = model.version;
            this.dimensions = model.dimensions;
            this.extend_param = model.extend_param;
            this.sign = model.sign;
        }

        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String extend_param;
        public String sign;
    }

    /**
     * 校验滑块正确与否的接口。需要传入的参数如下
     */
    public static class VerifySliderRequest {

        /**
         * Adds verify_msg and rid to the risk inspection fields, but leaves out captcha_type and
         * token.
         */
        public VerifySliderRequest(CheckLoginRequestModel model) {
            this.appid = model.appid;
            this.business_site = model.business_site;
            this.version = model.version;
            this.dimensions = model.dimensions;
            this.extend_param = model.extend_param;
            this.verify_msg = model.verify_msg;
            this.rid = model.rid;
            this.sign = model.sign;
        }

        public String appid;
        public String business_site;
        public String version;
        public String dimensions;
        public String extend_param;
        public String verify_msg;
        public String rid;
        public String sign;
    }

    /**
     * 刷新文字验证码接口。需要传入的参数如下。
     */
    public static class RefreshTextRequest {
        /**
         * Carries captcha_type, rid and token on top of the common fields, but not verify_msg,
         * since refreshing sends no user input.
         */
        public RefreshTextRequest(CheckLoginRequestModel model) {
            this.appid = model.appid;
            this.business_site = model.business_site;
            this.version = model.version;
            this.dimensions = model.dimensions;
            this.extend_param = model.extend_param;
            this.captcha_type = model.captcha_type;
            this.rid = model.rid;
            this.token = model.token;
            this.sign = model.sign;
        }

        public String appid;
        public String business_site;
        public String dimensions;
        public String version;
        public String extend_param;
        public String captcha_type;
        public String rid;
        public String token;
        public String sign;
    }

    /**
     * 校验文字验证码请求参数。
     */
    public static class VerifyTextRequest {

        /**
         * Copies every model field except osType.
         */
        public VerifyTextRequest(CheckLoginRequestModel model) {
            this.appid = model.appid;
            this.business_site = model.business_site;
            this.version = model.version;
            this.dimensions = model.dimensions;
            this.verify_msg = model.verify_msg;
            this.extend_param = model.extend_param;
            this.captcha_type = model.captcha_type;
            this.rid = model.rid;
            this.token = model.token;
            this.sign = model.sign;
        }

        public String appid;
        public String business_site;
        public String dimensions;
        public String version;
        public String verify_msg;
        public String extend_param;
        public String captcha_type;
        public String rid;
        public String token;
        public String sign;
    }

    /**
     * 风控和检测验证码等接口的请求实体
     */
    public static class CheckLoginRequestModel {

        /**
         * All fields default to an empty string rather than null, so a request built from an
         * untouched model sends empty values; osType is fixed to android and none of the four
         * request classes copies it.
         */
        public String appid = "";
        public String business_site = "";
        public String version = "";
        public String dimensions = "";
        public String extend_param = "";
        public String verify_msg = "";
        public String rid = "";
        public String captcha_type = "";
        public String token = "";
        public String sign = "";
        public String osType = "android";
    }

    /**
     * 风控检测，校验验证码等接口的返回基类
     */
    public static class CheckLoginBaseResponse {
        public int code;
        public String message;
        public String result;//json字符串，需要根据code的值取本字段的值
    }

    /**
     * 风控接口
     */
    public String getRiskInspect() {
        // Returns the PatchProxy result when supported; otherwise, e.g. outside the test
        // environment, HOST_PRO + API_RISK_INSPECT. The four getters below follow the same
        // pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26928, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (SlideUtil.getIsTestEnv()) {
            return HOST_UAT + API_RISK_INSPECT;
        } else {
            return HOST_PRO + API_RISK_INSPECT;
        }
    }

    /**
     * 获取刷新滑块验证码接口
     */
    public String getRefreshJigsaw() {
        // Same host choice as getRiskInspect, with the jigsaw refresh path.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26930, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (SlideUtil.getIsTestEnv()) {
            return HOST_UAT + API_Refresh_JIGSAW;
        } else {
            return HOST_PRO + API_Refresh_JIGSAW;
        }
    }

    /**
     * 获取刷新文字验证码的接口
     */
    public String getRefreshText() {
        // Uses the icon refresh path, which serves the text captcha.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26931, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (SlideUtil.getIsTestEnv()) {
            return HOST_UAT + API_REFRESH_ICON;
        } else {
            return HOST_PRO + API_REFRESH_ICON;
        }
    }


    /**
     * 校验滑块验证码接口
     */
    public String getVerifyJigsaw() {
        // Same host choice, with the jigsaw verify path.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26929, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (SlideUtil.getIsTestEnv()) {
            return HOST_UAT + API_VERIFY_JIGSAW;
        } else {
            return HOST_PRO + API_VERIFY_JIGSAW;
        }
    }

    /**
     * 获取校验文字验证码的接口
     */
    public String getVerifyText() {
        // Uses the icon verify path for checking the text captcha.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26932, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (SlideUtil.getIsTestEnv()) {
            return HOST_UAT + API_VERIFY_ICON;
        } else {
            return HOST_PRO + API_VERIFY_ICON;
        }
    }
}
