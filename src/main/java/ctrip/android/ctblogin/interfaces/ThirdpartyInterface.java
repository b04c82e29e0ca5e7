package ctrip.android.ctblogin.interfaces;

/**
 * 第三方登录
 */
public interface ThirdpartyInterface {

    /**
     * 授权取消
     */
    public void authCancel();

    /**
     * 授权失败
     * @param errCode
     * @param errMsg
     */
    public void authFail(String errCode, String errMsg);

    /**
     * 授权成功
     * @param code 授权码
     */
    public void authSuccess(String code);
}
