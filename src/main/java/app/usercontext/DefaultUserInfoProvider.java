/*
 * Singleton user-info provider that reports no signed-in user. Every identity getter returns null
 * except getUdl, which returns an empty string, and both login checks return false.
 */
package app.usercontext;

import ctrip.android.login.provider.CTUserInfoProvider;

/**
 * 基础单例信息提供类
 */
public class DefaultUserInfoProvider implements CTUserInfoProvider.ICTUserInfoProvider {
    private static DefaultUserInfoProvider instance;

    /**
     * synchronized makes sure the lazy creation happens only once across threads.
     */
    public static synchronized DefaultUserInfoProvider getInstance() {
        if (instance == null) {
            instance = new DefaultUserInfoProvider();
        }
        return instance;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getUserID() {
        return null;
    }


    @Override
    public String getDUID() {
        return null;
    }

    @Override
    public String getUdl() {
        return "";
    }

    @Override
    public String getUserAuth() {
        return null;
    }

    //是否会员登录
    @Override
    public boolean isMemberLogin() {
        return false;
    }

    //是否非会员登录
    @Override
    public boolean isNonMemberLogin() {
        return false;
    }


}
