/*
 * Holds the parameters of one login request. A Serializable builder collects the system id, login
 * type, tag, account name and display flags, and creat() wraps it in a request model whose getters
 * read straight through to that builder. The model keeps the builder by reference, so setters
 * called on the builder after creat() change what the model reports. Only the need-source-account
 * flag lives on the model itself, and it stays changeable after creation.
 */
package ctrip.android.ctbloginlib;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.manager.CtripBLoginManager;

import java.io.Serializable;
import java.util.Objects;

public class CtripBLoginRequsetModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared rather than copied, and public, so callers can reach the same builder the getters
     * read.
     */
    public LoginModelBuilder builder;

    /**
     * Defaults to false and is changed only through setIsNeedSourceAccount; the builder has no
     * matching field.
     */
    private boolean isNeedSourceAccount = false;

    public CtripBLoginRequsetModel(LoginModelBuilder builder) {
        this.builder = builder;
        // A null builder is rejected up front, so every getter below can dereference it without a
        // check.
        if (null == this.builder) {
            throw new RuntimeException("LoginModelBuilder can't be null");
        }
    }

    public String getAccountName() {
        return this.builder.accountName;
    }

    public int getLoginType() {
        return this.builder.loginType;
    }

    public String getSYSID() {
        return this.builder.sisId;
    }

    public String getSourceSisId() {
        return this.builder.sourceSisId;
    }

    public String getTag() {
        return this.builder.tag;
    }

    public boolean isNeedCtripTicket() {
        return this.builder.needCtripTicket;
    }

    public boolean isNeedSourceAccount() {
        return this.isNeedSourceAccount;
    }

    public boolean isShowLoading() {
        return this.builder.showLoading;
    }

    public boolean isShowSourceAccount() {
        return this.builder.showSourceAccount;
    }

    public boolean isSourceDefaultState() {
        return this.builder.sourceDefaultState;
    }

    public void setIsNeedSourceAccount(boolean isNeedSourceAccount) {
        this.isNeedSourceAccount = isNeedSourceAccount;
    }

    public static class LoginModelBuilder implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -8838071011406616655L;
        /**
         * Defaults to an empty string rather than null, unless a caller passes null to the setter.
         */
        private String accountName = "";

        private boolean needCtripTicket = false;

        private boolean showLoading = false;

        private boolean showSourceAccount = false;

        private String sourceSisId = "";

        private boolean sourceDefaultState = false;

        private String sisId;

        private int loginType;

        private String tag;

        /**
         * Short form that gives login type 0 and tag "bestLogin" through the chained constructors.
         * After those run, it throws NullPointerException if the login manager singleton is null;
         * the two longer constructors make no such check.
         */
        public LoginModelBuilder(String sisId) {
            this(sisId, 0);
            Objects.requireNonNull(CtripBLoginManager.getInstance());
        }

        public LoginModelBuilder(String sisId, int loginType) {
            this(sisId, loginType, "bestLogin");
        }

        public LoginModelBuilder(String sisId, int loginType, String tag) {
            this.sisId = sisId;
            this.loginType = loginType;
            this.tag = tag;
        }

        /**
         * When PatchProxy reports the call as supported, the redirected result is returned.
         * Otherwise a model is built around this same builder instance.
         */
        public CtripBLoginRequsetModel creat() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12570, new Class[0]);
            if (patchProxyResult.isSupported) {
                return (CtripBLoginRequsetModel) patchProxyResult.result;
            }
            return new CtripBLoginRequsetModel(this);
        }

        public LoginModelBuilder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public LoginModelBuilder setNeedCtripTicket(boolean needCtripTicket) {
            this.needCtripTicket = needCtripTicket;
            return this;
        }

        public LoginModelBuilder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        /**
         * Sets the three source-account fields together, so none of them can be set apart from the
         * others.
         */
        public LoginModelBuilder setShowSourceAccount(boolean showSourceAccount, String sourceSisId, boolean sourceDefaultState) {
            this.showSourceAccount = showSourceAccount;
            this.sourceSisId = sourceSisId;
            this.sourceDefaultState = sourceDefaultState;
            return this;
        }
    }
}
