/*
 * Drives a phone-based real-name check: the user picks a country code, enters a mobile number and
 * asks for an SMS code, then enters the code and submits. Sending a code first passes a slide
 * check, and its slide token goes with the SMS send request. Submitting sends the number and code
 * for checking; a returned token is then sent in an add-identity HTTP request. The outcome is kept
 * in checkResultCode and checkResultMsg and handed to the registered callback when the fragment is
 * destroyed. Most methods start with a PatchProxy.proxy guard that returns early, with the proxy's
 * result if any, whenever the proxy reports isSupported.
 */
package ctrip.android.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.http.SOABodyHeadHelper;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.R;
import ctrip.android.login.businessBean.cachebean.VerifyCodeCacheBean;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.network.serverapi.DoAddIdentity;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.login.network.serverapi.manager.LoginHttpServiceManager;
import ctrip.android.login.lib.m.LoginResultStatus;
import ctrip.android.view.manager.FragmentPreManager;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名验证
 */
public class CopyOfRealNameVerifyFragment extends CtripBaseFragment
        implements View.OnClickListener {
    /**
     * Passed to each PatchProxy.proxy call in this class; when the returned result has isSupported
     * set, the method body is skipped and result.result, if it has one, is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CtripEditText mMobileETxt;
    private CtripEditText mVerifyCodeETxt;
    private RelativeLayout selCountryBtn;
    private TextView countryCodeText;
    /**
     * Country sent as the country code; set to a default in onCreateView when still null and
     * replaced by the picker callback. A code of 0 is treated as "no country chosen" by both
     * validation paths.
     */
    private GetCountryCode.CountryCodeInfoModel selectCountry;
    private CtripTitleView titleView;
    private View view;
    /**
     * Label, colour and enabled state are driven by TimeCount while a countdown runs.
     */
    private TextView verifyCodeButton;


    /**
     * Created in onCreateView, started only after a code was reported sent, and cancelled in
     * onDestroy.
     */
    private TimeCount time;                             //实现0-60s倒计时

    /**
     * Receives checkResultCode and checkResultMsg once, in onDestroy, if it was set through
     * setCheckCallBack.
     */
    private CtripLoginManager.CheckRealNameCallBack mCheckRealNameCallBack;

    /**
     * Compared in onEvent with the token carried by each SOTPLoginEvent, to tell which request an
     * event answers; the send-code branch reads vccachebean and the check-code branch reads
     * sendCheckVerifyCodeToken with vccachebean_sv.
     */
    private String sendGetVerifyCodeToken;              //异步请求token
    private VerifyCodeCacheBean vccachebean;            //异步返回结果缓存

    private String sendCheckVerifyCodeToken;
    private VerifyCodeCacheBean vccachebean_sv;

    public static final String TAG = "CopyOfRealNameVerifyFragment";

    public static final String NO_MEMBER_ERROR = "no member error";
    public static final String NAME_OR_PASSWORD_ERROR = "name or password error";
    public static final String SERVER_ERR_DEFAULT = "网络设置错误，请检查网络设置";

    /**
     * Several of these constants serve as tags for the single-button dialogs shown on count-out
     * and failure results.
     */
    public static final String SEND_VERIFY_COUNTOUT = "send verify code count out";
    public static final String SEND_MNUM_COUNTOUT = "send mnumber count out";
    public static final String GETVERIFYCODE_CHECK_ISREG = "get verifycode check reg";

    public static final String NETWORK_NOTAVAILABLE = "net_notavailable";
    public static final String LOGIN_SECURE = "login_secure";

    public static final String GETBACK_FAIL_COUNTOUT = "get dynpsw countout";
    public static final String GETBACK_FAIL_ERROR = "get back fail error";
    public static final String GETBACK_IN_COUNT = "last count is doing";

    public static final String LOST_PASSWORD = "lost password";

    /**
     * Holds only the latest dialog from showLoading; each call overwrites it, so hideLoading
     * dismisses the most recent one.
     */
    protected CtripBaseDialogFragmentV2 currentProgressFragment;

    /**
     * Read from the "isHideSkipBtn" argument in onCreate, which runs before onCreateView uses it
     * to set the title button.
     */
    private boolean isHideSkipBtn = false;				//判断是否显示跳过按钮

    /**
     * Incremented on result 302 in onEvent and checked with "> 5", so checking is refused once six
     * failures were counted (0 through 5 still pass).
     */
    private int verifycount = 0;                          //校验验证码失败次数，超过5次后不能再调用
    /**
     * Set by checkVerifyCode only after validation; sendCheckPhoneCodeRequest reads this field
     * rather than the edit text, so the checked number is the one validated at submit time.
     */
    private String mobilePhone = "";                      //记录当前输入的手机号

    /**
     * Starts at 1 with "用户未实名"; later set to 0 on success, 1 on server return code 202 and -1 on
     * network or parse failure. Each attempt overwrites it, so the last outcome is what onDestroy
     * reports.
     */
    private int checkResultCode = 1;
    private String checkResultMsg = "用户未实名";

    public CopyOfRealNameVerifyFragment() {

    }

    /**
     * Factory that attaches the given bundle as arguments; a boolean under "isHideSkipBtn" hides
     * the title button.
     */
    public static CopyOfRealNameVerifyFragment getNewInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 25193, new Class[]{Bundle.class});
        if (result.isSupported) {
            return (CopyOfRealNameVerifyFragment) result.result;
        }
        CopyOfRealNameVerifyFragment fragment = new CopyOfRealNameVerifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25194, new Class[]{Bundle.class}).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isHideSkipBtn = getArguments().getBoolean("isHideSkipBtn");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 25195, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }

        // Inflated without a parent, so the layout's root params are not resolved against the
        // container.
        view = inflater.inflate(R.layout.common_real_name_verify_layout, null);
        titleView = (CtripTitleView) view.findViewById(R.id.real_name_title);
        // The title button is shown only when the skip button is not to be hidden.
        titleView.setTitleBtnVisibleIfNull(!isHideSkipBtn);
        // Logo and button clicks both go to loginAndKeyBackEvent, so leaving the screen is left to
        // the activity's back handling; title clicks do nothing.
        titleView.setOnTitleClickListener(new CtripTitleView.OnTitleClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLogoClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25211, new Class[]{View.class}).isSupported) {
                    return;
                }

                loginAndKeyBackEvent();
            }

            @Override
            public void onButtonClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25212, new Class[]{View.class}).isSupported) {
                    return;
                }

                loginAndKeyBackEvent();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        selCountryBtn = (RelativeLayout) view.findViewById(R.id.real_name_nationality_sel);
        selCountryBtn.setOnClickListener(this);
        countryCodeText = (TextView) view.findViewById(R.id.real_name_code_name);
        mMobileETxt = (CtripEditText) view.findViewById(R.id.real_name_infoBar);
        mVerifyCodeETxt = (CtripEditText) view.findViewById(R.id.real_name_verify_code_infoBar);
        verifyCodeButton = (TextView) view.findViewById(R.id.real_name_verify_code_btn);
        verifyCodeButton.setOnClickListener(this);

        //提交按钮
        view.findViewById(R.id.button_real_name).setOnClickListener(this);
        // The default applies only while no country is set; because selectCountry lives on the
        // fragment, a country picked earlier survives view recreation.
        if (selectCountry == null) {
            //默认中国大陆
            selectCountry = new GetCountryCode.CountryCodeInfoModel();
            selectCountry.cn = "中国大陆";
            selectCountry.code = 86;
        }
        // 60000 ms in 1000 ms steps: onTick runs about once a second with the time left, then
        // onFinish re-enables the button.
        time = new TimeCount(60000, 1000);

        return view;
    }

    /**
     * Simulates a back key press by calling the host activity's onKeyDown with a synthetic
     * ACTION_DOWN event, so whatever that activity does on back happens here; needs the fragment
     * to be attached.
     */
    private void loginAndKeyBackEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25199, new Class[0]).isSupported) {
            return;
        }

        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, event);
    }

    /**
     * Writes the name and code with two spaces between, e.g. cn "中国大陆" with code 86 shows "中国大陆
     * 86". It is called only from the picker callback.
     */
    private void refreshCountryShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25198, new Class[0]).isSupported) {
            return;
        }

        countryCodeText.setText(selectCountry.cn + "  " + selectCountry.code);
    }

    /**
     * Hides the keyboard through the mobile field when that field exists, otherwise through the
     * code field.
     */
    private void hideInputMethod() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25197, new Class[0]).isSupported) {
            return;
        }

        if (mMobileETxt != null)
            CtripInputMethodManager.hideSoftInput(mMobileETxt.getmEditText());
        else if (mVerifyCodeETxt != null)
            CtripInputMethodManager.hideSoftInput(mVerifyCodeETxt.getmEditText());
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25196, new Class[]{View.class}).isSupported) {
            return;
        }

        // Dispatches on the clicked view's id: country picker, send-code button or submit button.
        int id = v.getId();
        if (id == R.id.real_name_nationality_sel) {
            hideInputMethod();

            // Hands the picker a fresh model holding the current cn and code with open set to 1,
            // not selectCountry itself; the selection changes only in onItemClick below.
            GetCountryCode.CountryCodeInfoModel cmodel = new GetCountryCode.CountryCodeInfoModel();
            cmodel.cn = selectCountry.cn;
            cmodel.code = selectCountry.code;
            cmodel.open = 1;

            FragmentPreManager.INSTANCE.selectCountryCode(getActivity(), cmodel, new CtripLoginManager.CountryCodeSelCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(GetCountryCode.CountryCodeInfoModel data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 25213, new Class[]{GetCountryCode.CountryCodeInfoModel.class}).isSupported) {
                        return;
                    }

                    selectCountry = data;
                    refreshCountryShow();
                }
            });
        } else if (id == R.id.real_name_verify_code_btn) {
            //发送动态码
            doSendMobileNumber();
        } else if (id == R.id.button_real_name) {
            //输入手机号和验证码后提交
            checkVerifyCode();
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: count limit, both
     * fields empty, empty number, number not numeric or outside 6–15 characters (e.g. "12345" or a
     * 16-digit number fails), empty code, code not numeric, then country code 0. The code has no
     * length rule.
     */
    public void checkVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25203, new Class[0]).isSupported) {
            return;
        }

        if (verifycount > 5) {
            CommonUtil.showToast("该手机验证次数已达上限，请稍候再试");
            return;
        }
        String mobileNumber = mMobileETxt.getEditorText();
        String verifyCode = mVerifyCodeETxt.getEditorText();

        if (StringUtil.emptyOrNull(mobileNumber) && StringUtil.emptyOrNull(verifyCode)) {
            CommonUtil.showToast("请输入手机号和验证码");
            return;
        }

        if (StringUtil.emptyOrNull(mobileNumber)) {
            CommonUtil.showToast("请输入手机号");
            return;
        }

        if (StringUtil.isNumString(mobileNumber) == 0 || mobileNumber.length() < 6 || mobileNumber.length() > 15) {
            CommonUtil.showToast("请输入正确的手机号");
            return;
        }

        if (StringUtil.emptyOrNull(verifyCode)) {
            CommonUtil.showToast("请输入验证码");
            return;
        }

        if (StringUtil.isNumString(verifyCode) == 0) {
            CommonUtil.showToast("请输入正确的验证码");
            return;
        }

        if (selectCountry.code == 0) {
            CommonUtil.showToast("请选择区号");
            return;
        }

        // Stored so the later request uses this validated number; the code itself is re-read from
        // its edit text when the request is built.
        mobilePhone = mobileNumber;
        sendCheckPhoneCodeRequest();
    }

    /**
     * 校验手机
     * 1.手机号规则验证
     * 2.滑动验证码
     */
    public void doSendMobileNumber() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25200, new Class[0]).isSupported) {
            return;
        }

        String mobilePhone = mMobileETxt.getEditorText();
        if (StringUtil.emptyOrNull(mobilePhone)) {
            CommonUtil.showToast("请输入手机号");
            return;
        }

        if (StringUtil.isNumString(mobilePhone) == 0 || mobilePhone.length() < 6 || mobilePhone.length() > 15) {
            CommonUtil.showToast("请输入正确的手机号");
            return;
        }

        int code = selectCountry.code;
        if (code == 0) {
            CommonUtil.showToast("请选择区号");
            return;
        }

        slideCheckAndLogin(mobilePhone, "" + code);
    }

    /**
     * Shows a progress dialog that back, outside taps and business cancel cannot close, then runs
     * the slide check with fixed identifiers. On success the check's jsString becomes the slide
     * token for sendMobileRequest; on failure its message is toasted.
     */
    public void slideCheckAndLogin(final String mobilePhone, final String countryCode) {
        if (PatchProxy.proxy(new Object[]{mobilePhone, countryCode}, this, changeQuickRedirect, false, 25201, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        final CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.PROGRESS, "");
        builder.setBackable(false).setSpaceable(false);
        builder.setBussinessCancleable(false);
        CtripBaseDialogFragmentV2 dialogFragment = CtripDialogManager.showDialogFragment(
                getFragmentManager(), builder.creat(), this,
                getActivity());
        ISlideCheckAPI checkAPI = LoginUtil.getInstance().getISlideCheckAPI("100008493", "crm_verificationsms_m");

        // When the device config is not set, only the dialog is dismissed; no request is sent and
        // no message is shown.
        if (checkAPI.isSetDeviceConfig()) {
            checkAPI.sendRequest(new SlideUtil.CheckLoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String jsString, String key) {
                    if (PatchProxy.proxy(new Object[]{jsString, key}, this, changeQuickRedirect, false, 25214, new Class[]{String.class, String.class}).isSupported) {
                        return;
                    }

                    sendMobileRequest(mobilePhone, countryCode, jsString);
                }

                @Override
                public void onFail(String msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 25215, new Class[]{String.class}).isSupported) {
                        return;
                    }

                    CommonUtil.showToast(msg);
                }

                @Override
                public void onCancel() {

                }
            }, dialogFragment, Env.isTestEnv());
        } else if (dialogFragment != null) {
            dialogFragment.dismissSelf();
        }
    }

    /**
     * Shows a loading dialog, then sends the SMS request with the slide token; every callback path
     * hides the dialog before reacting.
     */
    private void sendMobileRequest(final String mobilePhone, String countryCode, String slideToken) {
        if (PatchProxy.proxy(new Object[]{mobilePhone, countryCode, slideToken}, this, changeQuickRedirect, false, 25202, new Class[]{String.class, String.class, String.class}).isSupported) {
            return;
        }

        showLoading("", "sendMessageByPhone");
        LoginSender.getInstance().sendMessageByPhone("crm_verificationsms_m", "S200065", slideToken, countryCode, mobilePhone, new LoginHttpServiceManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(LoginResultStatus status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 25216, new Class[]{LoginResultStatus.class}).isSupported) {
                    return;
                }

                hideLoading();
                if (status == null) {
                    CommonUtil.showToast("系统或网络错误，请稍后重试");
                    return;
                }
                int code = status.returnCode;
                // Maps the server return code to feedback: 0 means sent and starts the countdown,
                // 201 and 202 are a bad number format, 401 is a too-frequent dialog, 402 an
                // over-limit dialog, 403 a send failure, and anything else a generic error toast.
                switch (code) {
                    case 0:
                        CommonUtil.showToast("验证码已发送");
                        time.start();
                        break;
                    case 201:
                        CommonUtil.showToast("手机号格式不正确");
                        break;
                    case 202:
                        CommonUtil.showToast("手机号格式不正确");
                        break;
                    case 401:
                        // Dialogs need an attached fragment, so they are skipped when the activity
                        // or resources are gone by the time the response arrives.
                        if (getActivity() != null && getResources() != null) {
                            CtripDialogExchangeModel risk_err = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                                    CtripDialogType.SINGLE, GETBACK_IN_COUNT).setBackable(true).
                                    setSpaceable(true).setDialogContext("消息发送过于频繁，请一分钟后重试").creat();
                            CtripDialogManager.showDialogFragment(getFragmentManager(), risk_err, null, getActivity());
                        }
                        break;
                    case 402:
                        if (getActivity() != null && getResources() != null) {
                            CtripDialogExchangeModel risk_err = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                                    CtripDialogType.SINGLE, GETBACK_FAIL_COUNTOUT).setBackable(true).
                                    setSpaceable(true).setDialogContext("请求次数超过上限，请稍后重试").creat();
                            CtripDialogManager.showDialogFragment(getFragmentManager(), risk_err, null, getActivity());
                        }
                        break;
                    case 403:
                        CommonUtil.showToast("验证码发送失败，请重试");
                        break;
                    default:
                        CommonUtil.showToast("系统或网络错误，请稍后重试");
                        break;
                }
            }

            @Override
            public void onFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25217, new Class[0]).isSupported) {
                    return;
                }

                hideLoading();
                CommonUtil.showToast("系统或网络错误，请稍后重试");
            }

            @Override
            public void onSuccess(Object data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 25218, new Class[]{Object.class}).isSupported) {
                    return;
                }

                // The untyped callback casts and forwards to the typed onSuccess; null reaches the
                // null branch there, while data of another type would throw ClassCastException.
                this.onSuccess((LoginResultStatus) data);
            }
        });
    }

    /**
     * Repeats the count check because this method is public and can be called without
     * checkVerifyCode. The code is read from its edit text at send time, the country from
     * selectCountry and the number from the mobilePhone field.
     */
    private void sendCheckPhoneCodeRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25204, new Class[0]).isSupported) {
            return;
        }

        if (verifycount > 5) {
            CommonUtil.showToast("该手机验证次数已达上限，请稍候再试");
            return;
        }
        showLoading("验证中", "sendCheckPhoneCode");
        LoginSender.getInstance().sendCheckPhoneCode("S200065",
                mVerifyCodeETxt.getEditorText(),
                "" + selectCountry.code,
                mobilePhone,
                new LoginHttpServiceManager
                        .CallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onSuccess(LoginResultStatus status) {
                        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 25219, new Class[]{LoginResultStatus.class}).isSupported) {
                            return;
                        }

                        // A non-empty token means the code was accepted; that path leaves the
                        // loading dialog up, because addIdentityByToken's callbacks hide it when
                        // the identity request finishes.
                        if (status == null) {
                            hideLoading();
                            CommonUtil.showToast("系统或网络错误，请稍后重试");
                        } else if (!StringUtil.emptyOrNull(status.token)) {
                            //成功
                            addIdentityByToken(status.token);
                        } else {
                            hideLoading();
                            int code = status.returnCode;
                            switch (code) {
                                // Return codes 302 and 303 both mean a wrong code; any other code
                                // without a token gives the generic error.
                                case 302:
                                case 303:
                                    CommonUtil.showToast("请输入正确的验证码");
                                    break;
                                default:
                                    CommonUtil.showToast("系统或网络错误，请稍后重试");
                                    break;

                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25220, new Class[0]).isSupported) {
                            return;
                        }

                        hideLoading();
                        CommonUtil.showToast("系统或网络错误，请稍后重试");
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 25221, new Class[]{Object.class}).isSupported) {
                            return;
                        }

                        this.onSuccess((LoginResultStatus) data);
                    }
                });
    }

    /**
     * Sends the token from the code check in an add-identity HTTP request and records the outcome
     * for onDestroy. On a transport error or an empty response the result becomes -1 with a fixed
     * message; otherwise the Result string is parsed as JSON into a ResultModel.
     */
    private void addIdentityByToken(String token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 25205, new Class[]{String.class}).isSupported) {
            return;
        }

        // build http header
        SOABodyHeadHelper.buildRequestHeadForFastjson(null);

        DoAddIdentity.DoAddIdentityRequest request = new DoAddIdentity.DoAddIdentityRequest(token);
        CTHTTPRequest<DoAddIdentity.DoAddIdentityResponse> hotelReq = CTHTTPRequest.buildHTTPRequest(
                request.getUrl(), request, DoAddIdentity.DoAddIdentityResponse.class);
        CTHTTPClient.getInstance().sendRequest(hotelReq, new CTHTTPCallback<DoAddIdentity.DoAddIdentityResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(CTHTTPError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 25223, new Class[]{CTHTTPError.class}).isSupported) {
                    return;
                }

                hideLoading();
                checkResultCode = -1;
                checkResultMsg = "网络异常";
                CommonUtil.showToast(checkResultMsg);
            }

            @Override
            public void onResponse(CTHTTPResponse<DoAddIdentity.DoAddIdentityResponse> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 25222, new Class[]{CTHTTPResponse.class}).isSupported) {
                    return;
                }

                hideLoading();
                if (response == null || StringUtil.emptyOrNull(response.responseBean.Result)) {
                    checkResultCode = -1;
                    checkResultMsg = "请求失败";
                    CommonUtil.showToast(checkResultMsg);
                    return;
                }

                DoAddIdentity.ResultModel baseModel = JsonUtils.parse(response.responseBean.Result, DoAddIdentity.ResultModel.class);
                // Success needs both returnCode 0 and the success flag; then the result is 0 with
                // the server message, and the activity is finished, which leads to onDestroy
                // reporting it.
                if (baseModel != null && baseModel.returnCode == 0 && baseModel.success) {
                    checkResultCode = 0;
                    checkResultMsg = baseModel.message;
                    CommonUtil.showToast(baseModel.message);
                    getActivity().finish();
                    return;
                } else if (baseModel != null && baseModel.returnCode == 202) {
                    checkResultCode = 1;
                    checkResultMsg = baseModel.message;
                    CommonUtil.showToast(baseModel.message);
                    return;
                } else {
                    checkResultCode = -1;
                    // Falls back to "请求失败" when the JSON did not parse to a model.
                    checkResultMsg = baseModel != null ? baseModel.message : "请求失败";
                    CommonUtil.showToast(checkResultMsg);
                    return;
                }
            }
        });
    }

    //延时60s点击重新获取验证码
    public class TimeCount extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25224, new Class[0]).isSupported) {
                return;
            }

            // Re-enables the button with a resend label once the full 60 s have elapsed.
            verifyCodeButton.setText("重发动态码");
            verifyCodeButton.setTextColor(Color.parseColor("#099FDE"));
            verifyCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 25225, new Class[]{long.class}).isSupported) {
                return;
            }

            // Shows whole seconds by integer division, e.g. 42500 ms left gives "  42s"; the
            // button stays disabled while ticking.
            verifyCodeButton.setText("  " + millisUntilFinished / 1000 + "s");
            verifyCodeButton.setTextColor(Color.parseColor("#BBBBBB"));
            verifyCodeButton.setEnabled(false);
        }
    }

    /**
     * Has no PatchProxy guard; must be set before the fragment is destroyed, otherwise the result
     * is dropped because onDestroy checks for null.
     */
    public void setCheckCallBack(CtripLoginManager.CheckRealNameCallBack checkCallBack) {
        mCheckRealNameCallBack = checkCallBack;
    }

    /**
     * Shows a progress dialog that back and outside taps cannot close, with msg as its text and
     * tag as its tag, and keeps a reference for hideLoading.
     */
    public void showLoading(String msg, String tag) {

        if (PatchProxy.proxy(new Object[]{msg, tag}, this, changeQuickRedirect, false, 25208, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        final CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.PROGRESS, tag);
        builder.setBackable(false).setSpaceable(false).setDialogContext(msg);

        currentProgressFragment = CtripDialogManager.showDialogFragment(getFragmentManager(),
                builder.creat(), this, null);
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25209, new Class[0]).isSupported) {
            return;
        }

        // Does nothing when no loading dialog was ever shown.
        if (currentProgressFragment != null) {
            currentProgressFragment.dismissSelf();
        }
    }

    /**
     * Runs on the main thread for every SOTP login event while registered. It hides loading first,
     * then handles the event only if its token matches one of the two request tokens;
     * event.sotpToken must be non-null since equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvents.SOTPLoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 25210, new Class[]{LoginEvents.SOTPLoginEvent.class}).isSupported) {
            return;
        }

        hideLoading();
        //校验短信验证码结果
        if (event.sotpToken.equals(sendCheckVerifyCodeToken)) {
            // Success needs the event flag, result 0 and a non-empty token; the token is then sent
            // through addIdentityByToken like the HTTP path.
            if (event.success && vccachebean_sv.result == 0 && !StringUtil.emptyOrNull(vccachebean_sv.token)) {
                //成功
                addIdentityByToken(vccachebean_sv.token);
            } else {
                // 301 shows a count-out dialog, 302 counts one more failure toward the limit, 304
                // asks for a new code, and other results give a generic wrong-code toast.
                if (301 == vccachebean_sv.result) {
                    if (getActivity() != null && getResources() != null) {
                        CtripDialogExchangeModel dialogModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                                CtripDialogType.SINGLE, SEND_VERIFY_COUNTOUT).setBackable(true).setSpaceable(true).
                                setDialogContext(getResources().getString(R.string.login_verify_verifycode_countout)).creat();
                        CtripDialogManager.showDialogFragment(getFragmentManager(), dialogModel, this, (CtripBaseActivity) getActivity());
                    }
                } else if (302 == vccachebean_sv.result) {
                    CommonUtil.showToast("请输入正确的验证码");
                    verifycount++;
                } else if (304 == vccachebean_sv.result) {
                    CommonUtil.showToast("您输入的验证码已过期，请重新获取");
                } else {
                    CommonUtil.showToast("验证码不正确");
                }
            }
            return;
        }
        //获取验证码结果
        if (event.sotpToken.equals(sendGetVerifyCodeToken)) {
            // For the send-code request, success starts the same countdown as the HTTP send path.
            if (event.success && vccachebean.result == 0) {
                CommonUtil.showToast("验证码已发送");
                time.start();
            } else {
                // 303 shows a dialog saying codes can be requested only every 60 s; 302 also
                // counts toward verifycount here.
                if (303 == vccachebean.result) {
                    if (getResources() != null) {
                        CtripDialogExchangeModel risk_err = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                                CtripDialogType.SINGLE, GETBACK_IN_COUNT).setBackable(true).setSpaceable(true).
                                setDialogContext("每隔60s才能获取一次动态密码").creat();
                        CtripDialogManager.showDialogFragment(getFragmentManager(), risk_err, this, (CtripBaseActivity) getActivity());
                    }
                } else if (302 == vccachebean.result) {
                    CommonUtil.showToast("请输入正确的验证码");
                    verifycount++;
                } else if (301 == vccachebean.result) {
                    if (getResources() != null) {
                        String msg = "";
                        // Picks the message by the failure count: with 5 or more counted failures
                        // it says try later, otherwise it says retry in 24 hours.
                        if (verifycount >= 5) {
                            msg = "该手机验证次数已达上限，请稍候再试";
                        } else {
                            msg = "该手机验证次数已达上限，请24小时后重试";
                        }
                        CtripDialogExchangeModel risk_err = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                                CtripDialogType.SINGLE, SEND_MNUM_COUNTOUT).setBackable(true).setSpaceable(true).
                                setDialogContext(msg).creat();
                        CtripDialogManager.showDialogFragment(getFragmentManager(), risk_err, this, (CtripBaseActivity) getActivity());
                    }
                } else {
                    // Any other result shows a network-settings error dialog.
                    CtripDialogExchangeModel risk_err = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                            CtripDialogType.SINGLE, GETBACK_FAIL_ERROR).setBackable(true).setSpaceable(true).
                            setDialogContext("网络设置错误，请检查网络设置").creat();
                    CtripDialogManager.showDialogFragment(getFragmentManager(), risk_err, this, (CtripBaseActivity) getActivity());
                }
            }
            return;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25206, new Class[0]).isSupported) {
            return;
        }

        super.onResume();
        // Registers on each resume so onEvent can receive SOTP events.
        CtripEventBus.register(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25207, new Class[0]).isSupported) {
            return;
        }

        // The timer is cancelled so no further ticks touch the button, the bus is unregistered,
        // and the callback gets the last result; if no check ever finished, that is the initial 1
        // and "用户未实名".
        super.onDestroy();
        if (time != null) {
            time.cancel();
        }
        CtripEventBus.unregister(this);
        if (mCheckRealNameCallBack != null)
            mCheckRealNameCallBack.onCheckResult(checkResultCode, checkResultMsg);
    }
}
