/*
 * Wraps a SIM-based phone-number authentication helper as a lazily created shared instance that
 * fetches the local number and a login token and exposes carrier and network details. Every method
 * first offers the call to PatchProxy and returns early when a patch reports it handled the call.
 * The two send methods store the caller's source, call the helper asynchronously and, in the
 * callback, parse the JSON result. They store the phone (and token) only on result code 103000
 * with non-empty values, log success or failure under that source, and then notify the optional
 * listener. The getters read whatever the last successful callback stored.
 */
package ctrip.android.login.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.interfaces.ISimLoginResultListener;
import ctrip.android.ctbloginlib.utils.LoginUBTLogUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import simauth.AppContextHolder;
import simauth.BaseDbManager;

import org.json.JSONObject;

public class SimLoginManager {
    /**
     * When a patch is installed here, PatchProxy can answer calls to this class instead of the
     * method bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by the first call to instance() and reused afterwards.
     */
    private static SimLoginManager instance;
    /**
     * Set once by initSimLogin, so it stays null only if a patch took over that call.
     */
    private AppContextHolder mAuthnHelper;

    /**
     * Filled only by a successful callback; null until then.
     */
    private String simPhone;
    private String simToken;
    /**
     * Written by each send method and read later inside its callback, so a second send before the
     * first completes changes the source logged for the first.
     */
    private String mSource;

    public SimLoginManager() {
        initSimLogin();
    }

    private void initSimLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16863, new Class[0]).isSupported) {
            return;
        }
        mAuthnHelper = AppContextHolder.getInstance(FoundationContextHolder.getContext());
    }

    public static SimLoginManager instance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16862, new Class[0]);
        if (proxy.isSupported) {
            return (SimLoginManager) proxy.result;
        }
        // The first call builds the manager, which runs initSimLogin and obtains the helper; later
        // calls return the same object.
        if (instance == null) instance = new SimLoginManager();
        return instance;
    }

    private void setSimPhone(String mobile) {
        simPhone = mobile;
    }

    private void setSimToken(String token) {
        simToken = token;
    }

    /**
     * 获取当前运营商
     */
    public String getCarrierName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16867, new Class[0]);
        if (proxy.isSupported) return (String) proxy.result;
        if (mAuthnHelper != null) {
            // The operator info is fetched fresh on every call rather than cached.
            JSONObject info = mAuthnHelper.getOperatorInfo(FoundationContextHolder.getContext());
            if (info != null) {
                /*** 当前手机卡信息 ***/
                String operatortype = info.optString("operatortype");
                // Only the codes 1, 2 and 3 are mapped to a carrier name; any other or missing
                // value falls through to the empty string.
                if (("1").equals(operatortype)) {
                    return "移动";
                } else if (("2").equals(operatortype)) {
                    return "联通";
                } else if (("3").equals(operatortype)) {
                    return "电信";
                }
            }
        }
        return "";
    }

    /**
     * 获取当前网络类型
     */
    public String getNetworkType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16868, new Class[0]);
        if (proxy.isSupported) return (String) proxy.result;
        if (mAuthnHelper != null) {
            JSONObject info = mAuthnHelper.getOperatorInfo(FoundationContextHolder.getContext());
            if (info != null) {
                // optString yields an empty string when the key is absent.
                return info.optString("networktype");
            }
        }
        return "";
    }

    /**
     * 获取本地SIM卡手机号
     */
    public String getSimPhone() {
        return simPhone;
    }


    public String getSimToken() {
        return simToken;
    }


    /**
     * 获取手机信息
     */
    public void sendGetPhoneInfo(String source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 16864, new Class[]{String.class}).isSupported) {
            return;
        }
        // With the switch on, this delegates to the overload without a listener; with it off, the
        // helper is never called and only a failure with code -1 is logged.
        if (LoginConfig.isSimLoginSwitch()) {
            sendGetPhoneInfo(source, null);
        } else {
            LoginUBTLogUtil.requestSimUBTFail(source, -1, "mobileConfigFalse");
        }
    }

    /**
     * 获取本机号码登录令牌
     */
    public void sendSimLoginAuth(String source, ISimLoginResultListener listener) {
        if (PatchProxy.proxy(new Object[]{source, listener}, this, changeQuickRedirect, false, 16866, new Class[]{String.class, ISimLoginResultListener.class}).isSupported) {
            return;
        }
        // Stored before the asynchronous call so that the callback can log under this source.
        mSource = source;
        // App id and key come from SimLoginConfig; the result arrives later in onGetTokenComplete.
        mAuthnHelper.getLoginToken(SimLoginConfig.getSimLoginConfig().simAppId(), SimLoginConfig.getSimLoginConfig().simAppKey(), new BaseDbManager() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                String resultCode = "";
                String resultDes = "";
                String securityphone = "";
                String token = "";
                String resultMdg = "";
                String authType = "";
                String authTypeDes = "";
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16870, new Class[]{JSONObject.class}).isSupported) {
                    return;
                }

                if (jsonObject != null) {
                    resultCode = jsonObject.optString("resultCode");
                    authType = jsonObject.optString("authType");
                    authTypeDes = jsonObject.optString("authTypeDes");
                    resultDes = jsonObject.optString("desc");
                    securityphone = jsonObject.optString("securityphone");
                    token = jsonObject.optString("token");
                    if (resultDes != null) {
                        resultMdg = resultDes;
                    }
                    // Success needs all three: code 103000, a non-empty phone and a non-empty
                    // token; otherwise nothing is stored and the failure is logged with the
                    // returned code and description.
                    if ("103000".equals(resultCode) && !StringUtil.emptyOrNull(securityphone) && !StringUtil.emptyOrNull(token)) {
                        setSimPhone(securityphone);
                        setSimToken(token);
                        LoginUBTLogUtil.requestSimUBTSuccess(mSource, StringUtil.toInt(resultCode), resultMdg);
                    } else {
                        LoginUBTLogUtil.requestSimUBTFail(mSource, StringUtil.toInt(resultCode), resultMdg);
                    }
                } else {
                    // A null result is reported as code -1 to the log and to the listener, with
                    // empty phone and token.
                    LoginUBTLogUtil.requestSimUBTFail(mSource, -1, "JSONObject is null");
                    resultCode = "-1";
                    resultDes = "JSONObject is null";
                    resultMdg = resultDes;
                }

                if (listener != null) {
                    // The description fills both message arguments, and the fifth argument is
                    // always empty here.
                    listener.onComplete(resultCode, resultMdg, securityphone, token, "", authType, resultMdg);
                }
            }
        });
    }

    /**
     * 获取本机号码信息
     */
    public void sendGetPhoneInfo(String source, ISimLoginResultListener listener) {
        if (PatchProxy.proxy(new Object[]{source, listener}, this, changeQuickRedirect, false, 16865, new Class[]{String.class, ISimLoginResultListener.class}).isSupported) {
            return;
        }
        mSource = source;
        // Unlike the one-argument overload, this call does not check the SIM login switch.
        mAuthnHelper.getPhoneInfo(SimLoginConfig.getSimLoginConfig().simAppId(), SimLoginConfig.getSimLoginConfig().simAppKey(), new BaseDbManager() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                String resultCode = "";
                String resultDes = "";
                String operatortype = "";
                String resultMdg = "";
                String securityphone = "";
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16869, new Class[]{JSONObject.class}).isSupported) {
                    return;
                }
                if (jsonObject != null) {
                    resultCode = jsonObject.optString("resultCode");
                    operatortype = jsonObject.optString("operatorType");
                    resultDes = jsonObject.optString("desc");
                    securityphone = jsonObject.optString("securityphone");
                    if (resultDes != null) {
                        resultMdg = resultDes;
                    }
                    // Only a non-empty phone is required here, and no token is stored.
                    if ("103000".equals(resultCode) && !StringUtil.emptyOrNull(securityphone)) {
                        setSimPhone(securityphone);
                        LoginUBTLogUtil.requestSimUBTSuccess(mSource, StringUtil.toInt(resultCode), resultMdg);
                    } else {
                        LoginUBTLogUtil.requestSimUBTFail(mSource, StringUtil.toInt(resultCode), resultMdg);
                    }
                } else {
                    LoginUBTLogUtil.requestSimUBTFail(mSource, -1, "JSONObject is null");
                    resultCode = "-1";
                    resultDes = "JSONObject is null";
                    resultMdg = resultDes;
                }

                if (listener != null) {
                    // The operator type goes in the fifth slot, and the token and auth-type slots
                    // are empty.
                    listener.onComplete(resultCode, resultMdg, securityphone, "", operatortype, "", resultMdg);
                }

            }
        });
    }


}
