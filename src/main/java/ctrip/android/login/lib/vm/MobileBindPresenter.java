/*
 * Drives binding a third-party login to a mobile number verified by an SMS code. The chosen
 * country is kept in selectCountry, which is created on first read, set directly, or replaced from
 * the view's country picker. mobileBind picks one of two bind requests by hasAccount. Each request
 * logs a trace, prefixes the number with the country code, and checks the number, country and
 * code. It then shows loading and calls the model, whose callback hides loading and passes the
 * stage to the inherited success or failure handler.
 */
package ctrip.android.login.lib.vm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.ctbloginlib.interfaces.CountryCodeSelCallBack;
import ctrip.android.ctbloginlib.network.GetCountryCode.CountryCodeInfoModel;
import ctrip.android.login.lib.enums.LoginStageV2;
import ctrip.android.login.lib.interfaces.IMobileBindView;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.LoginHttpServiceManager;
import ctrip.android.login.lib.utils.ThirdPartyInfoUtil;
import ctrip.android.login.lib.utils.trace.AccountTraceManager;
import ctrip.foundation.util.StringUtil;

public class MobileBindPresenter extends ThirdPartyBindPresenter<IMobileBindView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until getSelectCountry, setSelectCountry or the picker callback fills it;
     * jumpCountrySelect does nothing while it is null.
     */
    private CountryCodeInfoModel selectCountry;

    /**
     * Static setter that the anonymous picker callback uses to swap in the chosen model.
     */
    static void updateSelectCountry(MobileBindPresenter mobileBindPresenter, CountryCodeInfoModel selectCountry) {
        mobileBindPresenter.selectCountry = selectCountry;
    }

    public MobileBindPresenter(IMobileBindView mLoginMvpView) {
        super(mLoginMvpView);
    }

    @Override
    public CountryCodeInfoModel getSelectCountry() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16740, new Class[0]);
        if (proxyResult.isSupported) {
            return (CountryCodeInfoModel) proxyResult.result;
        }
        // Created lazily, so callers of this getter never receive null.
        if (this.selectCountry == null) {
            this.selectCountry = new CountryCodeInfoModel();
        }
        return this.selectCountry;
    }

    @Override
    public void setSelectCountry(int code, String cn) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), cn}, this, changeQuickRedirect, false, 16739, new Class[]{Integer.TYPE, String.class}).isSupported) {
            return;
        }
        // A fresh model replaces the old one instead of changing it, so anything holding the
        // previous instance keeps its old values.
        CountryCodeInfoModel countryCodeInfoModel = new CountryCodeInfoModel();
        this.selectCountry = countryCodeInfoModel;
        countryCodeInfoModel.code = code;
        this.selectCountry.cn = cn;
    }

    public void sendVerifyCode(String mobile) {
    }

    public void checkSendVerifyCode(String mobile) {
    }

    @Override
    public boolean checkMobile(String mobile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mobile}, this, changeQuickRedirect, false, 16742, new Class[]{String.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Empty input asks the user to enter a phone number. Input passes only when isNumString
        // returns non-zero and its length is 6 to 15; anything else asks for a correct number,
        // e.g. "12345" fails on length.
        if (StringUtil.emptyOrNull(mobile)) {
            ((IMobileBindView) this.mLoginMvpView).showToast("请输入手机号");
            return false;
        } else if (StringUtil.isNumString(mobile) != 0 && mobile.length() >= 6 && mobile.length() <= 15) {
            // Code 0 counts as no area code chosen, so the user is asked to select one.
            if (getSelectCountry().code == 0) {
                ((IMobileBindView) this.mLoginMvpView).showToast("请选择区号");
                return false;
            }
            return true;
        } else {
            ((IMobileBindView) this.mLoginMvpView).showToast("请输入正确的手机号");
            return false;
        }
    }

    @Override
    public boolean checkVerifyCode(String mobile, String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mobile, code}, this, changeQuickRedirect, false, 16741, new Class[]{String.class, String.class});
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The mobile number is checked first, so an invalid number shows its own message and the
        // SMS code is never looked at.
        if (checkMobile(mobile)) {
            if (StringUtil.emptyOrNull(code)) {
                ((IMobileBindView) this.mLoginMvpView).showToast("请输入验证码");
                return false;
            }
            return true;
        }
        return false;
    }

    public void mobileBind(String mobile, String code) {
        if (PatchProxy.proxy(new Object[]{mobile, code}, this, changeQuickRedirect, false, 16735, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        // hasAccount comes from the parent presenter: true binds the mobile through
        // thirdPartyBindMobileByMobile, and false binds an account through
        // thirdPartyBindAccountByMobile.
        if (this.hasAccount) {
            thirdPartyBindMobileByMobile(mobile, code);
        } else {
            thirdPartyBindAccountByMobile(mobile, code);
        }
    }

    public void thirdPartyBindAccountByMobile(String mobile, String code) {
        if (PatchProxy.proxy(new Object[]{mobile, code}, this, changeQuickRedirect, false, 16736, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        String source = ThirdPartyInfoUtil.getLoginScene(this.thirdPartyType);
        final String stage = LoginStageV2.bind_third_with_sms.getName();
        // The trace is logged before the checks, so rejected input is counted as well.
        AccountTraceManager.getInstance().log3rdBindBySMS(source, stage);
        // Built before the checks, e.g. code 86 and "13800000000" give "86-13800000000"; only the
        // raw number goes to checkVerifyCode.
        String fullMobile = getSelectCountry().code + "-" + mobile;
        if (checkVerifyCode(mobile, code)) {
            ((IMobileBindView) this.mLoginMvpView).showLoading("");
            // Loading is shown only once the checks pass, so each hideLoading in the callback
            // pairs with this showLoading.
            this.model.thirdPartyBindAccountByMobile(fullMobile, code, this.thirdToken, new LoginHttpServiceManager.CallBack<LoginUserInfoModel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(LoginUserInfoModel userInfo) {
                    if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 16743, new Class[]{LoginUserInfoModel.class}).isSupported) {
                        return;
                    }
                    ((IMobileBindView) MobileBindPresenter.this.mLoginMvpView).hideLoading();
                    // The last flag is false here, while the mobile-bind path passes true; this is
                    // the only difference between the two success calls.
                    MobileBindPresenter.this.handleThirdPartySuccess(stage, userInfo, true, false);
                }

                @Override
                public void onFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16744, new Class[0]).isSupported) {
                        return;
                    }
                    ((IMobileBindView) MobileBindPresenter.this.mLoginMvpView).hideLoading();
                    MobileBindPresenter.this.handleThirdPartyFail(stage);
                }
            });
        }
    }

    public void thirdPartyBindMobileByMobile(String mobile, String code) {
        if (PatchProxy.proxy(new Object[]{mobile, code}, this, changeQuickRedirect, false, 16737, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        String source = ThirdPartyInfoUtil.getLoginScene(this.thirdPartyType);
        final String stage = LoginStageV2.bind_phone_with_sms.getName();
        AccountTraceManager.getInstance().log3rdBindBySMS(source, stage);
        // Same prefixing as the account path, e.g. "86-13800000000"; this request also sends
        // thirdPartyType.
        String fullMobile = getSelectCountry().code + "-" + mobile;
        if (checkVerifyCode(mobile, code)) {
            ((IMobileBindView) this.mLoginMvpView).showLoading("");
            this.model.thirdPartyBindMobileByMobile(this.thirdPartyType, fullMobile, code, this.thirdToken, new LoginHttpServiceManager.CallBack<LoginUserInfoModel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(LoginUserInfoModel userInfo) {
                    if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 16746, new Class[]{LoginUserInfoModel.class}).isSupported) {
                        return;
                    }
                    ((IMobileBindView) MobileBindPresenter.this.mLoginMvpView).hideLoading();
                    MobileBindPresenter.this.handleThirdPartySuccess(stage, userInfo, true, true);
                }

                @Override
                public void onFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16747, new Class[0]).isSupported) {
                        return;
                    }
                    ((IMobileBindView) MobileBindPresenter.this.mLoginMvpView).hideLoading();
                    MobileBindPresenter.this.handleThirdPartyFail(stage);
                }
            });
        }
    }

    public void jumpCountrySelect() {
        CountryCodeInfoModel infoModel;
        // Reads the field directly rather than through getSelectCountry, so the picker opens only
        // once a country model exists.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16738, new Class[0]).isSupported || (infoModel = this.selectCountry) == null) {
            return;
        }
        // open is set to 1 on the current model before it is handed to the picker.
        infoModel.open = 1;
        ((IMobileBindView) this.mLoginMvpView).selectCountryCode(this.selectCountry, new CountryCodeSelCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(CountryCodeInfoModel selectModel) {
                if (PatchProxy.proxy(new Object[]{selectModel}, this, changeQuickRedirect, false, 16749, new Class[]{CountryCodeInfoModel.class}).isSupported) {
                    return;
                }
                // The picked model replaces the current one, and the view is then told to refresh
                // the code it shows.
                MobileBindPresenter.updateSelectCountry(MobileBindPresenter.this, selectModel);
                ((IMobileBindView) MobileBindPresenter.this.mLoginMvpView).updateCountryCode();
            }
        });
    }
}
