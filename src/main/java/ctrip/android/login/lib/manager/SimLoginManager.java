/*
 * Holds the SIM one-tap login state and calls the AppContextHolder helper from the simauth
 * package. sendGetPhoneInfo clears any previous phone and token, marks the fetch as in progress
 * and asks the helper for the security phone. Its callback records the phone, the final fetch
 * status and a tracking event, then passes the phone or null to the optional callback.
 * sendSimLoginAuth asks for a login token the same way and hands every response field to its
 * listener. Other classes read the cached phone through getSimPhone, which stays unset or empty
 * until a successful response arrives.
 */
package ctrip.android.login.lib.manager;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.enums.SimLoginFetchMobile;
import ctrip.android.ctbloginlib.interfaces.ISimLoginResultListener;
import ctrip.android.ctbloginlib.interfaces.SimGetPhoneInfoResultCallback;
import ctrip.android.ctbloginlib.utils.LoginUBTLogUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import simauth.AppContextHolder;
import simauth.BaseDbManager;

import org.json.JSONObject;

public class SimLoginManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static SimLoginManager instance;
    /**
     * Phone from the last successful phone-info or auth response; clearChche blanks it at the
     * start of each phone-info request.
     */
    private String simPhone;
    /**
     * Set only by a successful sendSimLoginAuth response.
     */
    private String simToken;
    private boolean isInit;

    /**
     * Source tag of the latest request, read by the response callbacks when they log. A newer
     * request can replace it before an older callback runs.
     */
    private String mSource;

    /**
     * Progress of the phone-info fetch: None, then Fetching, then Fetched or Failed.
     */
    private SimLoginFetchMobile fetchMobileStatus = SimLoginFetchMobile.None;
    private long getPhoneTaketime;

    /**
     * Creates the shared instance lazily; construction runs initSimLogin, which obtains the
     * helper.
     */
    public static SimLoginManager instance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16547, new Class[0]);
        if (result.isSupported) {
            return (SimLoginManager) result.result;
        }
        if (instance == null) {
            instance = new SimLoginManager();
        }
        return instance;
    }

    public SimLoginManager() {
        initSimLogin();
    }

    private boolean isInit() {
        return this.isInit;
    }

    private void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    public String getSimPhone() {
        return simPhone;
    }

    private void setSimPhone(String simPhone) {
        this.simPhone = simPhone;
    }

    public String getSimToken() {
        return simToken;
    }

    private void setSimToken(String simToken) {
        this.simToken = simToken;
    }

    public SimLoginFetchMobile getFetchMobileStatus() {
        return fetchMobileStatus;
    }

    public void setFetchMobileStatus(SimLoginFetchMobile fetchMobileStatus) {
        this.fetchMobileStatus = fetchMobileStatus;
    }

    public long getGetPhoneTaketime() {
        return getPhoneTaketime;
    }

    public void setGetPhoneTaketime(long getPhoneTaketime) {
        this.getPhoneTaketime = getPhoneTaketime;
    }

    public void sendGetPhoneInfo(String source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 16549, new Class[]{String.class}).isSupported) {
            return;
        }
        sendGetPhoneInfo(source, null);
    }

    public void sendGetPhoneInfo(String source, @Nullable SimGetPhoneInfoResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{source, callback}, this, changeQuickRedirect, false, 16550, new Class[]{String.class, SimGetPhoneInfoResultCallback.class}).isSupported) {
            return;
        }
        LoginUBTLogUtil.onStart();
        // Clearing first means a failed response cannot leave behind a phone from an earlier
        // request.
        clearChche();
        this.mSource = source;
        setFetchMobileStatus(SimLoginFetchMobile.None);
        setFetchMobileStatus(SimLoginFetchMobile.Fetching);
        this.mAuthnHelper.getPhoneInfo("YOUR_APP_ID","YOUR_APP_KEY", new BaseDbManager() {

            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16556, new Class[]{JSONObject.class}).isSupported) {
                    return;
                }
                // Failed is written first and replaced by Fetched only on success, so every
                // response, a null one included, moves the status out of Fetching.
                setFetchMobileStatus(SimLoginFetchMobile.Failed);
                String phone = null;
                if (jsonObject != null) {
                    String code = jsonObject.optString("resultCode");
                    String operatorType = jsonObject.optString("operatorType");//  1 移动，  2联通，  3电信
                    String desc = jsonObject.optString("desc");
                    String securityphone = jsonObject.optString("securityphone");
                    desc = desc == null ? "" : desc;
                    // Success needs result code 103000 and a non-empty securityphone. Any other
                    // code, or 103000 with an empty phone, is logged as a failure with that code.
                    if ("103000".equals(code) && !StringUtil.emptyOrNull(securityphone)) {
                        setFetchMobileStatus(SimLoginFetchMobile.Fetched);
                        setSimPhone(securityphone);
                        phone = securityphone;
                        LoginUBTLogUtil.requestSimUBTSuccess(mSource, StringUtil.toInt(code), desc);
                    } else {
                        LoginUBTLogUtil.requestSimUBTFail(mSource, StringUtil.toInt(code), desc);
                    }
                } else {
                    LoginUBTLogUtil.requestSimUBTFail(mSource, -1, "JSONObject is null");
                }
                // The callback gets the phone on success and null on every failure path.
                if (callback != null)
                    callback.onResult(phone);
            }
        });
    }

    /**
     * Returns true only when a phone is already cached, and logs that the SIM option may be shown.
     * Otherwise it logs the refusal with code -1.
     */
    public boolean checkSecurityPhone(String source, String view, String module) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, view, module}, this, changeQuickRedirect, false, 16552, new Class[]{String.class, String.class, String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!StringUtil.emptyOrNull(this.simPhone)) {
            LoginUBTLogUtil.allowShowSimUBT(this.simPhone, view, module);
            return true;
        } else {
            LoginUBTLogUtil.notAllowShowSimUBT("", view, module, "-1");
        }
        return false;
    }

    /**
     * Maps operatortype values 1, 2 and 3 from the helper's network info to carrier names. Any
     * other value, a null result or a missing helper gives an empty string.
     */
    public String getCarrierName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16554, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.mAuthnHelper != null) {
            JSONObject jsonObject = mAuthnHelper.getNetworkInfo(FoundationContextHolder.getContext());
            if (jsonObject != null) {
                String operatorType = jsonObject.optString("operatortype");//  1 移动，  2联通，  3电信
                if ("1".equals(operatorType)) {
                    return "移动";
                } else if ("2".equals(operatorType)) {
                    return "联通";
                } else if ("3".equals(operatorType)) {
                    return "电信";
                }
            }
        }
        return "";
    }

    /**
     * Returns the helper's networktype field, or an empty string when the helper or its result is
     * null.
     */
    public String getNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16555, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.mAuthnHelper != null) {
            JSONObject jsonObject = mAuthnHelper.getNetworkInfo(FoundationContextHolder.getContext());
            if (jsonObject != null) {
                return jsonObject.optString("networktype");
            }
        }
        return "";
    }

    /**
     * Unlike sendGetPhoneInfo, this neither clears the cached values nor changes the fetch status;
     * phone and token are replaced only on success.
     */
    public void sendSimLoginAuth(ISimLoginResultListener listener, String source) {
        if (PatchProxy.proxy(new Object[]{listener, source}, this, changeQuickRedirect, false, 16551, new Class[]{ISimLoginResultListener.class, String.class}).isSupported) {
            return;
        }
        this.mSource = source;
        mAuthnHelper.loginAuth("YOUR_APP_ID","YOUR_APP_KEY", new BaseDbManager() {

            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16557, new Class[]{JSONObject.class}).isSupported) {
                    return;
                }
                // These defaults cover a null response, so the listener then gets code -1 and the
                // message "JSONObject is null".
                String code = "-1";
                String operatorType = "";
                String desc = "JSONObject is null";
                String securityphone = "";
                String token = "";
                String authTypeDes = "";
                if (jsonObject != null) {
                    code = jsonObject.optString("resultCode");
                    // The listener's operator argument is filled from authType.
                    operatorType = jsonObject.optString("authType");
                    authTypeDes = jsonObject.optString("authTypeDes");
                    desc = jsonObject.optString("desc");
                    securityphone = jsonObject.optString("securityphone");
                    token = jsonObject.optString("token");
                    desc = desc == null ? "" : desc;
                    // Success here also needs a non-empty token, besides code 103000 and a phone.
                    if ("103000".equals(code) && (!StringUtil.emptyOrNull(securityphone)) && (!StringUtil.emptyOrNull(token))) {
                        setSimPhone(securityphone);
                        setSimToken(token);
                        LoginUBTLogUtil.requestSimUBTSuccess(mSource, StringUtil.toInt(code), desc);
                    } else {
                        LoginUBTLogUtil.requestSimUBTFail(mSource, StringUtil.toInt(code), desc);

                    }
                } else {
                    LoginUBTLogUtil.requestSimUBTFail(mSource, -1, "JSONObject is null");
                }
                // The listener is called on every path with the raw fields, so it has to inspect
                // the code itself to tell success from failure.
                if (listener != null) {
                    listener.onComplete(code, desc, securityphone, token, operatorType, authTypeDes);
                }
            }
        });
    }


    /**
     * Called from the constructor; gets the helper for the context held by
     * FoundationContextHolder.
     */
    private void initSimLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16548, new Class[0]).isSupported) {
            return;
        }
        setInit(false);
        mAuthnHelper = AppContextHolder.getInstance(FoundationContextHolder.getContext());
    }

    /**
     * Declared without an initializer, so the value that initSimLogin assigns during construction
     * is not overwritten; every phone-info, auth and network query goes through it.
     */
    private AppContextHolder mAuthnHelper;

    /**
     * Blanks phone and token to empty strings; the fetch status is left as it is.
     */
    public void clearChche() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16553, new Class[0]).isSupported) {
            return;
        }
        setSimPhone("");
        setSimToken("");
    }
}
