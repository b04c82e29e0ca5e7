/*
 * Gives static access to the current user's data. User models and login flags are fetched through
 * Bus.callData string keys, with empty or false fallbacks when the call returns nothing. A lazily
 * created singleton, UserInfoPrivder, implements the CTUserInfoProvider interface, and the static
 * getters delegate to it. It queries the Bus again on every call rather than caching. A second
 * auth value is kept separately, in the default SharedPreferences under "sauth". Every method but
 * getUdl first offers the call to Robust's PatchProxy and returns the patched result when one is
 * supplied.
 */
package ctrip.android.login.lib.business;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.login.CTUserInfoProvider;
import ctrip.android.bus.Bus;
import ctrip.foundation.FoundationContextHolder;

public class User {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by get and then reused. The provider's constructor is private, so this is the
     * only place an instance is made.
     */
    private static UserInfoPrivder instance;

    /**
     * Synchronized on the User class, so two threads calling at once cannot both see null and
     * create two providers.
     */
    public static synchronized UserInfoPrivder get() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16325, new Class[0]);
        if (proxyResult.isSupported) {
            return (UserInfoPrivder) proxyResult.result;
        } else {
            if (instance == null) {
                instance = new UserInfoPrivder();
            }
            return instance;
        }
    }


    /**
     * Never returns null on its unpatched path: a null Bus result yields a fresh model whose
     * string fields are empty. A non-null result is cast directly, so a result of another type
     * throws ClassCastException here, unlike in getUserModelNullable.
     */
    public static UserInfoViewModel getUserModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16326, new Class[0]);
        if (proxyResult.isSupported) {
            return (UserInfoViewModel) proxyResult.result;
        } else {
            Object result = Bus.callData(null, "login/safeGetUserModel", new Object[0]);
            if (result != null) {
                return (UserInfoViewModel) result;
            }
            return new UserInfoViewModel();
        }
    }

    /**
     * Uses the same Bus key as getUserModel but returns null when the result is null or not a
     * UserInfoViewModel. This lets callers tell "no user data" apart from an empty model.
     */
    public static UserInfoViewModel getUserModelNullable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16327, new Class[0]);
        if (proxyResult.isSupported) {
            return (UserInfoViewModel) proxyResult.result;
        } else {
            Object result = Bus.callData(null, "login/safeGetUserModel", new Object[0]);
            if (result instanceof UserInfoViewModel) {
                return (UserInfoViewModel) result;
            }
            return null;
        }
    }


    /**
     * Uses a separate Bus key for the cached model. Like getUserModel, it falls back to an empty
     * model rather than null.
     */
    public static UserInfoViewModel getCachedUserModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16328, new Class[0]);
        if (proxyResult.isSupported) {
            return (UserInfoViewModel) proxyResult.result;
        } else {
            Object result = Bus.callData(null, "login/getCachedUserModel", new Object[0]);
            if (result != null) {
                return (UserInfoViewModel) result;
            }
            return new UserInfoViewModel();
        }
    }

    public static String getCachedUserID() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16330, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            UserInfoViewModel uinfoModel = getCachedUserModel();
            // getCachedUserModel returns null only when a patch makes it, so with no cached data
            // this yields the empty model's userID, which is "".
            if (uinfoModel != null) {
                return uinfoModel.userID;
            }
            return "";
        }
    }

    /**
     * This and the following shortcuts go through get(), so each one reads a freshly fetched model
     * rather than a stored copy.
     */
    public static String getUserID() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16329, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return get().getUserID();
        }
    }

    public static String getUserName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16331, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return get().getUserName();
        }
    }

    public static String getDUID() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16332, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return get().getDUID();
        }
    }


    public static String getUserAuth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16333, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return get().getUserAuth();
        }
    }

    /**
     * Delegates to the provider, which asks the Bus under "login/isMemberLogin" and answers false
     * when the Bus returns nothing.
     */
    public static boolean isMemberLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16334, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            return get().isMemberLogin();
        }
    }

    /**
     * 是否非会员登录
     */
    public static boolean isNonMemberLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16335, new Class[0]);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            return get().isNonMemberLogin();
        }
    }

    public static String getSecondUserAuth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16336, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.getApplication());
            // Returns "" when the key has never been written or has been removed.
            return sp.getString("sauth", "");
        }
    }

    public static void setSecondUserAuth(String sauth) {
        if (PatchProxy.proxy(new Object[]{sauth}, null, changeQuickRedirect, true, 16337, new Class[]{String.class}).isSupported) {
            return;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.getApplication());
        SharedPreferences.Editor editor = sp.edit();
        // Passing null here removes the key, so a later getSecondUserAuth returns "".
        editor.putString("sauth", sauth);
        // commit writes synchronously, and its boolean result is ignored, so a failed write goes
        // unreported.
        editor.commit();
    }

    /**
     * Implements the provider interface. Each field getter calls getUserModel anew, so two reads
     * in a row may come from different models if the login state changes between them.
     */
    public static class UserInfoPrivder implements CTUserInfoProvider.ICTUserInfoProvider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private UserInfoPrivder() {
        }

        @Override
        public String getUserID() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16338, new Class[0]);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                UserInfoViewModel uinfoModel = getUserModel();
                // getUserModel returns null only when a patch makes it, so normally the matching
                // field of the fetched or empty model is returned.
                if (uinfoModel != null) {
                    return uinfoModel.userID;
                }
                return "";
            }
        }

        @Override
        public String getUserName() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16339, new Class[0]);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                UserInfoViewModel uinfoModel = getUserModel();
                if (uinfoModel != null) {
                    return uinfoModel.userName;
                }
                return "";
            }
        }

        @Override
        public String getUserAuth() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16340, new Class[0]);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                UserInfoViewModel uinfoModel = getUserModel();
                if (uinfoModel != null) {
                    return uinfoModel.authentication;
                }
                return "";
            }
        }

        @Override
        public String getDUID() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16341, new Class[0]);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                UserInfoViewModel uinfoModel = getUserModel();
                if (uinfoModel != null) {
                    return uinfoModel.dUID;
                }
                return "";
            }
        }


        @Override
        public boolean isMemberLogin() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16342, new Class[0]);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            } else {
                // The Bus result is cast to Boolean and unboxed. A null result means false, and a
                // result of any other type would throw ClassCastException.
                Object result = Bus.callData(null, "login/isMemberLogin", new Object[0]);
                if (result != null) {
                    return ((Boolean) result).booleanValue();
                }
                return false;
            }
        }

        @Override
        public boolean isNonMemberLogin() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16343, new Class[0]);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            } else {
                // Follows the same pattern with the non-member key. Both flags can be false at
                // once, for example when the Bus returns null for each.
                Object result = Bus.callData(null, "login/isNonMemberLogin", new Object[0]);
                if (result != null) {
                    return ((Boolean) result).booleanValue();
                }
                return false;
            }
        }

        /**
         * Always returns "" and, unlike every other method here, has no patch hook.
         */
        @Override
        public String getUdl() {
            return "";
        }
    }
}
