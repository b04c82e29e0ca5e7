/*
 * Reads the current user's identity through Bus data calls and offers it both as a lazily created
 * singleton provider and as static shortcuts. The static getters go through get(), whose
 * UserInfoPrivder asks "login/safeGetUserModel" for a model on every read, while the two login
 * checks ask the Bus directly. getCachedUserModel uses a separate cached call. A second auth token
 * is kept apart from the model, in the default SharedPreferences under the key "sauth".
 */
package ctrip.android.login.provider;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ctrip.android.bus.Bus;
import ctrip.foundation.FoundationContextHolder;

public class User {

    private static UserInfoPrivder instance;

    /**
     * Synchronized so that concurrent first calls create a single instance; the private
     * constructor keeps other classes from making more.
     */
    public static synchronized UserInfoPrivder get() {
        if (instance == null)
            instance = new UserInfoPrivder();
        return instance;
    }


    public static class UserInfoPrivder implements ctrip.android.basebusiness.login.CTUserInfoProvider.ICTUserInfoProvider {

        private UserInfoPrivder() {
        }


        @Override
        public String getUserName() {
            LoginUserInfoViewModel userModel = getUserModel();
            return userModel == null ? "" : userModel.userName;
        }

        @Override
        public String getUserID() {
            LoginUserInfoViewModel userModel = getUserModel();
            return userModel == null ? "" : userModel.userID;
        }

        @Override
        public String getUserAuth() {
            LoginUserInfoViewModel userModel = getUserModel();
            return userModel == null ? "" : userModel.authentication;
        }

        @Override
        public boolean isMemberLogin() {
            // A null answer counts as not logged in; any non-null answer is cast to Boolean and
            // unboxed.
            Object object = Bus.callData(null, "login/isMemberLogin");
            return object == null ? false : (Boolean) object;
        }

        @Override
        public boolean isNonMemberLogin() {
            Object object = Bus.callData(null, "login/isNonMemberLogin");
            return object == null ? false : (Boolean) object;
        }

        @Override
        public String getUdl() {
            // Returns an empty string whatever the user model holds.
            return "";
        }

        @Override
        public String getDUID() {
            LoginUserInfoViewModel userModel = getUserModel();
            return userModel == null ? "" : userModel.dUID;
        }
    }


    public static LoginUserInfoViewModel getUserModel() {
        Object object = Bus.callData(null, "login/safeGetUserModel");
        // Never returns null: with no Bus result a new model with default fields comes back, so
        // for example getUserName then yields the default "" userName.
        return object == null ? new LoginUserInfoViewModel() : (LoginUserInfoViewModel) object;
    }

    public static LoginUserInfoViewModel getCachedUserModel() {
        Object object = Bus.callData(null, "login/getCachedUserModel");
        return object == null ? new LoginUserInfoViewModel() : (LoginUserInfoViewModel) object;
    }


    public static String getDUID() {

        return get().getDUID();
    }

    public static String getCachedUserID() {
        LoginUserInfoViewModel userModel = getCachedUserModel();
        // getCachedUserModel also falls back to a new model, so this gives its default "" userID
        // when the Bus returns nothing.
        return userModel == null ? "" : userModel.userID;
    }

    public static String getUserName() {
        return get().getUserName();
    }


    public static String getUserID() {
        return get().getUserID();
    }


    public static String getUserAuth() {
        return get().getUserAuth();
    }

    public static boolean isMemberLogin() {
        return get().isMemberLogin();
    }

    public static boolean isNonMemberLogin() {
        return get().isNonMemberLogin();
    }

    public static void setSecondUserAuth(String sauth) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.getApplication());
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("sauth", sauth);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // not used here.
        edit.commit();
    }

    public static String getSecondUserAuth() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.getApplication());
        // Returns "" when setSecondUserAuth has never stored a value.
        return preferences.getString("sauth", "");
    }
}
