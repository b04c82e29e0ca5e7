/*
 * Shows a screen that links a third-party sign-in to an existing account, either by account name
 * and password or by mobile number and SMS code, and sends each request through a
 * ThirdPartyBindPresenter. start packs the third-party type and token into the arguments, and
 * onCreate reads them back. onCreateView inflates the layout and caches its views, then
 * onViewCreated wires the listeners and opens the screen in account mode. currentBind, switched by
 * showAccountBind and showMobileBind, decides which fields doBind checks and which request it
 * sends. The mobile path also depends on selectCountry, which showMobileBind sets and the country
 * picker replaces, and the presenter reports back through countDown, resendCode and finishLogin.
 */
package ctrip.android.ctblogin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.manager.FragmentPreManager;
import ctrip.android.ctblogin.util.CheckDoubleClick;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.android.ctbloginlib.interfaces.CountryCodeSelCallBack;
import ctrip.android.ctbloginlib.network.GetCountryCode;
import ctrip.android.login.lib.enums.BindType;
import ctrip.android.login.lib.enums.LoginModelType;
import ctrip.android.login.lib.enums.ThirdPartyType;
import ctrip.android.login.lib.interfaces.IThirdPartyBindView;
import ctrip.android.login.lib.m.FrontRiskInfoModel;
import ctrip.android.login.lib.m.LoginUserInfoModel;
import ctrip.android.login.lib.m.base.LoginApiExtendModel;
import ctrip.android.login.lib.m.req.AccountPwdReqModel;
import ctrip.android.login.lib.m.req.VerifyCodeLoginReqModel;
import ctrip.android.login.lib.m.req.VerifyCodeReqModel;
import ctrip.android.login.lib.utils.ThirdPartyInfoUtil;
import ctrip.android.login.lib.vm.LoginMvpPresenter;
import ctrip.android.login.lib.vm.ThirdPartyBindPresenter;
import ctrip.android.login.ui.v.base.AccountBaseFragment;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

public class ThirdPartyBindFragment extends AccountBaseFragment implements View.OnClickListener, IThirdPartyBindView {
    /**
     * Used as the tag when start adds this fragment, so the fragment can later be found by this
     * name.
     */
    public static final String TAG = "ThirdPartyBindFragment";
    /**
     * Static redirect slot that every PatchProxy guard in this class passes along; while it holds
     * nothing that handles a method, each guard falls through to the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tvTitleBarMiddle;
    private RelativeLayout rlStatusBar;
    private TextView tvLoginTitle;
    private ImageView ivTitleBarLeftBtn;
    private ImageView ivLoginCipherBtn;
    private TextView tvBindAccount;
    private TextView tvBindMobile;
    private TextView tvBindPassword;
    private TextView tvBindVerificationCode;
    private LinearLayout llBindCountryCode;
    private TextView tvBindCountryCode;
    private LinearLayout bindAccountLayout;
    private LinearLayout bindMobileLayout;
    private LinearLayout bindPasswordLayout;
    private LinearLayout bindVeriCodeLayout;
    private CtripEditText cetBindAccount;
    private CtripEditText cetBindMobile;
    private CtripEditText cetBindPassword;
    private CtripEditText cetBindVerificationCode;
    private TextView tvBVerificationCode;
    private TextView tvDoBind;
    private TextView tvMiddleBtn;

    /**
     * Written only by showAccountBind and showMobileBind, and read by onClick to pick the other
     * mode and by doBind to pick the checks and the request.
     */
    private int currentBind = 0;//0:accountBind;1:mobileBind

    /**
     * Mirrors the password field's visibility; openEyes sets it true and closeEyes sets it false,
     * and the eye button toggles on it.
     */
    private boolean bIsShowPsword;
    /**
     * Token taken from the arguments in onCreate and attached to both the account-password request
     * and the SMS-code request.
     */
    private String thirdToken;
    /**
     * Resolved from the argument string in onCreate and turned into the request scene by
     * ThirdPartyInfoUtil.getLoginScene on every request.
     */
    private ThirdPartyType thirdPartyType;

    /**
     * Root view inflated in onCreateView; initViewID looks up every child view from it, so it must
     * be set first.
     */
    protected View view;

    /**
     * Stays null until showMobileBind creates it with code 86; the picker callback then swaps in
     * the chosen model. Every read of .code assumes mobile mode has been shown at least once.
     */
    private GetCountryCode.CountryCodeInfoModel selectCountry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the redirect has already handled it and
        // the body is skipped; the same guard opens most methods here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12305, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // With no arguments, thirdToken and thirdPartyType stay null and are sent that way in
        // later requests.
        if(getArguments()!=null){
            thirdToken = getArguments().getString("thirdToken");
            thirdPartyType = ThirdPartyType.getThirdType(getArguments().getString("thirdPartyType"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // In methods with a return value, a supported proxy result is cast and returned in place
        // of the normal body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12306, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflating with a null parent means the layout params declared on the layout's root are
        // not applied. The result is kept in view so that initViewID can read from it.
        view = inflater.inflate(getLayout(), null);
        // setPage runs before initViewID, so an override of it cannot yet use the cached view
        // fields.
        setPage();
        initViewID();
        return view;
    }

    /**
     * Does nothing in this class. Because it is public, a subclass can override it to hook in
     * before the views are looked up.
     */
    public void setPage() {
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12321, new Class[0]).isSupported) {
            return;
        }
        super.onStart();
        // Registration here is paired with unregister in onStop, so the fragment receives bus
        // events only while it is started.
        CtripEventBus.register(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12322, new Class[0]).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12323, new Class[0]).isSupported) {
            return;
        }
        super.onStop();
        CtripEventBus.unregister(this);
    }

    @Override
    public LoginModelType getLoginType() {
        return null;
    }

    @Override
    public void setPage(boolean isTransparent) {
    }

    @Override
    public BindType getBindType() {
        return null;
    }

    /**
     * Hands off to newPresenter_2. The casts of mPresenter to ThirdPartyBindPresenter in this
     * class hold only if mPresenter is the presenter built there.
     */
    @Override
    public LoginMvpPresenter newPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12332, new Class[0]);
        if (proxyResult.isSupported) {
            return (LoginMvpPresenter) proxyResult.result;
        }
        return newPresenter_2();
    }

    /**
     * This layout must contain every id that initViewID looks up, or the matching field is left
     * null.
     */
    @Override
    public int getLayout() {
        return R.layout.common_b_login_bind_layout;
    }

    /**
     * Caches each child view in a field. It must run after onCreateView has set view and before
     * initView touches those fields.
     */
    @Override
    public void initViewID() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12308, new Class[0]).isSupported) {
            return;
        }
        tvTitleBarMiddle = (TextView) view.findViewById(R.id.tvTitleBarMiddle);
        rlStatusBar = (RelativeLayout) view.findViewById(R.id.rlStatusBar);
        tvLoginTitle = (TextView) view.findViewById(R.id.tvLoginTitle);
        ivTitleBarLeftBtn = (ImageView) view.findViewById(R.id.ivTitleBarLeftBtn);
        ivLoginCipherBtn = (ImageView) view.findViewById(R.id.ivLoginCipherBtn);
        tvBindAccount = (TextView) view.findViewById(R.id.tvBindAccount);
        tvBindMobile = (TextView) view.findViewById(R.id.tvBindMobile);
        tvBindPassword = (TextView) view.findViewById(R.id.tvBindPassword);
        tvBindVerificationCode = (TextView) view.findViewById(R.id.tvBindVerificationCode);
        llBindCountryCode = (LinearLayout) view.findViewById(R.id.llBindCountryCode);
        bindAccountLayout = (LinearLayout) view.findViewById(R.id.bindAccountLayout);
        bindMobileLayout = (LinearLayout) view.findViewById(R.id.bindMobileLayout);
        bindPasswordLayout = (LinearLayout) view.findViewById(R.id.bindPasswordLayout);
        bindVeriCodeLayout = (LinearLayout) view.findViewById(R.id.bindVeriCodeLayout);
        cetBindAccount = (CtripEditText) view.findViewById(R.id.cetBindAccount);
        cetBindMobile = (CtripEditText) view.findViewById(R.id.cetBindMobile);
        cetBindPassword = (CtripEditText) view.findViewById(R.id.cetBindPassword);
        cetBindVerificationCode = (CtripEditText) view.findViewById(R.id.cetBindVerificationCode);
        tvBindCountryCode = (TextView) view.findViewById(R.id.tvBindCountryCode);
        tvBVerificationCode = (TextView) view.findViewById(R.id.tvBVerificationCode);
        tvDoBind = (TextView) view.findViewById(R.id.tvDoBind);
        tvMiddleBtn = (TextView) view.findViewById(R.id.tvMiddleBtn);
    }

    /**
     * Looks up an id inside the given view rather than in the cached root.
     */
    @Override
    public View $(View view, @IdRes int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(id)}, this, changeQuickRedirect, false, 12307, new Class[]{View.class, Integer.TYPE});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return view.findViewById(id);
    }

    /**
     * initView runs here, after onCreateView has returned, so all the cached view fields are
     * already filled.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 12319, new Class[]{View.class, Bundle.class}).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Sets up the initial UI in this order: password masked, clear icons, click listeners, fixed
     * labels, then account mode.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12309, new Class[0]).isSupported) {
            return;
        }
        // Called first so the eye icon, the input type and bIsShowPsword all start in the masked
        // state together.
        closeEyes();
        // Each input gets the same clear icon, sized 13 dp square and converted to pixels for the
        // device.
        cetBindAccount.setCleanImg(R.drawable.ic_svg_b_login_clear, DeviceUtil.getPixelFromDip(13.0f), DeviceUtil.getPixelFromDip(13.0f));
        cetBindPassword.setCleanImg(R.drawable.ic_svg_b_login_clear, DeviceUtil.getPixelFromDip(13.0f), DeviceUtil.getPixelFromDip(13.0f));
        cetBindMobile.setCleanImg(R.drawable.ic_svg_b_login_clear, DeviceUtil.getPixelFromDip(13.0f), DeviceUtil.getPixelFromDip(13.0f));
        cetBindVerificationCode.setCleanImg(R.drawable.ic_svg_b_login_clear, DeviceUtil.getPixelFromDip(13.0f), DeviceUtil.getPixelFromDip(13.0f));
        // All six clickable views share this fragment as their listener, and onClick tells them
        // apart by view id.
        ivTitleBarLeftBtn.setOnClickListener(this);
        ivLoginCipherBtn.setOnClickListener(this);
        llBindCountryCode.setOnClickListener(this);
        tvDoBind.setOnClickListener(this);
        tvMiddleBtn.setOnClickListener(this);
        tvBVerificationCode.setOnClickListener(this);

        // Each label comes from getSharkStringWithSharkKey, with the Chinese text passed as its
        // second argument.
        tvTitleBarMiddle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_SIGNIN_TITLE, "绑定账号"));
        tvLoginTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_SIGNIN_DEC, "登录前请先绑定账号，若无账号请先注册。"));

        tvDoBind.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_ACCOUNT_BUTTON, "绑定"));

        // The screen always opens in account-and-password mode; tvMiddleBtn switches it to SMS
        // mode.
        showAccountBind();
    }

    /**
     * Dispatches clicks by view id after dropping any click that CheckDoubleClick treats as too
     * fast. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12315, new Class[]{View.class}).isSupported) {
            return;
        }
        // Drops a rapid second tap, so a double tap on tvDoBind or tvBVerificationCode sends only
        // one request.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        int viewID = view.getId();
        if (viewID == R.id.tvDoBind) {
            doBind();
        } else if (viewID == R.id.ivLoginCipherBtn) {
            // Flips between the masked and visible password states based on the current flag.
            if (bIsShowPsword) {
                closeEyes();
            } else {
                openEyes();
            }
            // Keeps focus on the password field and puts the cursor after the last character once
            // the input type has changed.
            cetBindPassword.requestFocus();
            cetBindPassword.setSelection(cetBindPassword.getEditorText().length());
        } else if (viewID == R.id.ivTitleBarLeftBtn) {
            goBack();
        } else if (viewID == R.id.tvMiddleBtn) {
            // tvMiddleBtn always switches to the other mode: from account (0) to mobile, and from
            // mobile back to account.
            if (currentBind == 0) {
                showMobileBind();
            } else {
                showAccountBind();
            }
        } else if (viewID == R.id.tvBVerificationCode) {
            sendVerifyCode();
        } else if (viewID == R.id.llBindCountryCode) {
            // Sends a fresh model that carries the current code with open set to 1, not
            // selectCountry itself. Like the other mobile-mode actions, it needs showMobileBind to
            // have set selectCountry.
            GetCountryCode.CountryCodeInfoModel codeInfoModel = new GetCountryCode.CountryCodeInfoModel();
            codeInfoModel.code = selectCountry.code;
            codeInfoModel.open = 1;
            FragmentPreManager.INSTANCE.selectCountryCode(getContext(), codeInfoModel, new CountryCodeSelCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(GetCountryCode.CountryCodeInfoModel model) {
                    if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 12333, new Class[]{GetCountryCode.CountryCodeInfoModel.class}).isSupported) {
                        return;
                    }
                    // Replaces the stored country with the picked model. For example, a pick with
                    // code 852 makes the label "+ 852" and sends "852" in later requests.
                    selectCountry = model;
                    tvBindCountryCode.setText("+ " + selectCountry.code);
                    // After a pick, focus goes back to the mobile number field and the keyboard
                    // opens.
                    accountRequestFocus();
                }
            });
        }
    }

    /**
     * Shows the password as plain text and updates the eye icon and the flag to match.
     */
    public void openEyes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12312, new Class[0]).isSupported) {
            return;
        }
        ivLoginCipherBtn.setImageResource(R.drawable.ic_svg_b_login_open_eyes);
        cetBindPassword.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        bIsShowPsword = true;
    }

    /**
     * Masks the password again; this is also the state that initView starts in.
     */
    public void closeEyes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12313, new Class[0]).isSupported) {
            return;
        }
        ivLoginCipherBtn.setImageResource(R.drawable.ic_svg_b_login_close_eyes);
        cetBindPassword.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        bIsShowPsword = false;
    }

    /**
     * Only when the fragment is visible and the status bar can be transparent, grows the top bar
     * by the status bar height. For example, a 72 px status bar plus 44 dp (132 px at 3x density)
     * gives a height of 204 px.
     */
    @Override
    public void updateStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12314, new Class[0]).isSupported) {
            return;
        }
        if (!isHidden() && CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            statusBarHeight = CtripStatusBarUtil.getStatusBarHeight(rlStatusBar.getContext());
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) rlStatusBar.getLayoutParams();
            // When the bar has no LayoutParams, the height is left unset.
            if (param != null) {
                param.height = statusBarHeight + DeviceUtil.getPixelFromDip(44.0f);
            }
            rlStatusBar.setLayoutParams(param);
            CtripStatusBarUtil.setTransparentForWindow(getActivity());
            CtripStatusBarUtil.setStatusBarLightMode(getActivity(), true);
        }
    }

    /**
     * Requests an SMS code for the entered mobile number. An empty number stops with a toast, and
     * otherwise the presenter gets the country code, the number and the LOGIN purpose.
     */
    public void sendVerifyCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12327, new Class[0]).isSupported) {
            return;
        }
        // The number is only checked for being empty; any format checking is left to the presenter
        // and the server.
        if (StringUtil.emptyOrNull(cetBindMobile.getEditorText())) {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_DEC2, "请输入手机号"));
            return;
        }
        ((ThirdPartyBindPresenter) mPresenter).setSelectCountry(selectCountry.code, "中国大陆");
        // The country code is turned into a string with + "", so code 86 is sent as "86", separate
        // from the number.
        VerifyCodeReqModel verifyCodeReqModel = new VerifyCodeReqModel(selectCountry.code + "", cetBindMobile.getEditorText(), "LOGIN");
        verifyCodeReqModel.frontRiskInfoModel = new FrontRiskInfoModel("vbk_login_thirdsms_app_pic");
        LoginApiExtendModel extendModel = new LoginApiExtendModel();
        // The scene comes from the third-party type, so the request carries the same scene as the
        // bind calls.
        extendModel.setScene(ThirdPartyInfoUtil.getLoginScene(thirdPartyType));
        ((ThirdPartyBindPresenter) mPresenter).checkSendVerifyCode(extendModel, verifyCodeReqModel, null);
    }

    /**
     * Builds and sends the SMS-code bind request. It does no validation itself and relies on
     * doBind having checked both fields first.
     */
    public void mobileBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12326, new Class[0]).isSupported) {
            return;
        }
        // The country code and the number are joined with a dash, so code 86 and number 12345
        // become "86-12345".
        VerifyCodeLoginReqModel reqModel = new VerifyCodeLoginReqModel(selectCountry.code + "-" + cetBindMobile.getEditorText(), cetBindVerificationCode.getEditorText(), "S200093");
        // Attaching the third-party token is what ties this login to the external account.
        reqModel.thirdToken = thirdToken;
        LoginApiExtendModel extendModel = new LoginApiExtendModel();
        extendModel.setScene(ThirdPartyInfoUtil.getLoginScene(thirdPartyType));
        ((ThirdPartyBindPresenter) mPresenter).verifyCodeBind(extendModel, reqModel, null);
    }

    /**
     * Sends the entered account name and password together with the third-party token. doBind has
     * already rejected empty values.
     */
    public void accountPwdBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12325, new Class[0]).isSupported) {
            return;
        }
        String user = cetBindAccount.getEditorText();
        String pwd = cetBindPassword.getEditorText();
        AccountPwdReqModel model = new AccountPwdReqModel(user, pwd);
        model.thirdToken = thirdToken;
        LoginApiExtendModel extendModel = new LoginApiExtendModel();
        extendModel.setScene(ThirdPartyInfoUtil.getLoginScene(thirdPartyType));
        ((ThirdPartyBindPresenter) mPresenter).accountPwdBind(extendModel, model, null);
    }

    @Override
    public void goMobileBind(ThirdPartyType type, String thirdToken, boolean hasAccount) {
    }

    /**
     * Called when a countdown ends or is stopped; it re-enables the button with the resend label
     * and the enabled colour.
     */
    @Override
    public void resendCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12330, new Class[0]).isSupported) {
            return;
        }
        tvBVerificationCode.setEnabled(true);
        tvBVerificationCode.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_RESENDCODE, "重发验证码"));
        tvBVerificationCode.setTextColor(Color.parseColor("#1658dc"));
    }

    /**
     * Shows whole seconds left, using integer division of milliseconds. For example, 59999 becomes
     * "59s", and 999 becomes "0s". The button stays disabled and grey until resendCode runs.
     */
    @Override
    public void countDown(long reTime) {
        if (PatchProxy.proxy(new Object[]{new Long(reTime)}, this, changeQuickRedirect, false, 12331, new Class[]{Long.TYPE}).isSupported) {
            return;
        }
        tvBVerificationCode.setText((reTime / 1000) + "s");
        tvBVerificationCode.setTextColor(Color.parseColor("#cccccc"));
        tvBVerificationCode.setEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12320, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Clears focus from the mobile field, then after a 200 ms post focuses it again and opens the
     * keyboard. Nothing happens if the field was never looked up.
     */
    public void accountRequestFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12316, new Class[0]).isSupported) {
            return;
        }
        if (cetBindMobile != null) {
            if (cetBindMobile.hasFocus()) {
                cetBindMobile.clearFocus();
            }
            cetBindMobile.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12334, new Class[0]).isSupported) {
                        return;
                    }
                    // Runs on the view's message queue after the delay, so the field still has to
                    // be attached for focus to take effect.
                    cetBindMobile.requestFocus();
                    showSoftInput();
                }
            }, 200);
        }
    }

    /**
     * Opens the keyboard on the inner edit text of the mobile field, and only if that field
     * exists.
     */
    public void showSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12317, new Class[0]).isSupported) {
            return;
        }
        if (cetBindMobile != null) {
            CtripInputMethodManager.showSoftInput(cetBindMobile.getmEditText());
        }
    }

    /**
     * Checks the two fields of the current mode in order and stops at the first empty one with a
     * toast. Only when both are filled does it send the account or the mobile request.
     */
    private void doBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12318, new Class[0]).isSupported) {
            return;
        }
        // In account mode the name is checked before the password, so with both empty only the
        // name toast is shown.
        if (currentBind == 0) {
            if (StringUtil.emptyOrNull(cetBindAccount.getEditorText())) {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPNAME, "请输入用户名"));
                return;
            }
            if (StringUtil.emptyOrNull(cetBindPassword.getEditorText())) {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPPWD, "请输入密码"));
                return;
            }
        } else {
            // In mobile mode the number is checked before the verification code.
            if (StringUtil.emptyOrNull(cetBindMobile.getEditorText())) {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_DEC2, "请输入手机号"));
                return;
            }
            if (StringUtil.emptyOrNull(cetBindVerificationCode.getEditorText())) {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_FORGETPASSWORD_VERIFY_DEC2, "请输入验证码"));
                return;
            }
        }
        if (currentBind == 0) {
            //accountBind
            accountPwdBind();
        } else {
            //mobileBind
            mobileBind();
        }
    }

    /**
     * Switches to account mode: it shows the account and password rows, hides the mobile and code
     * rows, and sets their labels, hints and the switch button text.
     */
    private void showAccountBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12310, new Class[0]).isSupported) {
            return;
        }
        currentBind = 0;
        bindAccountLayout.setVisibility(View.VISIBLE);
        bindMobileLayout.setVisibility(View.GONE);
        bindPasswordLayout.setVisibility(View.VISIBLE);
        bindVeriCodeLayout.setVisibility(View.GONE);
        tvBindAccount.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_ACCOUNT_DEC1, "账号"));
        tvBindPassword.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_ACCOUNT_DEC2, "密码"));
        cetBindAccount.setEditorHint(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_TEL_DEC1, "请输入账号"));
        cetBindPassword.setEditorHint(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPPWD, "请输入密码"));
        tvMiddleBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_ACCOUNT_TEL, "通过短信绑定"));
    }

    /**
     * Switches to mobile mode and resets the country to code 86 each time. A country picked
     * earlier is lost after leaving mobile mode and coming back.
     */
    private void showMobileBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12311, new Class[0]).isSupported) {
            return;
        }
        currentBind = 1;
        bindAccountLayout.setVisibility(View.GONE);
        bindMobileLayout.setVisibility(View.VISIBLE);
        bindPasswordLayout.setVisibility(View.GONE);
        bindVeriCodeLayout.setVisibility(View.VISIBLE);
        selectCountry = new GetCountryCode.CountryCodeInfoModel();
        selectCountry.code = 86;
        tvBindCountryCode.setText("+ "+ selectCountry.code);
        tvBindMobile.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_TEL_DEC2, "手机号"));
        tvBindVerificationCode.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_FORGETPASSWORD_VERIFY_DEC1, "验证码"));
        cetBindMobile.setEditorHint(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_DEC2, "请输入手机号"));
        cetBindVerificationCode.setEditorHint(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_FORGETPASSWORD_VERIFY_DEC2, "请输入验证码"));
        tvMiddleBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_TEL_ACCOUNT, "通过账号绑定"));
        tvBVerificationCode.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_SEND_BUTTON, "获取验证码"));
        // Long hint or code text in the code field is cut off with an ellipsis at the end.
        cetBindVerificationCode.getmEditText().setEllipsize(TextUtils.TruncateAt.END);
        // A countdown still running from an earlier visit is cancelled before the new timer.
        if (((ThirdPartyBindPresenter)mPresenter).time != null) {
            ((ThirdPartyBindPresenter)mPresenter).time.cancel();
            // Cancelling the timer alone would leave the button disabled and grey from the last
            // countDown, so it is re-enabled and recoloured here.
            tvBVerificationCode.setEnabled(true);
            tvBVerificationCode.setTextColor(Color.parseColor("#1658dc"));
        }
        ((ThirdPartyBindPresenter)mPresenter).initTimeCount();
    }

    /**
     * Builds the presenter with this fragment as its view. Its bind, SMS and timer calls come back
     * to this fragment through IThirdPartyBindView.
     */
    public ThirdPartyBindPresenter newPresenter_2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12328, new Class[0]);
        if (proxyResult.isSupported) {
            return (ThirdPartyBindPresenter) proxyResult.result;
        }
        return new ThirdPartyBindPresenter<IThirdPartyBindView>(this);
    }

    /**
     * The presenter calls this after a successful bind, and it passes control to loginCallback
     * from the base class.
     */
    @Override
    public void finishLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12329, new Class[0]).isSupported) {
            return;
        }
        loginCallback();
    }

    @Override
    public void showHighValue(LoginUserInfoModel loginUserInfo) {

    }

    @Override
    public void showLowValue(String msg) {

    }

    /**
     * Returns the loading dialog that the base class keeps in currentLoadingFragment, which may be
     * null.
     */
    @Override
    public DialogFragment getCurrentDialog() {
        return currentLoadingFragment;
    }

    @Override
    public void showVerifyCode(boolean bShow) {

    }

    /**
     * Does nothing; this screen opens the country picker directly from onClick through
     * FragmentPreManager.
     */
    @Override
    public void selectCountryCode(GetCountryCode.CountryCodeInfoModel dataModel, CountryCodeSelCallBack callback) {

    }

    @Override
    public void showWithoutPermissionDialog(int errorCode) {

    }

    /**
     * Opens this screen over android.R.id.content in the given fragment's manager. The
     * "thirdPartyType" and "thirdToken" keys must match what onCreate reads, and type must not be
     * null, since getName is called on it.
     */
    public static void start(Fragment fragment, ThirdPartyType type, String thirdToken, boolean hasAccount){
        if (PatchProxy.proxy(new Object[]{fragment, type, thirdToken, new Byte(hasAccount ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12324, new Class[]{Fragment.class, ThirdPartyType.class, String.class, Boolean.TYPE}).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // Stores the type's name so that onCreate can turn it back into a ThirdPartyType with
        // getThirdType.
        bundle.putString("thirdPartyType", type.getName());
        bundle.putString("thirdToken", thirdToken);
        bundle.putBoolean("hasAccount", hasAccount);
        ThirdPartyBindFragment fragmentX = getNewInstance(bundle);
        CtripFragmentExchangeController.addFragment(fragment.getFragmentManager(),
                fragmentX, android.R.id.content,TAG);
    }

    /**
     * Creates a new fragment with the given bundle as its arguments; onCreate reads those
     * arguments later.
     */
    public static ThirdPartyBindFragment getNewInstance(Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 12304, new Class[]{Bundle.class});
        if (proxyResult.isSupported) {
            return (ThirdPartyBindFragment) proxyResult.result;
        }
        ThirdPartyBindFragment instance = new ThirdPartyBindFragment();
        instance.setArguments(bundle);
        return instance;
    }
}
