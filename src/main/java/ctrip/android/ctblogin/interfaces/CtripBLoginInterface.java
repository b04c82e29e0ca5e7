package ctrip.android.ctblogin.interfaces;

/**
 * 登录接口
 */
public interface CtripBLoginInterface {

    /**
     * 登录结果
     *
     * @param success
     */
    public void onUserLogin(boolean success);

    /**
     * 注册结果
     *
     * @param success
     */
    public void onRegist(boolean success);
}
