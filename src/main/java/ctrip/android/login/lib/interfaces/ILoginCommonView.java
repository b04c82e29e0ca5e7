package ctrip.android.login.lib.interfaces;

import androidx.fragment.app.DialogFragment;

import ctrip.android.ctbloginlib.interfaces.CountryCodeSelCallBack;
import ctrip.android.ctbloginlib.network.GetCountryCode;
import ctrip.android.login.lib.enums.LoginModelType;
import ctrip.android.login.lib.enums.ThirdPartyType;

/**
 * 验证页面的公用接口
 */

public interface ILoginCommonView {
    // loading框显示
    void showLoading(String desc);

    // loading框隐藏
    void hideLoading();

    // 展示错误弹窗
    void showError(int errorCode, String errorMsg);

    // 展示验证码
    void showVerifyCode(boolean show);

    // 退出登录页面
    void finishLogin();

    // 返回上一页
    void goBack();

    // 选择国际号码
    void selectCountryCode(GetCountryCode.CountryCodeInfoModel countryCode, CountryCodeSelCallBack callBack);

    // 获取验证码倒计时
    void countDown(long countDownTime);

    // 重发短信验证码
    void resendCode();

    // 跳转到绑定手机
    void goMobileBind(ThirdPartyType thirdPartyType, String thirdAuthToken, boolean isRegister);

    // 获取当前页面类型
    LoginModelType getLoginType();

    // 获取当前对话框对象
    DialogFragment getCurrentDialog();

    //弹toast
    void showToast(String msg);

    //弹出无权限弹窗
    void showWithoutPermissionDialog(int type);

    //回到登录首页
    void goBackLoginPage();

}
