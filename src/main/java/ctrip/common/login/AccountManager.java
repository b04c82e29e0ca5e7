/*
 * Supplies a user-info provider that reports no signed-in user: every ID, name and token getter
 * returns null and both login checks return false.
 */
package ctrip.common.login;

import ctrip.android.basebusiness.login.CTUserInfoProvider;

/**
 * 空实现的用户信息提供者：不提供任何登录用户信息
 */
public class AccountManager implements CTUserInfoProvider.ICTUserInfoProvider {
    private static AccountManager instance;

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls get the same
     * object, though the public constructor still allows other instances.
     */
    public static synchronized AccountManager get() {
        if (instance == null){
            instance = new AccountManager();
        }
        return instance;
    }

    public AccountManager() {
    }

    @Override
    public String getUserID() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getDUID() {
        return null;
    }

    @Override
    public String getUserAuth() {
        return null;
    }

    @Override
    public boolean isMemberLogin() {
        return false;
    }

    @Override
    public boolean isNonMemberLogin() {
        return false;
    }

}
