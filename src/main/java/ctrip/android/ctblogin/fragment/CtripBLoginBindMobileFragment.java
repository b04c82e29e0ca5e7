/*
 * Screen for binding a mobile number to the account. The user picks a country code and enters a
 * number, then asks for an SMS code. doSendMobile validates the input, slideCheckAndLogin runs a
 * slide check and then calls sendBindPhoneCode, and a successful send event starts the 60-second
 * TimeCount. onClickLogin validates the number and code and calls checkPhoneCode. The token from
 * that result feeds sMChangeMobile, and a zero returnCode ends in completeLogin. Results reach the
 * @Subscribe handlers only while the fragment is subscribed. Each handler first removes the
 * loading dialog whose tag matches the one shown before its request.
 */
package ctrip.android.ctblogin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.ctblogin.CtripBLoginActivity;
import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.manager.FragmentPreManager;
import ctrip.android.ctblogin.widget.LoadingProgressDialogFragment;
import ctrip.android.ctbloginlib.event.BLoginEvents;
import ctrip.android.ctbloginlib.interfaces.CountryCodeSelCallBack;
import ctrip.android.ctbloginlib.manager.CtripBLoginHttpManager;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.ctbloginlib.network.GetCountryCode;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.foundation.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 绑定手机号
 */
public class CtripBLoginBindMobileFragment extends CtripBLoginBaseFragment {

    private RelativeLayout rlMobile;// 手机号输入框容器
    private RelativeLayout rlCountryCode;// 区号Container
    private EditText etBLoginMobile;// 手机号输入框
    private TextView tvCountryCodeName;// 区号的名称
    private RelativeLayout rlBVerificationCode;
    private TextView tvBVerificationCode;
    private EditText etBVerificationCode;

    /**
     * Country chosen for the number; initView gives it a default and the picker callback replaces
     * it. A code of 0 is treated as "no country chosen".
     */
    private GetCountryCode.CountryCodeInfoModel selectCountry;

    /**
     * Stores the bundle as the fragment arguments; onCreate reads "accountName" from them.
     */
    public static CtripBLoginBindMobileFragment getNewInstance(Bundle bundle){
        CtripBLoginBindMobileFragment bindMobileFragment = new CtripBLoginBindMobileFragment();
        bindMobileFragment.setArguments(bundle);
        return bindMobileFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Keeps the account name so jumpEmailBindFragment can pass it on to the email bind
            // screen.
            loginAccount = getArguments().getString("accountName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initPage sets PageCode first, and initViewID must fill the view
        // fields before initView uses them.
        View contentView = inflater.inflate(getLayout(), null);
        initPage();
        initViewID(contentView);
        initView();
        return contentView;
    }

    @Override
    public int getLayout() {
        return R.layout.best_login_for_mobile_bind_layout;
    }

    @Override
    public void initPage() {
        PageCode = "best_bind_mobile";
    }

    @Override
    public void initTitleView() {
        rlBLoginTitle.setVisibility(View.VISIBLE);
        tvBLoginTitle.setText("验证手机号");
        tvBLoginSubTitle.setVisibility(View.GONE);
    }

    @Override
    public void initHeadView() {
        ivBLoginBackL.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViewID(View v) {
        super.initViewID(v);
        // After the base class binds its shared views, looks up the country code, mobile and
        // verification code widgets this screen needs.
        rlMobile = (RelativeLayout) $(v, R.id.rlMobile);
        rlCountryCode = (RelativeLayout) $(v, R.id.rlCountryCode);
        tvCountryCodeName = (TextView) $(v, R.id.tvCountryCodeName);
        etBLoginMobile = (EditText) $(v, R.id.etBLoginMobile);
        rlBVerificationCode = (RelativeLayout) $(v, R.id.rlBVerificationCode);
        tvBVerificationCode = (TextView) $(v, R.id.tvBVerificationCode);
        etBVerificationCode = (EditText) $(v, R.id.etBVerificationCode);
    }

    @Override
    public void initView() {
        super.initView();
        rlFootInfo.setVisibility(View.GONE);
        setOnClickListener(rlCountryCode);
        setOnClickListener(tvBVerificationCode);
        // Only fills the default (86) when no country is set yet, so a choice kept in this field
        // survives the view being rebuilt.
        if (selectCountry == null) {
            selectCountry = new GetCountryCode.CountryCodeInfoModel();
            selectCountry.cn = "中国大陆";
            selectCountry.code = 86;
        }
        // 60 000 ms total with a 1 000 ms tick interval. A new timer is made every time the view
        // is built, and onDestroyView cancels it.
        time = new TimeCount(60000L, 1000L);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes away, so ticks stop writing to tvBVerificationCode from a
        // destroyed layout.
        if (time != null) {
            time.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.rlCountryCode) {// 洲际
            // Passes the picker a copy with open = 1 instead of selectCountry itself. The callback
            // then swaps in the picked model and shows its code, e.g. code 852 becomes "+852".
            GetCountryCode.CountryCodeInfoModel selectCountryCode = new GetCountryCode.CountryCodeInfoModel();
            selectCountryCode.cn = selectCountry.cn;
            selectCountryCode.code = selectCountry.code;
            selectCountryCode.open = 1;
            FragmentPreManager.INSTANCE.selectCountryCode(getActivity(), selectCountryCode, new CountryCodeSelCallBack() {
                @Override
                public void onItemClick(GetCountryCode.CountryCodeInfoModel countryCodeInfoModel) {
                    selectCountry = countryCodeInfoModel;
                    tvCountryCodeName.setText("+" + selectCountry.code);
                }
            });
        } else if (id == R.id.tvBVerificationCode) {
            doSendMobile();
        }
    }

    @Override
    public void initEditView() {
    }

    @Override
    public void onClickLoginLeft() {
        jumpEmailBindFragment();
    }

    @Override
    public void initBelowLoginView() {
        tvBLoginLeft.setVisibility(View.VISIBLE);
        tvBLoginRight.setVisibility(View.GONE);
        tvBLoginMiddle.setVisibility(View.GONE);
        tvBLoginLeft.setText("切换至邮箱绑定");
    }

    @Override
    public void initFootView() {
        rlBLoginFoot.setVisibility(View.VISIBLE);
        rlNeedSourceAccountCheck.setVisibility(View.GONE);
    }

    @Override
    public void initLoginBtnView() {
        bBLoginBtn.setVisibility(View.VISIBLE);
        bBLoginBtn.setText("完成");
    }

    @Override
    public void onClickLogin() {
        // Checks run in this order: country code, both fields empty, mobile empty, code empty,
        // code not numeric. For example, mobile "13800000000" with an empty code stops with
        // "请输入验证码". The number's format is not checked again here as it is in doSendMobile.
        String mobile = etBLoginMobile.getText().toString();
        String code = etBVerificationCode.getText().toString();
        int curCountryCode = selectCountry.code;
        if (curCountryCode == 0) {
            CommonUtil.showToast("请选择区号");
            return;
        }

        if (StringUtil.emptyOrNull(mobile) && StringUtil.emptyOrNull(code)) {
            CommonUtil.showToast("请输入手机号和验证码");
            return;
        }

        if (StringUtil.emptyOrNull(mobile)) {
            CommonUtil.showToast("请输入手机号");
            return;
        }

        if (StringUtil.emptyOrNull(code)) {
            CommonUtil.showToast("请输入验证码");
            return;
        }

        // A 0 from isNumString is taken to mean the code is not numeric.
        if (StringUtil.isNumString(code) == 0) {
            CommonUtil.showToast("请输入正确的验证码");
            return;
        }

        if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
            // This tag matches the one the CheckPhoneCodeEvent handler removes.
            LoadingProgressDialogFragment.showLoading(getFragmentManager(), "TAG_DIALOG_LOADING_CHECKPHONECODE", "");
        }

        CtripBLoginHttpManager.getInstance().checkPhoneCode("", String.valueOf(curCountryCode), mobile, code, "S200091");
    }

    //    跳转绑定邮箱
    private void jumpEmailBindFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("accountName", loginAccount);
        Fragment bindEmailFragment = CtripBLoginBindEmailFragment.getNewInstance(bundle);
        // Only adds the email bind fragment when the factory returned one, using that fragment's
        // own tag.
        if (bindEmailFragment != null) {
            CtripFragmentExchangeController.addFragment(getFragmentManager(), bindEmailFragment, bindEmailFragment.getTag());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Unregisters while hidden, so a hidden instance ignores bind events, and registers again
        // when shown.
        if (hidden) {
            CtripEventBus.unregister(this);
        } else {
            CtripEventBus.register(this);
        }
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.CheckPhoneCodeEvent event) {
        // The dialog is removed first, so it closes on success, failure or a missing result alike.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "TAG_DIALOG_LOADING_CHECKPHONECODE");
        if (event.success) {
            if (event.result != null) {
                // An empty token ends the flow with the server message. Otherwise the token starts
                // the second request, sMChangeMobile with "1", under its own loading tag.
                if (StringUtil.emptyOrNull(event.result.token)) {
                    CommonUtil.showToast(event.result.message);
                } else {
                    if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                        LoadingProgressDialogFragment.showLoading(getFragmentManager(), "TAG_DIALOG_LOADING_SMCHANGEMOBILE", "");
                    }
                    CtripBLoginHttpManager.getInstance().sMChangeMobile(event.result.token, "1");
                }
            } else {
                CommonUtil.showToast("请求失败");
            }
        } else {
            CommonUtil.showToast("网络异常");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMChangeMobielEvent event) {
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "TAG_DIALOG_LOADING_SMCHANGEMOBILE");
        if (event.success) {
            if (event.result != null) {
                // Only returnCode 0 finishes through completeLogin. Any other code shows the
                // server message.
                if (event.result.returnCode == 0) {
                    completeLogin(event.result);
                } else {
                    CommonUtil.showToast(event.result.message);
                }
            } else {
                CommonUtil.showToast("请求失败");
            }
        } else {
            CommonUtil.showToast("网络异常");
        }
    }

    public void doSendMobile() {
        String mobile = etBLoginMobile.getText().toString();
        if (StringUtil.emptyOrNull(mobile)) {
            CommonUtil.showToast("请输入手机号");
            return;
        }

        // The number must be numeric and 6 to 15 characters long. For example, "12345" (5 chars)
        // is rejected, and so is a 16-digit string.
        if (StringUtil.isNumString(mobile) == 0 || mobile.length() < 6 || mobile.length() > 15) {
            CommonUtil.showToast("请输入正确的手机号");
            return;
        }

        // Here the country check comes after the number checks, which is the opposite of the order
        // in onClickLogin.
        int curCountryCode = selectCountry.code;
        if (curCountryCode == 0) {
            CommonUtil.showToast("请选择区号");
            return;
        }

        // String concatenation turns code 86 into "86" for the request.
        slideCheckAndLogin("" + curCountryCode, mobile);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMSendDynLoginPhoneCodeEvent event) {
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "TAG_DIALOG_LOADING_SMMOBILELOGIN");
        if (event.success) {
            if (event.result != null) {
                if (event.result.returnCode == 0) {
                    // The countdown starts only after a successful send with returnCode 0; that is
                    // also when the resend button becomes disabled.
                    time.start();
                } else {
                    CommonUtil.showToast(event.result.message);
                }
            } else {
                CommonUtil.showToast("请求失败");
            }
        } else {
            CommonUtil.showToast("网络异常");
        }
    }

    private void slideCheckAndLogin(String countryCode, String mobile) {
        // Requires the host activity to be a CtripBLoginActivity, or the cast throws a
        // ClassCastException. Its slide check API is configured with device info before use.
        ISlideCheckAPI slideCheck = ((CtripBLoginActivity) getActivity()).getISlideCheckBySMS();
        CtripBLoginManager.getInstance().setDeviceInfoConfig(slideCheck);

        // When device config is not set, the method does nothing and shows no message.
        if (slideCheck.isSetDeviceConfig()) {
            LoadingProgressDialogFragment loadingProgressDialogFragment = null;
            if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                // This untagged dialog goes to sendRequest with the slide check. After success, a
                // second dialog tagged TAG_DIALOG_LOADING_SMMOBILELOGIN is shown, and the send
                // event handler removes it.
                loadingProgressDialogFragment = LoadingProgressDialogFragment.showLoading(getFragmentManager(), "", "");
            }
            slideCheck.sendRequest(new SlideUtil.CheckLoginListener() {
                @Override
                public void onSuccess(String pass, String platformToken) {
                    if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                        LoadingProgressDialogFragment.showLoading(getFragmentManager(), "TAG_DIALOG_LOADING_SMMOBILELOGIN",
                                "");
                    }

                    // Forwards the pass value from the slide check together with the country code
                    // and number.
                    CtripBLoginHttpManager.getInstance().sendBindPhoneCode(pass, countryCode, mobile);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFail(String failInfo) {
                    // On failure, the slide check's message is shown; a cancel leaves the screen
                    // as it is.
                    CommonUtil.showToast(failInfo);
                }

            }, loadingProgressDialogFragment, Env.isTestEnv());
        }
    }

    private TimeCount time;

    /**
     * An inner class, so it updates the enclosing fragment's tvBVerificationCode directly.
     */
    public class TimeCount extends CountDownTimer { // 构造参数（总时间,间隔时间）
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the timer ends, the button is enabled again with resend text and a blue colour.
            tvBVerificationCode.setEnabled(true);
            tvBVerificationCode.setText("重发验证码");
            tvBVerificationCode.setTextColor(Color.parseColor(
                    "#0086F6"));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds left using integer division, e.g. 59400 ms shows "59". The
            // button is greyed and disabled on every tick, so a new code cannot be requested
            // during the countdown.
            tvBVerificationCode.setText(millisUntilFinished / 1000 + "");
            tvBVerificationCode.setTextColor(Color.parseColor("#cccccc"));
            tvBVerificationCode.setEnabled(false);
        }
    }
}
