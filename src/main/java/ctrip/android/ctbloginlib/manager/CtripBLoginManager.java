/*
 * Central entry point for B-side login state: it launches the login screen, reports whether a user
 * is logged in, and reads and writes tickets, user IDs and login status. Each getter first reads
 * the in-memory BLoginSessionCache. When the value there is empty, it reloads the value from
 * SharedPreferences and writes it back through the matching update method, so both stores hold the
 * same value. Many operations branch on LoginHelper.inLoginExp(): with the experiment on, calls go
 * to LoginHelper, and otherwise to the local cache or to CtripBLoginHttpManager. A registered
 * CTBLoginProvider is notified after logout and after restoreLoginStatus.
 */
package ctrip.android.ctbloginlib.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.ctbloginlib.CTBLoginProvider;
import ctrip.android.ctbloginlib.CtripBLoginRequsetModel;
import ctrip.android.ctbloginlib.cache.BLoginSessionCache;
import ctrip.android.ctbloginlib.utils.SlideCheckUtil;
import ctrip.android.login.lib.manager.LogoutManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.slideviewlib.CheckLoginConfig;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

public class CtripBLoginManager {
    /**
     * Robust hot-fix redirect for this class; each PatchProxy.proxy call in the outer class passes
     * it, so a loaded patch can replace that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created shared instance; isUserLogin and checkSession read state through it rather
     * than through this.
     */
    private static CtripBLoginManager instance;
    private CtripBLoginRequsetModel ctripBLoginModel;
    /**
     * Request code used by the two-argument goBLogin; it is handed to startActivityForResult, so
     * the caller's onActivityResult must match on this value.
     */
    public static final int BEST_LOGIN_DEFAULT_REQUEST_CODE = 16385;
    /**
     * Callback target for logout and restore events; when it is null, nobody is notified.
     */
    private CTBLoginProvider bLoginProvider;

    public static CtripBLoginManager getInstance() {
        // When a Robust patch supports this method, its result is returned instead of running the
        // code below; the same guard opens most methods in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12723,
                new Class[0]);
        if (result.isSupported) {
            return (CtripBLoginManager) result.result;
        }
        // The lock is taken on every call, so concurrent first callers create only one instance.
        synchronized (CtripBLoginManager.class) {
            if (instance == null) {
                instance = new CtripBLoginManager();
            }
        }
        return instance;
    }

    public final int LoginForBaseTag = 0;
    public final int LoginForGetPasswordTag = 1;
    public final int LoginForNewPasswordTag = 2;

    /**
     * Because this constructor is public, instances besides the shared one can exist; they keep
     * their own provider and model fields but share the cache and SharedPreferences state.
     */
    public CtripBLoginManager() {

    }

    /**
     * 去登录
     */
    public void goBLogin(CtripBLoginRequsetModel builder, Activity activity) {
        if (PatchProxy.proxy(new Object[]{builder, activity}, this, changeQuickRedirect,
                false, 12724, new Class[]{CtripBLoginRequsetModel.class,
                        Activity.class}).isSupported) {
            return;
        }
        // Experiment setup runs before inLoginExp is consulted; with the experiment on,
        // LoginHelper opens the login screen and the default request code below is not used.
        LoginHelper.initLoginABExp();
        if (LoginHelper.inLoginExp()) {
            LoginHelper.goLogin(activity, null, builder, null);
        } else {
            goBLogin(builder, activity, BEST_LOGIN_DEFAULT_REQUEST_CODE);
        }
    }

    public void goBLogin(CtripBLoginRequsetModel builder, Activity activity,
            int loginRequestCode) {
        if (PatchProxy.proxy(new Object[]{builder, activity, loginRequestCode}, this,
                changeQuickRedirect, false, 12725, new Class[]{CtripBLoginRequsetModel.class,
                        Activity.class, int.class}).isSupported) {
            return;
        }
        // A null model or activity makes the call a silent no-op.
        if (builder != null && activity != null) {
            // The login activity class is looked up through the Bus; if no module answers with a
            // class, nothing is started and the caller receives no result.
            Class loginActivityClass = (Class) Bus.callData(activity, "blogin/getLoginActivity");
            if (loginActivityClass != null) {
                Intent intent = new Intent(FoundationContextHolder.getContext(), loginActivityClass);
                Bundle data = new Bundle();
                // The login screen receives the model's inner builder, the request code and the
                // launching activity's class name.
                data.putSerializable("LoginModelBuilder", builder.builder);
                data.putInt("loginRequestCode", loginRequestCode);
                data.putString("ClassName", activity.getComponentName().getClassName());
                intent.putExtras(data);
                // CLEAR_TOP with SINGLE_TOP brings an existing login activity to the front and
                // clears the activities above it, instead of stacking a second login screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The activity is started from the caller's activity, so the result reaches that
                // activity's onActivityResult with loginRequestCode.
                activity.startActivityForResult(intent, loginRequestCode);
            }

        }
    }

    /**
     * base cookie 中返回的domain
     */
    public String getCookieDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12726,
                new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Production environments get the production cookie domain; any other environment gets the
        // test domain.
        return Env.isProductEnv() ? ".portal.example" : ".portal-test.example";

    }

    /**
     * 登出
     */
    public void bLoginOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 12727, new Class[0]).isSupported) {
            return;
        }
        // Both logout paths run regardless of the experiment, and the provider is notified only
        // after both have returned.
        LogoutManager.getInstance().doLogout();
        LoginHelper.logout();
        if (bLoginProvider != null) {
            bLoginProvider.onLoginOutComplete();
        }
    }

    /**
     * 获取后续验证
     */
    public ISlideCheckAPI getISlideCheckAPI(String productType, String gtResultString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productType, gtResultString}, this,
                changeQuickRedirect, false, 12728, new Class[]{String.class,
                        String.class});
        if (result.isSupported) {
            return (ISlideCheckAPI) result.result;
        }
        // The slide-check widget is bound to whichever activity is current at call time.
        ISlideCheckAPI manager = SlideCheckUtil.createSlideAPI(FoundationContextHolder.getCurrentActivity(), productType, gtResultString);
        // Language is set only when a base-info provider is registered; otherwise no language is
        // set here.
        if (FoundationLibConfig.getBaseInfoProvider() != null) {
            manager.setLanguage(FoundationLibConfig.getBaseInfoProvider().getLocale());
        }
        // Device info is attached before returning, so the caller receives a fully configured
        // object.
        setDeviceInfoConfig(manager);
        return manager;
    }

    /**
     * 设置deviceInfo
     */
    public void setDeviceInfoConfig(ISlideCheckAPI manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 12729,
                new Class[]{ISlideCheckAPI.class}).isSupported) {
            return;
        }
        // Each getter of this source computes its value when it is called, rather than capturing
        // it at registration.
        manager.setDeviceInfo(new CheckLoginConfig.IDeviceInfoConfigSource() {
            // A separate Robust redirect for the anonymous class, so its methods can be patched
            // independently of the outer class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getAppVer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 12748, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return AppInfoConfig.getAppInnerVersionCode();
            }

            @Override
            public String getIdfa() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 12750, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // The IDFA slot is filled with the telephony IMEI.
                return DeviceUtil.getTelePhoneIMEI();
            }

            @Override
            public String getUid() {
                // UID and both GPS coordinates are reported as empty strings, and the OS name is
                // the fixed text android.
                return "";
            }

            @Override
            public String getCarrier() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 12749, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                //运营商名称
                return NetworkStateUtil.getCarrierName();
            }

            @Override
            public String getClient() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 12757, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return ClientID.getClientID();
            }

            @Override
            public String getClientAppid() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 12758, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return AppInfoConfig.getAppId();
            }

            @Override
            public String getOsName() {
                return "android";
            }

            @Override
            public String getDeviceName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 12751, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getDeviceBrand();
            }

            @Override
            public String getOsVer() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 12752, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getRomVersion();
            }

            @Override
            public String getEnvDeviceName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 12753, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                //设备的型号
                return DeviceUtil.getDeviceModel();
            }

            @Override
            public String getEnvSerialNum() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 12754, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                //设备的序列号
                return DeviceUtil.getSerial();
            }

            @Override
            public String getEnvAndroidID() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 12755, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getAndroidID();
            }

            @Override
            public String getMac() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0],
                        this, changeQuickRedirect, false, 12756, new Class[0]);
                if (result.isSupported) {
                    return (String) result.result;
                }
                return DeviceUtil.getMac();
            }

            @Override
            public String getGpsLatitude() {
                return "";
            }


            @Override
            public String getGpsLongitude() {
                return "";
            }
        });
    }

    /**
     * 设置@CTBLoginProvider代理
     * 处理登录完成与登出完成事件
     */
    public void setBLoginProvider(CTBLoginProvider bLoginProvider) {
        this.bLoginProvider = bLoginProvider;
    }

    public CTBLoginProvider getBLoginProvader() {
        return bLoginProvider;
    }

    /**
     * 是否登录
     */
    public boolean isUserLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12730,
                new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With the experiment on and LoginHelper reporting a login, the result is true. Otherwise
        // the cached status decides, even inside the experiment. Example: experiment on,
        // LoginHelper.isLogin false and stored status STATUS_LOGIN gives true.
        if (LoginHelper.inLoginExp() && LoginHelper.isLogin()) {
            return true;
        }
        if (getInstance().getLoginStatus() == BLoginSessionCache.LoginStatusEnum.STATUS_LOGIN) {
            return true;
        }
        return false;
    }

    /**
     * bTicket 设置的key值为 loginAuthBTicket
     */
    public String getBLoginTicket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12738,
                new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The experiment decides the ticket source; outside it, getBticket reloads from
        // SharedPreferences when memory is empty.
        if (LoginHelper.inLoginExp()) {
            return LoginHelper.getBticket();
        } else {
            return getBticket();
        }
    }

    /**
     * 获取B端UID
     */
    public String getBLoginUserID(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                12741, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The same experiment switch applies to the B-side UID, with getBuid as the cached
        // fallback.
        if (LoginHelper.inLoginExp()) {
            return LoginHelper.getBuid();
        }
        else
            return getBuid();
    }

    /**
     * 获取C端ticket
     */
    public String getCLoginTicket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                12744, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Memory cache first; the cast throws ClassCastException if a non-String value was stored
        // under this key.
        String ticket = (String) BLoginSessionCache.getInstance().get("loginAuthCTicket");
        // On an empty or missing value, the persisted copy is read and written back to both
        // stores, so the next call is served from memory. When both stores are empty, an empty
        // string is returned and rewritten.
        if (StringUtil.emptyOrNull(ticket)) {
            ticket = SharedPreferenceUtil.getString("loginAuthCTicket", "");
            updateLoginCTicket(ticket);
        }
        return ticket;
    }

    /**
     * 获取C端UID
     */
    public String getCLoginUserID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                12745, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same memory-then-SharedPreferences fallback as getCLoginTicket, applied to the C-side
        // UID.
        String uid = (String) BLoginSessionCache.getInstance().get("loginCUID");
        if (StringUtil.emptyOrNull(uid)) {
            uid = SharedPreferenceUtil.getString("loginCUID", "");
            updateLoginCUID(uid);
        }
        return uid;
    }

    public void updateLoginBTicket(String ticket) {
        if (PatchProxy.proxy(new Object[]{ticket}, this,
                changeQuickRedirect, false, 12732, new Class[]{String.class}).isSupported) {
            return;
        }
        // Memory and SharedPreferences are written under the same key, which is the key getBticket
        // and isHasCtripUid read.
        BLoginSessionCache.getInstance().put("loginAuthBTicket", ticket);
        SharedPreferenceUtil.putString("loginAuthBTicket", ticket);
    }

    public String getBticket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12739,
                new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: memory holds nothing and SharedPreferences holds ticket T. T is returned and
        // put into the memory cache, so isHasCtripUid, which reads memory only, now returns true.
        String ticket = (String) BLoginSessionCache.getInstance().get("loginAuthBTicket");
        if (StringUtil.emptyOrNull(ticket)) {
            ticket = SharedPreferenceUtil.getString("loginAuthBTicket", "");
            updateLoginBTicket(ticket);
        }
        return ticket;
    }

    /**
     * 更新C端ticket
     */
    public void updateLoginCTicket(String ticket) {
        if (PatchProxy.proxy(new Object[]{ticket}, this,
                changeQuickRedirect, false, 12733, new Class[]{String.class}).isSupported) {
            return;
        }
        BLoginSessionCache.getInstance().put("loginAuthCTicket", ticket);
        SharedPreferenceUtil.putString("loginAuthCTicket", ticket);
    }

    /**
     * 获取缓存的B端UID
     */
    public String getBuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12742,
                new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same fallback for the B-side UID; an empty result is written back to both stores as an
        // empty string.
        String uid = (String) BLoginSessionCache.getInstance().get("loginBUID");
        if (StringUtil.emptyOrNull(uid)) {
            uid = SharedPreferenceUtil.getString("loginBUID", "");
            updateLoginBUID(uid);
        }
        return uid;
    }

    public void updateLoginBUID(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this,
                changeQuickRedirect, false, 12734, new Class[]{String.class}).isSupported) {
            return;
        }
        BLoginSessionCache.getInstance().put("loginBUID", uid);
        SharedPreferenceUtil.putString("loginBUID", uid);
    }

    /**
     * 获取缓存的BDUID
     */
    public String getBDUID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12743,
                new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same fallback for the value under loginBDUID, which is kept separate from loginBUID.
        String uid = (String) BLoginSessionCache.getInstance().get("loginBDUID");
        if (StringUtil.emptyOrNull(uid)) {
            uid = SharedPreferenceUtil.getString("loginBDUID", "");
            updateLoginBDUID(uid);
        }
        return uid;
    }

    public void updateLoginBDUID(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this,
                changeQuickRedirect, false, 12735, new Class[]{String.class}).isSupported) {
            return;
        }
        BLoginSessionCache.getInstance().put("loginBDUID", uid);
        SharedPreferenceUtil.putString("loginBDUID", uid);
    }

    public void updateLoginCUID(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this,
                changeQuickRedirect, false, 12736, new Class[]{String.class}).isSupported) {
            return;
        }
        BLoginSessionCache.getInstance().put("loginCUID", uid);
        SharedPreferenceUtil.putString("loginCUID", uid);
    }

    /**
     * 登录态
     */
    public BLoginSessionCache.LoginStatusEnum getLoginStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12737,
                new Class[0]);
        if (result.isSupported) {
            return (BLoginSessionCache.LoginStatusEnum) result.result;
        }
        BLoginSessionCache.LoginStatusEnum status = BLoginSessionCache.getInstance()
                .getLoginStatus();
        // Only a LOGOUT status in memory triggers the SharedPreferences fallback. A LOGIN status
        // is returned as is, and a null status skips the fallback and becomes LOGOUT at the
        // return.
        if (status == BLoginSessionCache.LoginStatusEnum.STATUS_LOGOUT) {
            String statusStr = SharedPreferenceUtil.getString("loginStatusFrag", "");
            if (!StringUtil.emptyOrNull(statusStr)) {
                // valueOf throws IllegalArgumentException if the stored text is not a constant
                // name of LoginStatusEnum. Example: a stored STATUS_LOGIN replaces the in-memory
                // LOGOUT, is written back, and is returned.
                status = BLoginSessionCache.LoginStatusEnum.valueOf(statusStr);
                if (status != null) {
                    updateLoginStatus(status);
                }
            }
        }
        return status == null ? BLoginSessionCache.LoginStatusEnum.STATUS_LOGOUT : status;
    }

    public void updateLoginStatus(BLoginSessionCache.LoginStatusEnum status) {
        if (PatchProxy.proxy(new Object[]{status}, this,
                changeQuickRedirect, false, 12731,
                new Class[]{BLoginSessionCache.LoginStatusEnum.class}).isSupported) {
            return;
        }
        // The status is stored by its enum name, so getLoginStatus can rebuild it with valueOf. A
        // null status throws at name() after the memory cache has already been set.
        BLoginSessionCache.getInstance().setLoginStatus(status);
        SharedPreferenceUtil.putString("loginStatusFrag", status.name());
    }

    /**
     * base是否已经登录
     */
    public static boolean isHasCtripUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12740,
                new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the memory cache only; unlike getBticket, it does not fall back to
        // SharedPreferences, so it returns false until the ticket is in memory.
        String ticket = (String) BLoginSessionCache.getInstance().get("loginAuthBTicket");
        if (TextUtils.isEmpty(ticket)) {
            return false;
        }
        return true;
    }

    /**
     * 检查session值
     */
    public void checkSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 12746, new Class[0]).isSupported) {
            return;
        }
        //AB实验开关控制
        if (LoginHelper.inLoginExp()) {
            LoginHelper.checkLogin();
        } else {
            // Outside the experiment, the session is checked over HTTP with the B ticket, which
            // getBLoginTicket resolves through getBticket's memory-then-storage lookup.
            CtripBLoginHttpManager.getInstance().checkSession(getInstance().getBLoginTicket());
        }
    }

    /**
     * 登录态返回时，初始化登录态
     */
    public void restoreLoginStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 12747, new Class[0]).isSupported) {
            return;
        }
        // These getters are called for their side effect. Outside the experiment, each one copies
        // a persisted value into the memory cache when memory is empty; getLoginStatus does this
        // in both cases.
        getBLoginUserID();
        getBLoginTicket();
        getLoginStatus();
        // The provider receives onLoginComplete(true) after the restore, whether or not any stored
        // values were found.
        if (bLoginProvider != null) {
            bLoginProvider.onLoginComplete(true);
        }
    }

    public CtripBLoginRequsetModel getCtripBLoginModel() {
        return ctripBLoginModel;
    }

    public void setCtripBLoginModel(CtripBLoginRequsetModel ctripBLoginModel) {
        this.ctripBLoginModel = ctripBLoginModel;
    }
}
