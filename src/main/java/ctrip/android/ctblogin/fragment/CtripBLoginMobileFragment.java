/*
 * Runs the SMS-code login screen in three steps. First, the user picks a country code and enters a
 * mobile number. Tapping the code label validates the input, passes a slider security check and
 * asks the server to send a code. When a send result arrives through the event bus, a 60-second
 * countdown starts on that label. Tapping the login button checks the code, and a returned token
 * is then exchanged for a login. Each request and its matching @Subscribe handler share a
 * loading-dialog tag. Results only arrive while the fragment is registered, which onHiddenChanged
 * toggles.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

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
import ctrip.android.ctbloginlib.network.ResultModel;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.foundation.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CtripBLoginMobileFragment extends CtripBLoginBaseFragment {
    /**
     * Handed to every PatchProxy.proxy call in this class; whenever the returned result reports
     * isSupported, the method returns at once (with result.result where it has a return value) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout rlMobile;
    private RelativeLayout rlCountryCode;
    private TextView tvCountryCodeName;
    /**
     * Area code used by both requests. initView sets it to 86 if it is still null, and the picker
     * callback replaces it. A code of 0 stops both doSendMobile and onClickLogin with a "select
     * area code" toast.
     */
    private GetCountryCode.CountryCodeInfoModel selectCountry;
    private EditText etBLoginMobile;
    private RelativeLayout rlBVerificationCode;
    private TextView tvBVerificationCode;
    private EditText etBVerificationCode;
    /**
     * Created in initView, started only by a successful send result, and cancelled in
     * onDestroyView.
     */
    private TimeCount time;

    /**
     * The bundle is kept as the fragment arguments, and onCreate reads its "accountName" entry
     * into loginAccount.
     */
    public static CtripBLoginMobileFragment getNewInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 12177, new Class[]{Bundle.class});
        if (result.isSupported) {
            return (CtripBLoginMobileFragment) result.result;
        }
        CtripBLoginMobileFragment mobileFragment = new CtripBLoginMobileFragment();
        mobileFragment.setArguments(bundle);
        return mobileFragment;
    }
    @Override
    public void initPage() {
        PageCode = "best_login_mobile";
    }

    @Override
    public void initEditView() {

    }

    @Override
    public void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12183, new Class[0]).isSupported) {
            return;
        }
        rlBLoginTitle.setVisibility(View.VISIBLE);
        tvBLoginTitle.setText("手机动态码登录");
        tvBLoginSubTitle.setVisibility(View.GONE);
        // Dereferences etBVerificationCode, so it must run after initViewID has bound that field.
        etBVerificationCode.setHint("请输入验证码");
    }

    @Override
    public void initHeadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12182, new Class[0]).isSupported) {
            return;
        }
        this.ivBLoginBackL.setVisibility(View.VISIBLE);
    }

    @Override
    public void initBelowLoginView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12185, new Class[0]).isSupported) {
            return;
        }
        this.tvBLoginLeft.setVisibility(View.VISIBLE);
        this.tvBLoginRight.setVisibility(View.GONE);
        this.tvBLoginMiddle.setVisibility(View.GONE);
        // Shows only the left link, labelled for account-password login; tapping it reaches
        // onClickLoginLeft, which returns to the top login page.
        this.tvBLoginLeft.setText("账号密码登录");
    }

    @Override
    public void initFootView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12186, new Class[0]).isSupported) {
            return;
        }
        this.rlBLoginFoot.setVisibility(View.VISIBLE);
        this.rlNeedSourceAccountCheck.setVisibility(View.GONE);
    }

    @Override
    public void initLoginBtnView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12184, new Class[0]).isSupported) {
            return;
        }
        this.bBLoginBtn.setVisibility(View.VISIBLE);
        this.bBLoginBtn.setText("完成");
    }
    @Override
    public void initViewID(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12180, new Class[]{View.class}).isSupported) {
            return;
        }
        // The base class binds its shared views first, so the fields set below are added on top of
        // them.
        super.initViewID(view);
        this.rlMobile = (RelativeLayout) $(view, R.id.rlMobile);
        this.rlCountryCode = (RelativeLayout) $(view, R.id.rlCountryCode);
        this.tvCountryCodeName = (TextView) $(view, R.id.tvCountryCodeName);
        this.etBLoginMobile = (EditText) $(view, R.id.etBLoginMobile);
        this.rlBVerificationCode = (RelativeLayout) $(view, R.id.rlBVerificationCode);
        this.tvBVerificationCode = (TextView) $(view, R.id.tvBVerificationCode);
        this.etBVerificationCode = (EditText) $(view, R.id.etBVerificationCode);

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12181, new Class[0]).isSupported) {
            return;
        }
        super.initView();
        setOnClickListener(rlCountryCode);
        setOnClickListener(tvBVerificationCode);
        // Only fills a default when nothing is selected, so a country picked earlier survives when
        // the view is rebuilt and initView runs again.
        if (selectCountry == null) {
            selectCountry = new GetCountryCode.CountryCodeInfoModel();
            selectCountry.cn = "中国大陆";
            selectCountry.code = 86;
        }
        // Counts down 60000 ms in 1000 ms steps, so onTick shows about 60 one-second values before
        // onFinish runs. Each call to initView builds a new timer.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
    }

    @Override
    public int getLayout() {
        return R.layout.best_login_for_mobile_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12179, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Runs the setup in a fixed order: page code, then view binding, then initView, which
        // attaches listeners to the views bound just before.
        View view = inflater.inflate(getLayout(), null);
        initPage();
        initViewID(view);
        initView();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12187, new Class[]{View.class}).isSupported) {
            return;
        }
        // The base class handles its own views first; only the two views registered in initView
        // are handled below.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.rlCountryCode) {
            // The picker gets a copy of the current selection with open set to 1. selectCountry
            // itself changes only when onItemClick fires.
            GetCountryCode.CountryCodeInfoModel modelCurrent = new GetCountryCode.CountryCodeInfoModel();
            modelCurrent.cn = selectCountry.cn;
            modelCurrent.code = selectCountry.code;
            modelCurrent.open = 1;
            FragmentPreManager.INSTANCE.selectCountryCode(getActivity(), modelCurrent, new CountryCodeSelCallBack() {
                @Override
                public void onItemClick(GetCountryCode.CountryCodeInfoModel model) {
                    if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 12196, new Class[]{GetCountryCode.CountryCodeInfoModel.class}).isSupported) {
                        return;
                    }
                    selectCountry = model;
                    // Shows the chosen code with a plus sign; for example, code 852 is shown as
                    // "+852".
                    tvCountryCodeName.setText("+"+model.code);
                }
            });
        } else if (viewId == R.id.tvBVerificationCode) {
            doSendMobile();
        }
    }

    public void doSendMobile(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12190, new Class[0]).isSupported) {
            return;
        }
        // Checks run in order: empty, then digits-only with a length of 6 to 15, then area code.
        // For example, "12345" passes the digit check but fails the length check with the "enter a
        // correct number" toast.
        String mobile = etBLoginMobile.getText().toString();
        if (StringUtil.emptyOrNull(mobile)){
            CommonUtil.showToast("请输入手机号");
            return;
        }
        if (StringUtil.isNumString(mobile) == 0 || mobile.length()<6 || mobile.length()>15){
            CommonUtil.showToast("请输入正确的手机号");
            return;
        }
        int countryCode = selectCountry.code;
        if (countryCode ==0){
            CommonUtil.showToast("请选择区号");
            return;
        }
        // The numeric area code is sent as text; for example, 86 becomes "86".
        slideCheckAndLogin(countryCode+"",mobile);
    }

    private void slideCheckAndLogin(final String countryCode, final String mobile){
        if (PatchProxy.proxy(new Object[]{countryCode, mobile}, this, changeQuickRedirect, false, 12191, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        //发安全请求
        ISlideCheckAPI slideCheckAPI = ((CtripBLoginActivity)getActivity()).getISlideCheckBySMS();
        CtripBLoginManager.getInstance().setDeviceInfoConfig(slideCheckAPI);
        // If no device config is set, the method ends silently: no dialog, no request and no
        // toast.
        boolean isSetDeviceConfig = slideCheckAPI.isSetDeviceConfig();//是否设置了配置文件
        LoadingProgressDialogFragment pFragment = null;
        if(isSetDeviceConfig && CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
            // This dialog is shown only when the config is present and loading is enabled;
            // otherwise pFragment stays null when it is passed to sendRequest.
            pFragment = LoadingProgressDialogFragment.showLoading(getFragmentManager(),"","");
        }
        if(isSetDeviceConfig){
            boolean isTest = Env.isTestEnv();
            slideCheckAPI.sendRequest(new SlideUtil.CheckLoginListener() {
                @Override
                public void onSuccess(String checkLoginKey, String sessionToken) {
                    if (PatchProxy.proxy(new Object[]{checkLoginKey, sessionToken}, this, changeQuickRedirect, false, 12197, new Class[]{String.class, String.class}).isSupported) {
                        return;
                    }
                    if(CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                        // Opens a second dialog under the tag that the
                        // SMSendDynLoginPhoneCodeEvent handler removes.
                        LoadingProgressDialogFragment.showLoading(getFragmentManager(),"TAG_DIALOG_LOADING_SMMOBILELOGIN","");
                    }
                    // Forwards the key from the slider check together with the area code and
                    // mobile; the outcome returns as an SMSendDynLoginPhoneCodeEvent.
                    CtripBLoginHttpManager.getInstance().sendDynLoginPhoneCode("bbz_supplysms_m",checkLoginKey,"S200093",countryCode,mobile);
                }

                @Override
                public void onFail(String errMsg) {
                    if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 12198, new Class[]{String.class}).isSupported) {
                        return;
                    }
                    // A failed slider check only shows its message; cancelling does nothing at
                    // all.
                    CommonUtil.showToast(errMsg);
                }

                @Override
                public void onCancel() {

                }
            },pFragment,isTest);
        }
    }
    @Override
    public void onClickLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12188, new Class[0]).isSupported) {
            return;
        }
        // Validation order: area code first, then emptiness, with a separate toast for both empty,
        // mobile empty or code empty; the code must then be digits only.
        String mobile = etBLoginMobile.getText().toString();
        String verfication = etBVerificationCode.getText().toString();
        int countryCode = selectCountry.code;
        if (countryCode ==0){
            CommonUtil.showToast("请选择区号");
            return;
        }
        if (StringUtil.emptyOrNull(mobile) && StringUtil.emptyOrNull(verfication)){
            CommonUtil.showToast("请输入手机号和验证码");
            return;
        }else if (StringUtil.emptyOrNull(mobile)){
            CommonUtil.showToast("请输入手机号");
            return;
        }else if (StringUtil.emptyOrNull(verfication)){
            CommonUtil.showToast("请输入验证码");
            return;
        }
        if (StringUtil.isNumString(verfication) == 0){
            CommonUtil.showToast("请输入正确的验证码");
            return;
        }
        if(CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
            LoadingProgressDialogFragment.showLoading(getFragmentManager(),"TAG_DIALOG_LOADING_CHECKPHONECODE","");
        }
        // The outcome returns as a CheckPhoneCodeEvent, whose handler continues to the token
        // login.
        CtripBLoginHttpManager.getInstance().checkPhoneCode("",countryCode+"",mobile,verfication,"S200093");
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer keeps onTick and onFinish from touching tvBVerificationCode after the
        // view is gone; the null check covers a view that was destroyed before initView ran.
        if (time != null) {
            time.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onClickLoginLeft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12189, new Class[0]).isSupported) {
            return;
        }
        goBackToTopLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12178, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them loginAccount keeps the value set by the base class.
        if (getArguments()!= null){
            loginAccount = getArguments().getString("accountName");
        }

    }


    /**
     * Non-static inner class so that it can update the enclosing fragment's tvBVerificationCode on
     * each tick.
     */
    public class TimeCount extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12199, new Class[0]).isSupported) {
                return;
            }
            // Re-enables the label after the countdown, so a tap can reach doSendMobile again to
            // resend.
            tvBVerificationCode.setEnabled(true);
            tvBVerificationCode.setText("重发验证码");
            tvBVerificationCode.setTextColor(Color.parseColor("#0086F6"));

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 12200, new Class[]{Long.TYPE}).isSupported) {
                return;
            }
            // Whole seconds left, by integer division; for example, 45300 ms shows "45".
            tvBVerificationCode.setText(millisUntilFinished / 1000 + "");
            tvBVerificationCode.setTextColor(Color.parseColor("#cccccc"));
            // Disabling the label during the countdown keeps taps from sending another code until
            // onFinish.
            tvBVerificationCode.setEnabled(false);
        }
    }

    /**
     * 发送短信验证返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMSendDynLoginPhoneCodeEvent event){
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12193, new Class[]{BLoginEvents.SMSendDynLoginPhoneCodeEvent.class}).isSupported) {
            return;
        }
        // Closes the dialog opened in the slider onSuccess callback before looking at the result.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(),"TAG_DIALOG_LOADING_SMMOBILELOGIN");
        if (event.success){
            ResultModel resultModel = event.result;
            if (resultModel!=null){
                // A returnCode of 0 starts the countdown, and any other code shows the server
                // message. A null result shows "request failed", and an event with success false
                // shows "network error".
                if (resultModel.returnCode==0){
                    time.start();
                }else{
                    CommonUtil.showToast(resultModel.message);
                }
            }else{
                CommonUtil.showToast("请求失败");
            }
        }else{
            CommonUtil.showToast("网络异常");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12192, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // Events reach the three onEvent handlers only between register and unregister, so results
        // that arrive while the fragment is hidden are not handled here.
        if (hidden){
            CtripEventBus.unregister(this);
        }else{
            CtripEventBus.register(this);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 验证手机与验证码之后返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.CheckPhoneCodeEvent event){
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12194, new Class[]{BLoginEvents.CheckPhoneCodeEvent.class}).isSupported) {
            return;
        }
        // Closes the dialog opened in onClickLogin, whatever the outcome.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(),"TAG_DIALOG_LOADING_CHECKPHONECODE");
        if (event.success){
            ResultModel resultModel = event.result;
            if (resultModel!=null){
                // This handler decides on the token rather than returnCode. A non-empty token
                // starts the final login, and an empty one shows the server message.
                if (!StringUtil.emptyOrNull(resultModel.token)){
                    if(CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                        LoadingProgressDialogFragment.showLoading(getFragmentManager(),"TAG_DIALOG_LOADING_SMTOKENLOGIN","");
                    }
                    // The outcome returns as an SMTokenLoginEvent, the last step of the flow.
                    CtripBLoginHttpManager.getInstance().sMTokenLogin(event.result.token);
                }else{
                    CommonUtil.showToast(event.result.message);
                }
            }else{
                CommonUtil.showToast("请求失败");
            }
        }else{
            CommonUtil.showToast("网络异常");
        }
    }

    /**
     * 最终使用token实现登陆，并返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMTokenLoginEvent event){
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12195, new Class[]{BLoginEvents.SMTokenLoginEvent.class}).isSupported) {
            return;
        }
        // Closes the dialog opened in the CheckPhoneCodeEvent handler.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(),"TAG_DIALOG_LOADING_SMTOKENLOGIN");
        if (event.success){
            ResultModel resultModel = event.result;
            if (resultModel!=null){
                if (resultModel.returnCode==0){
                    // A returnCode of 0 hands the full result to completeLogin from the base
                    // class; other codes only show the server message.
                    completeLogin(resultModel);
                }else{
                    CommonUtil.showToast(resultModel.message);
                }
            }else{
                CommonUtil.showToast("请求失败");
            }
        }else{
            CommonUtil.showToast("网络异常");
        }
    }
}
