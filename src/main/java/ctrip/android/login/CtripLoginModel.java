/*
 * Describes one request to open the login screen. A LoginModelBuilder collects the login type,
 * tag, account system and a set of flags, and creat() wraps that builder in a CtripLoginModel. The
 * model holds the builder itself rather than a copy, so every getter reads the builder's current
 * fields. goLogin serializes the builder into the launching intent.
 */
package ctrip.android.login;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.login.enums.LoginAccountSystemEnum;

import java.io.Serializable;

public class CtripLoginModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never null once the constructor returns. A builder changed after creat() is reflected in
     * this model.
     */
    public LoginModelBuilder builder;

    public static class LoginModelBuilder implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A fixed id, so the serialized builder placed in the intent bundle can be read back even
         * if the class is recompiled without changing its fields.
         */
        private static final long serialVersionUID = -8838071011406616655L;
        public LoginAccountSystemEnum accountSystem;
        public boolean bForceLogin;
        public boolean bFromFlightList;
        public boolean bWithExtraTask;
        public boolean isLookOrderByMobile;
        public int loginType;
        public boolean showMemberOrNot;
        public String tag;
        public String uri;
        public String username;

        /**
         * Chains through the other constructors, so new LoginModelBuilder(1) gets tag "LOGIN" and
         * account system AccountSystemMain.
         */
        public LoginModelBuilder(int loginType) {
            this(loginType, "LOGIN");
        }

        /**
         * Each call returns a new model that shares this same builder.
         */
        public CtripLoginModel creat() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16177, new Class[0]);
            if (result.isSupported) {
                return (CtripLoginModel) result.result;
            }
            CtripLoginModel ctripLoginModel = new CtripLoginModel(this);
            return ctripLoginModel;
        }

        public LoginModelBuilder setBForceLogin(boolean bForceLogin) {
            this.bForceLogin = bForceLogin;
            return this;
        }

        public LoginModelBuilder setBFromFlightList(boolean bFromFlightList) {
            this.bFromFlightList = bFromFlightList;
            return this;
        }

        public LoginModelBuilder setBLookOrderByMobile(boolean isLookOrderByMobile) {
            this.isLookOrderByMobile = isLookOrderByMobile;
            return this;
        }

        public LoginModelBuilder setBWithExtraTask(boolean bWithExtraTask) {
            this.bWithExtraTask = bWithExtraTask;
            return this;
        }

        public LoginModelBuilder setShowMemberOrNot(boolean showMemberOrNot) {
            this.showMemberOrNot = showMemberOrNot;
            return this;
        }

        public LoginModelBuilder setUri(Uri uri) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 16176, new Class[]{Uri.class});
            if (result.isSupported) {
                return (LoginModelBuilder) result.result;
            }
            // The Uri is stored as a string, which keeps the builder serializable. A null Uri
            // throws here through toString().
            this.uri = uri.toString();
            return this;
        }

        public LoginModelBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        public LoginModelBuilder(int loginType, String tag) {
            this(loginType, tag, LoginAccountSystemEnum.AccountSystemMain);
        }

        public LoginModelBuilder(int loginType, String tag, LoginAccountSystemEnum accountSystem) {
            // Every flag starts false and username starts as "". uri stays null until setUri is
            // called.
            this.username = "";
            this.showMemberOrNot = false;
            this.bFromFlightList = false;
            this.bWithExtraTask = false;
            this.bForceLogin = false;
            this.isLookOrderByMobile = false;
            this.loginType = loginType;
            this.tag = tag;
            this.accountSystem = accountSystem;
        }
    }

    /**
     * The builder is assigned before the null check, but a null builder still ends in a
     * RuntimeException, so no model is returned.
     */
    public CtripLoginModel(LoginModelBuilder loginModelBuilder) {
        this.builder = loginModelBuilder;
        if (loginModelBuilder == null) {
            throw new RuntimeException("LoginModelBuilder can't be null");
        }
    }

    public LoginAccountSystemEnum getAccountSystem() {
        return this.builder.accountSystem;
    }

    public int getLoginType() {
        return this.builder.loginType;
    }

    public String getTag() {
        return this.builder.tag;
    }

    public Uri getUri() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16175, new Class[0]);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        // Parses the stored string on every call, so each call returns a new Uri object.
        Uri parse = Uri.parse(this.builder.uri);
        return parse;
    }

    public String getUsername() {
        return this.builder.username;
    }

    public boolean isBForceLogin() {
        return this.builder.bForceLogin;
    }

    public boolean isBFromFlightList() {
        return this.builder.bFromFlightList;
    }

    public boolean isBLookOrderByMobile() {
        return this.builder.isLookOrderByMobile;
    }

    public boolean isBWithExtraTask() {
        return this.builder.bWithExtraTask;
    }

    public boolean isShowMemberOrNot() {
        return this.builder.showMemberOrNot;
    }
}
