/*
 * Static and singleton helpers for the login module: lazy ViewStub inflation, checked casting,
 * local logout, encoding of the cached user model, country-code requests, asset reading,
 * slide-check setup and ad request parameters. Most methods first hand their arguments to Robust's
 * PatchProxy and, when a patch reports isSupported, return the patch's result instead of running
 * their own body. logOut and logOutByLoginCheck both run clearSauth first, then notify other
 * modules over Bus, clear caches and cookies, broadcast a logout action and reset the login
 * session. EncodeUserModel and DecodeUserModel are a matched pair, and getISlideCheckAPI builds a
 * slide-check object and fills it through setDeviceInfoConfig.
 */
package ctrip.android.login.manager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewStub;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.utils.BadgeUtil;
import ctrip.android.bus.Bus;
import ctrip.android.common.sotp.LoadSender;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.login.provider.User;
import ctrip.android.login.util.SlideCheckUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.slideviewlib.CheckLoginConfig;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * getInstance gives one shared instance for the country-code, ticket-state and slide-check
 * helpers, while the logout and codec methods are static.
 */
public class LoginUtil {
    /**
     * Each name is prefixed to "/logout_handle_records" during logout, for example
     * "flight/logout_handle_records", so each business gets its own Bus call.
     */
    private static final String[] RecordDataBusNameList = {"flight", "hotel", "train"};
    public static final String NETWORK_NOTAVAILABLE = "net_notavailable";
    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static LoginUtil __loginUtil;
    public static final String SP_COUNTRY_CODE_KEY = "country_code";
    public static final String TAG_GET_COUNTRY_CODE_PROCESS_DIALOG = "country_code_process_dialog";
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so setLoginTicketStatus on any instance changes what isLoginTicketValid returns
     * everywhere; getInstance sets it back to true when it creates the instance.
     */
    private static boolean isLoginTicketValid = true;
    /**
     * Per-instance flag that starts false and is only read and written through its two accessors.
     */
    private boolean isSuccessFromCountryCode = false;
    public static String defaultCountryCodeF = "country_phone_code.data";

    /**
     * Inflates stub stubId inside view on first use and returns child viewId. A non-null t is returned as
     * is without touching the stub. Returns null when view is null, or when t is null and stub stubId
     * is no longer found, for example because it was already inflated.
     */
    public static <T extends View> T inflateViewStubIfNeed(int stubId, int viewId, T t, View view) {
        Object[] objArr = {new Integer(stubId), new Integer(viewId), t, view};
        Class cls = Integer.TYPE;
        // Primitive int parameters are declared as Integer.TYPE so the patch lookup matches the
        // int signature.
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 16844, new Class[]{cls, cls, View.class, View.class});
        if (result.isSupported) {
            return (T) result.result;
        }
        if (view == null) {
            return null;
        }
        if (t == null) {
            ViewStub viewStub = (ViewStub) view.findViewById(stubId);
            if (viewStub == null) {
                return null;
            }
            viewStub.inflate();
            // The inflated content is looked up again by viewId within view, so viewId must be an id
            // inside the stub's layout.
            t = view.findViewById(viewId);
        }
        return t;
    }

    /**
     * Returns obj as a cls, or null when obj is null or not an instance of cls; for example ("x",
     * Integer.class) gives null. A null cls with a non-null obj throws NullPointerException, which
     * the catch does not cover.
     */
    public static <T extends Object> T convertInstanceOfObject(Object obj, Class<T> cls) {
        Object[] objArr = {obj, cls};
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 16836, new Class[]{Object.class, Class.class});
        if (result.isSupported) {
            return (T) result.result;
        }
        try {
            if (obj != null) {
                // The isInstance check keeps the cast from throwing, so the ClassCastException
                // catch is only a backstop.
                if (cls.isInstance(obj)) {
                    return cls.cast(obj);
                }
            }
            return null;
        } catch (ClassCastException unused) {
            return null;
        }
    }

    /**
     * Sends a broadcast carrying only the action, with no extras, through the context held by
     * FoundationContextHolder.
     */
    public static void postNotification(String action) {
        if (PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 16832, new Class[]{String.class}).isSupported) {
            return;
        }
        Intent intent = new Intent(action);
        FoundationContextHolder.getContext().sendBroadcast(intent);
    }

    /**
     * Clears local login state and tells other modules the user is logged out. Unlike
     * logOutByLoginCheck, it also blanks equityCardLastShowTime, asks myctrip to clean its
     * prestrain order status and resets the token entries in the default SharedPreferences.
     */
    public static void logOut() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16833, new Class[0]).isSupported) {
            return;
        }
        clearSauth();
        SharedPreferenceUtil.putString("equityCardLastShowTime", "");
        Bus.callData(null, "chat/imLogout");
        // The ticket is read before the session entries are blanked further down, so the logout
        // request goes out with the ticket still stored.
        String loginTicket = CtripLoginManager.getLoginTicket();
        LoginSender.getInstance().sendLoginLogoutByTicketSM(loginTicket);
        BadgeUtil.clearAppBadge(FoundationContextHolder.getApplication());
        // A failure in any Bus call here skips the rest of this block, but logout goes on with the
        // steps after the catch.
        try {
            Bus.callData(null, "home/CLEAN_HOME_CACHE");
            Bus.callData(null, "personinfo/logout_action");
            Bus.callData(null, "schedule/db/cleanCache");
            Bus.callData(null, "myctrip/cleanPrestrainOrderStatus");
            for (String busName : RecordDataBusNameList) {
                Bus.callData(null, busName + "/logout_handle_records");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadSender.setLocalTicketTime(null);
        LoginCacheBean.getInstance().clean();
        Bus.callData(null, "customerservice/setLoginFlag", true);
        CtripLoginManager.clearLoginCookie();
        // These writes go to the app's default SharedPreferences, not through
        // SharedPreferenceUtil; commit writes synchronously, and expires_in is reset to 7200
        // rather than 0.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.getApplication()).edit();
        edit.putString("access_token", "");
        edit.putLong("access_token_time", 0);
        edit.putString("refresh_token", "");
        edit.putString("openid", "");
        edit.putLong("expires_in", 7200);
        edit.putString("access_token", "");
        edit.commit();
        // sendBroadcast is asynchronous, so receivers may run after the session fields below are
        // already blanked.
        postNotification("GLOABLE_LOGOUT_SUCCESS_NOTIFICATION");
        LoginManager.updateLoginSession("auth_ticket", "");
        LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", "");
        LoginManager.updateLoginStatus(0);
        // The string passed names the logout path that made the call.
        SimLoginManager.instance().sendGetPhoneInfo("logOut");
    }

    /**
     * Runs the same session, cache and cookie cleanup as logOut in a slightly different order, but
     * leaves equityCardLastShowTime, the myctrip order-status cleanup and the
     * default-SharedPreferences token entries untouched.
     */
    public static void logOutByLoginCheck() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16834, new Class[0]).isSupported) {
            return;
        }
        clearSauth();
        Bus.callData(null, "chat/imLogout");
        String loginTicket = CtripLoginManager.getLoginTicket();
        LoginSender.getInstance().sendLoginLogoutByTicketSM(loginTicket);
        BadgeUtil.clearAppBadge(FoundationContextHolder.getApplication());
        LoadSender.setLocalTicketTime(null);
        Bus.callData(null, "personinfo/logout_action");
        LoginCacheBean.getInstance().clean();
        Bus.callData(null, "customerservice/setLoginFlag", true);
        CtripLoginManager.clearLoginCookie();
        try {
            Bus.callData(null, "home/CLEAN_HOME_CACHE");
            Bus.callData(null, "personinfo/logout_action");
            Bus.callData(null, "schedule/db/cleanCache");
            for (String busName : RecordDataBusNameList) {
                Bus.callData(null, busName + "/logout_handle_records");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        postNotification("GLOABLE_LOGOUT_SUCCESS_NOTIFICATION");
        LoginManager.updateLoginSession("auth_ticket", "");
        LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", "");
        LoginManager.updateLoginStatus(0);
        SimLoginManager.instance().sendGetPhoneInfo("logOutByLoginCheck");
    }

    /**
     * Blanks the second user auth on User; both logout paths call this before anything else.
     */
    private static void clearSauth() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16835, new Class[0]).isSupported) {
            return;
        }
        User.setSecondUserAuth("");
    }

    public void setSuccessFromCountryCode(boolean success) {
        this.isSuccessFromCountryCode = success;
    }

    public boolean isSendSuccessFromCountryCode() {
        return this.isSuccessFromCountryCode;
    }

    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both passed the outer one from each creating an
     * instance.
     */
    public static LoginUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16829, new Class[0]);
        if (result.isSupported) {
            return (LoginUtil) result.result;
        }
        if (__loginUtil == null) {
            synchronized (LoginUtil.class) {
                if (__loginUtil == null) {
                    __loginUtil = new LoginUtil();
                    isLoginTicketValid = true;
                }
            }
        }
        return __loginUtil;
    }

    /**
     * Appends loginToken as a query parameter. "a/b" with T gives "a/b?loginToken=T", and
     * "a/b?x=1" gives "a/b?x=1&loginToken=T". loginToken is inserted as given.
     */
    public String setupPath(String path, String loginToken) {
        // Instance method, but it reads no instance state.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, loginToken}, this, changeQuickRedirect, false, 16843, new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String url;
        // A "?" anywhere in path selects "&", so "a?" with T becomes "a?&loginToken=T".
        if (path.contains("?")) {
            url = path + "&loginToken=" + loginToken;
        } else {
            url = path + "?loginToken=" + loginToken;
        }
        return url;
    }

    /**
     * Reverses EncodeUserModel: Base64, then EncodeUtil.Decode, then UTF-8 JSON. Returns null for
     * empty or null input and when parsing yields nothing. needTrace only controls whether each failure
     * reason is traced.
     */
    public static LoginUserInfoViewModel DecodeUserModel(String payload, boolean needTrace) {
        Class cls = Boolean.TYPE;
        // needTrace goes to the patch as a byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payload, new Byte(needTrace ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16831, new Class[]{String.class, cls});
        if (result.isSupported) {
            return (LoginUserInfoViewModel) result.result;
        }
        // Empty input is traced with logDevTrace, while the charset failure below goes to logTrace
        // under another event key.
        if (StringUtil.emptyOrNull(payload)) {
            if (needTrace) {
                HashMap hashMap = new HashMap();
                hashMap.put("status", "parse payload exception");
                hashMap.put("reason", "empty payload");
                UBTLogUtil.logDevTrace("o_login_restoreLoginStatus", hashMap);
            }
            return null;
        }
        // NO_WRAP matches EncodeUserModel. Malformed Base64 throws
        // IllegalArgumentException straight to the caller, since only the charset error below is
        // caught.
        byte[] decoded = EncodeUtil.Decode(Base64.decode(payload, Base64.NO_WRAP));
        try {
            String json = new String(decoded, "utf-8");
            LoginUserInfoViewModel loginUserInfoViewModel = JsonUtils.parse(json, LoginUserInfoViewModel.class);
            // A null result is returned untraced when needTrace is false and traced as "null
            // object" otherwise; either way the caller gets null.
            if (loginUserInfoViewModel != null || !needTrace) {
                return loginUserInfoViewModel;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("status", "parse payload exception");
            hashMap.put("reason", "null object");
            UBTLogUtil.logDevTrace("o_login_restoreLoginStatus", hashMap);
            return loginUserInfoViewModel;
        } catch (UnsupportedEncodingException e) {
            if (!needTrace) {
                return null;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("status", "parse payload exception");
            hashMap.put("reason", e.getMessage());
            UBTLogUtil.logTrace("o_restoreLoginStatus_process", hashMap);
            return null;
        }
    }

    /**
     * Serializes the model to JSON, passes the bytes through EncodeUtil.Encode and Base64-encodes
     * them without line wraps; a null model gives null. getBytes uses the platform default
     * charset, which is UTF-8 on Android, matching the UTF-8 read in DecodeUserModel.
     */
    public static String EncodeUserModel(LoginUserInfoViewModel loginUserInfoViewModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loginUserInfoViewModel}, null, changeQuickRedirect, true, 16830, new Class[]{LoginUserInfoViewModel.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        if (loginUserInfoViewModel == null) {
            return null;
        }
        return Base64.encodeToString(EncodeUtil.Encode(JsonUtils.toJson(loginUserInfoViewModel).getBytes()), Base64.NO_WRAP);
    }

    public void setLoginTicketStatus(boolean isValid) {
        isLoginTicketValid = isValid;
    }

    public boolean isLoginTicketValid() {
        return isLoginTicketValid;
    }

    /**
     * Blocks clicks on view for 1200 ms (1.2 s), then restores them. The Handler is built with no
     * Looper argument, so the calling thread must have a Looper, typically the main thread, and
     * the view is held by the delayed task until it runs.
     */
    public void disabledView(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16839, new Class[]{View.class}).isSupported) {
            return;
        }
        LogUtil.e("CTLogin__disabledView");
        view.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16847, new Class[0]).isSupported) {
                    return;
                }
                // Sets clickable to true whatever it was before the call, so a view that was
                // already unclickable ends up clickable.
                view.setClickable(true);
            }
        }, 1200L);
    }

    /**
     * Receives the country-code result; the argument is null when the request failed.
     */
    public interface CountryCodeCallBack {
        void countryCodeReqFinish(GetCountryCode.GetCountryCodeResponse getCountryCodeResponse);
    }

    /**
     * Requests the country codes for sort with a 30000 ms (30 s) timeout. The callback gets the
     * response bean on success and null on any error, so callers must handle null. A null callback
     * is allowed; the result is then dropped.
     */
    public void updataCountryCode(final CountryCodeCallBack countryCodeCallBack, String sort) {
        if (PatchProxy.proxy(new Object[]{countryCodeCallBack, sort}, this, changeQuickRedirect, false, 16837, new Class[]{CountryCodeCallBack.class, String.class}).isSupported) {
            return;
        }
        // sort is passed into the request object unchanged.
        GetCountryCode.GetCountryCodeRequest getCountryCodeRequest = new GetCountryCode.GetCountryCodeRequest(sort);
        CTHTTPRequest buildHTTPRequest = CTHTTPRequest.buildHTTPRequest(getCountryCodeRequest.getPath(), getCountryCodeRequest, GetCountryCode.GetCountryCodeResponse.class);
        buildHTTPRequest.timeout(30000L);
        CTHTTPClient.getInstance().sendRequest(buildHTTPRequest, new CTHTTPCallback<GetCountryCode.GetCountryCodeResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(CTHTTPResponse<GetCountryCode.GetCountryCodeResponse> cTHTTPResponse) {
                if (PatchProxy.proxy(new Object[]{cTHTTPResponse}, this, changeQuickRedirect, false, 16845, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }
                CountryCodeCallBack callBack = countryCodeCallBack;
                if (callBack != null) {
                    callBack.countryCodeReqFinish(cTHTTPResponse.responseBean);
                }
            }

            public void onError(CTHTTPError cTHTTPError) {
                if (PatchProxy.proxy(new Object[]{cTHTTPError}, this, changeQuickRedirect, false, 16846, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }
                CountryCodeCallBack callBack = countryCodeCallBack;
                if (callBack != null) {
                    callBack.countryCodeReqFinish(null);
                }
            }
        });
    }

    /**
     * Reads an asset as text and joins its lines with no separator, so lines "a" and "b" give
     * "ab". Any failure, including a missing file, prints the stack trace and returns an empty
     * string; the reader uses the platform default charset.
     */
    public String getDefaultFromAssets(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 16838, new Class[]{String.class});
        if (result.isSupported) {
            return (String) result.result;
        }
        String content = "";
        // try-with-resources closes the reader, and the asset stream under it, on both the return
        // path and the exception path.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(FoundationContextHolder.getApplication().getAssets().open(fileName)))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return content;
                }
                content = content + readLine;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the slide-check API against the activity FoundationContextHolder reports as current,
     * and fills in its device info before returning it.
     */
    public ISlideCheckAPI getISlideCheckAPI(String appId, String businessSite) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, businessSite}, this, changeQuickRedirect, false, 16840, new Class[]{String.class, String.class});
        if (result.isSupported) {
            return (ISlideCheckAPI) result.result;
        }
        ISlideCheckAPI createSlideAPI = SlideCheckUtil.createSlideAPI(FoundationContextHolder.getCurrentActivity(), appId, businessSite);
        setDeviceInfoConfig(createSlideAPI);
        return createSlideAPI;
    }

    public void setDeviceInfoConfig(ISlideCheckAPI iSlideCheckAPI) {
        if (PatchProxy.proxy(new Object[]{iSlideCheckAPI}, this, changeQuickRedirect, false, 16841, new Class[]{ISlideCheckAPI.class}).isSupported) {
            return;
        }
        // Apart from the fixed os name, each getter calls its utility at the moment the slide
        // check asks, not when this method runs, so values reflect the state at query time.
        iSlideCheckAPI.setDeviceInfo(new CheckLoginConfig.IDeviceInfoConfigSource() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String getDeviceName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16851, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getDeviceBrand();
            }

            // The only getter here with no patch check; it returns "android" every time.
            public String getOsName() {
                return "android";
            }

            public String getOsVer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16852, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getRomVersion();
            }

            public String getCarrier() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16849, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return NetworkStateUtil.getCarrierName();
            }

            public String getIdfa() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16850, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getTelePhoneIMEI();
            }

            public String getEnvDeviceName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16853, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getDeviceModel();
            }

            public String getEnvSerialNum() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16854, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getSerial();
            }

            public String getAppVer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16848, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return AppInfoConfig.getAppVersionName();
            }

            public String getGpsLatitude() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16855, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // The cached latitude is turned into text by string concatenation, and the
                // longitude below the same way.
                return CTLocationUtil.getCachedLatitude() + "";
            }

            public String getGpsLongitude() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16856, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return CTLocationUtil.getCachedLongitude() + "";
            }

            public String getEnvAndroidID() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16857, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getAndroidID();
            }

            public String getMac() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16858, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getMac();
            }

            public String getUid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16859, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return CtripLoginManager.getLoginSessionForKey("USER_ID");
            }

            public String getClient() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16860, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return ClientID.getClientID();
            }

            public String getClientAppid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16861, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return AppInfoConfig.getAppId();
            }
        });
    }

    /**
     * Gathers device, app and user JSON strings from the adsdk Bus services and parses each with
     * fastjson. The LinkedHashMap keeps insertion order: device, type, app, user, sdkVer.
     */
    public LinkedHashMap<String, Object> getAdParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16842, new Class[0]);
        if (result.isSupported) {
            return (LinkedHashMap) result.result;
        }
        // Bus returns Object, and each result is cast to String, so a service returning another
        // type throws ClassCastException here.
        String deviceInfo = (String) Bus.callData(FoundationContextHolder.getContext(), "adsdk/deviceInfo");
        String userInfo = (String) Bus.callData(FoundationContextHolder.getContext(), "adsdk/userInfo");
        String appInfo = (String) Bus.callData(FoundationContextHolder.getContext(), "adsdk/appInfo");
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("device", JSON.parse(deviceInfo));
        linkedHashMap.put("type", "NATIVE");
        linkedHashMap.put("app", JSON.parse(appInfo));
        linkedHashMap.put("user", JSON.parse(userInfo));
        linkedHashMap.put("sdkVer", "1.0.0");
        return linkedHashMap;
    }
}
