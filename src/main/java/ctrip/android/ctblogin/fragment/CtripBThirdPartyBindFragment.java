/*
 * A fragment that links a third-party sign-in token to an existing account, either by login name
 * and password or by mobile number and SMS code. The token comes from the arguments bundle.
 * onCreateView inflates the layout and caches its views, and onViewCreated then wires the
 * listeners and opens in account mode. The field currentBind holds the mode, and onClick and
 * doBind branch on it. Requests go out through CtripBLoginHttpManager, and their results come back
 * as event-bus events, which are handled only between onStart and onStop; the handlers close the
 * loading dialogs and then finish the login, start the code countdown or show a toast. Most
 * methods first pass their call to PatchProxy.proxy and return early when the result reports
 * isSupported.
 */
package ctrip.android.ctblogin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.manager.FragmentPreManager;
import ctrip.android.ctblogin.util.CheckDoubleClick;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.android.ctblogin.widget.LoadingProgressDialogFragment;
import ctrip.android.ctbloginlib.event.BLoginEvents;
import ctrip.android.ctbloginlib.interfaces.CountryCodeSelCallBack;
import ctrip.android.ctbloginlib.manager.CtripBLoginHttpManager;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.ctbloginlib.network.BLoginResultModel;
import ctrip.android.ctbloginlib.network.GetCountryCode;
import ctrip.android.ctbloginlib.network.ThirdPartLogin;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the single click listener for the six tappable views that initView registers, and
 * dispatches on the view id in onClick.
 */
public class CtripBThirdPartyBindFragment extends CtripBLoginBaseFragmentV2 implements View.OnClickListener {
    /**
     * Handed to every PatchProxy.proxy call in this class; the nested TimeCount and each anonymous
     * class declare a field of their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tvTitleBarMiddle;
    private TextView tvBindAccount, tvBindMobile, tvBindPassword, tvBindVerificationCode, tvBindCountryCode, tvBVerificationCode;
    private CtripEditText cetBindAccount, cetBindMobile, cetBindPassword, cetBindVerificationCode;
    private ImageView ivTitleBarLeftBtn;
    private ImageView ivLoginCipherBtn;
    private RelativeLayout rlStatusBar;
    private TextView tvLoginTitle, tvDoBind, tvMiddleBtn;
    private LinearLayout llBindCountryCode;
    private LinearLayout bindAccountLayout, bindMobileLayout, bindPasswordLayout, bindVeriCodeLayout;

    /**
     * Root of the inflated layout; initViewID looks up every child from it, so it must be assigned
     * before initViewID runs.
     */
    protected View view;
    /**
     * True while the password is shown in plain text; only openEyes and closeEyes change it, and
     * the cipher-button click reads it to decide which one to call.
     */
    private boolean bIsShowPsword;

    /**
     * Countdown for the code button; null until showMobileBind first runs, and replaced with a
     * fresh, unstarted timer on each switch to mobile mode.
     */
    private TimeCount time;
    /**
     * Country code used by the mobile requests; showMobileBind resets it to 86 and the country
     * picker replaces it; it stays null until mobile mode is first shown.
     */
    private GetCountryCode.CountryCodeInfoModel selectCountry;
    /**
     * Token read from the arguments in onCreate and sent with both bind requests; it stays null
     * when no arguments were given.
     */
    private String thirdToken;

    /**
     * Binding mode: 0 is account and password, 1 is mobile and SMS code; only showAccountBind and
     * showMobileBind assign it.
     */
    private int currentBind = 0;

    /**
     * The bundle is expected to carry a "thirdToken" string, which onCreate reads; with no such
     * key the token stays null.
     */
    public static CtripBThirdPartyBindFragment getNewInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 12272,
                new Class[]{Bundle.class});
        if (result.isSupported) {
            return (CtripBThirdPartyBindFragment) result.result;
        }
        CtripBThirdPartyBindFragment fragment = new CtripBThirdPartyBindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12273, new Class[]{Bundle.class})
                .isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments, thirdToken keeps its default null value.
        if (getArguments() != null)
            thirdToken = getArguments().getString("thirdToken");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 12274, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflates with no parent, so the returned view is attached by the fragment framework;
        // setPage runs next, then initViewID, which needs view to be set already.
        view = inflater.inflate(getLayout(), null);
        setPage();
        initViewID();
        return view;
    }

    /**
     * Overridable layout hook; a replacement layout must keep every id that initViewID looks up.
     */
    public int getLayout() {
        return R.layout.common_b_login_bind_layout;
    }

    /**
     * Empty hook that runs after inflation and before the view lookups.
     */
    public void setPage() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(View view, @IdRes int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(id)}, this, changeQuickRedirect, false, 12275, new Class[]{View.class, Integer.TYPE});
        if (result.isSupported) {
            return (T) result.result;
        }
        return view.findViewById(id);
    }

    /**
     * Only caches view references; listeners, texts and the starting mode are set later by
     * initView from onViewCreated.
     */
    public void initViewID() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12276, new Class[0]).isSupported) {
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

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12277, new Class[0]).isSupported) {
            return;
        }
        // Masks the password first so that the eye icon, the input type and bIsShowPsword agree
        // from the start.
        closeEyes();
        // Each input gets the same clear icon at 13 dp square, converted to pixels for the device.
        cetBindAccount.setCleanImg(R.drawable.ic_svg_b_login_clear, DeviceUtil.getPixelFromDip(13), DeviceUtil.getPixelFromDip(13));
        cetBindPassword.setCleanImg(R.drawable.ic_svg_b_login_clear, DeviceUtil.getPixelFromDip(13), DeviceUtil.getPixelFromDip(13));
        cetBindMobile.setCleanImg(R.drawable.ic_svg_b_login_clear, DeviceUtil.getPixelFromDip(13), DeviceUtil.getPixelFromDip(13));
        cetBindVerificationCode.setCleanImg(R.drawable.ic_svg_b_login_clear, DeviceUtil.getPixelFromDip(13), DeviceUtil.getPixelFromDip(13));
        ivTitleBarLeftBtn.setOnClickListener(this);
        ivLoginCipherBtn.setOnClickListener(this);
        llBindCountryCode.setOnClickListener(this);
        tvDoBind.setOnClickListener(this);
        tvMiddleBtn.setOnClickListener(this);
        tvBVerificationCode.setOnClickListener(this);
        // Each label comes from a localized string key, with the escaped literal as the fallback
        // when the key has no value.
        tvTitleBarMiddle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_SIGNIN_TITLE, "\u7ed1\u5b9a\u8d26\u53f7"));
        tvLoginTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_SIGNIN_DEC, "\u767b\u5f55\u524d\u8bf7\u5148\u7ed1\u5b9a\u8d26\u53f7\uff0c\u82e5\u65e0\u8d26\u53f7\u8bf7\u5148\u6ce8\u518c\u3002"));
        tvDoBind.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_ACCOUNT_BUTTON, "\u7ed1\u5b9a"));
        // Runs last so the screen opens in account mode with its labels and hints filled in.
        showAccountBind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12289, new Class[]{Bundle.class})
                .isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 12288, new Class[]{View.class, Bundle.class})
                .isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so all the views cached by initViewID exist by now.
        initView();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12290, new Class[0]).isSupported) {
            return;
        }
        super.onStart();
        // Registered here and unregistered in onStop, so the two @Subscribe handlers only run
        // while the fragment is started.
        CtripEventBus.register(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12291, new Class[0]).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12292, new Class[0]).isSupported) {
            return;
        }
        super.onStop();
        CtripEventBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so that onTick and onFinish no longer change the code button once
        // the view is torn down.
        if (time != null) {
            time.cancel();
        }
        super.onDestroyView();
    }

    public void hideLoading(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 12294, new Class[]{String.class})
                .isSupported) {
            return;
        }
        // Removes the fragment shown under this tag; pairs with showLoading called with the same
        // tag.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), tag);
    }

    public LoadingProgressDialogFragment showLoading(String tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 12293,
                new Class[]{String.class});
        if (result.isSupported) {
            return (LoadingProgressDialogFragment) result.result;
        } else {
            // Shows a loading dialog fragment under the given tag with an empty message.
            return LoadingProgressDialogFragment.showLoading(getFragmentManager(), tag, "");
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12283, new Class[]{View.class})
                .isSupported) {
            return;
        }
        // Drops taps that come too soon after the previous one, so a quick double tap does not,
        // for example, send two bind requests.
        if (CheckDoubleClick.isFastDoubleClick())
            return;
        int viewId = view.getId();
        if (viewId == R.id.tvDoBind) {
            doBind();
        } else if (viewId == R.id.ivLoginCipherBtn) {
            // Toggles between the plain and masked password, based on the current state.
            if (!bIsShowPsword) {
                openEyes();
            } else
                closeEyes();
            // After the input type changes, focus returns to the password field and the cursor is
            // placed after the last character.
            cetBindPassword.requestFocus();
            cetBindPassword.setSelection(cetBindPassword.getEditorText().length());
        } else if (viewId == R.id.ivTitleBarLeftBtn) {
            goBack();
        } else if (viewId == R.id.tvMiddleBtn) { //切换绑定方式
            // Flips between the two modes; each show method sets currentBind itself.
            if (currentBind == 0) //account登录/mobile登录
                showMobileBind();
            else
                showAccountBind();
        } else if (viewId == R.id.tvBVerificationCode) { //mobile登录才有验证码
            slideCheckAndSendMobile();
        } else if (viewId == R.id.llBindCountryCode) { //mobile登录才有国家code
            // The picker receives a model carrying the current code with open set to 1; its
            // callback replaces selectCountry, relabels the code and moves focus to the mobile
            // field.
            GetCountryCode.CountryCodeInfoModel model = new GetCountryCode.CountryCodeInfoModel();
            model.code = selectCountry.code;
            model.open = 1;
            FragmentPreManager.INSTANCE.selectCountryCode(getContext(), model, new CountryCodeSelCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(GetCountryCode.CountryCodeInfoModel data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12298, new Class[]{GetCountryCode.CountryCodeInfoModel.class}).isSupported)
                        return;
                    selectCountry = data;
                    tvBindCountryCode.setText("+ " + selectCountry.code);
                    // Despite its name, this focuses the mobile number field and raises the
                    // keyboard after a short delay.
                    accountRequestFocus();
                }
            });
        }
    }

    /** switch to account binding */
    private void showAccountBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12278, new Class[0]).isSupported) {
            return;
        }
        // Shows the account and password rows and hides the mobile and code rows; the text typed
        // into any field is kept, so switching back restores it.
        currentBind = 0;
        bindAccountLayout.setVisibility(View.VISIBLE);
        bindMobileLayout.setVisibility(View.GONE);
        bindPasswordLayout.setVisibility(View.VISIBLE);
        bindVeriCodeLayout.setVisibility(View.GONE);
        tvBindAccount.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_ACCOUNT_DEC1, "\u8d26\u53f7"));
        tvBindPassword.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_ACCOUNT_DEC2, "\u5bc6\u7801"));
        cetBindAccount.setEditorHint(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_TEL_DEC1, "\u8bf7\u8f93\u5165\u8d26\u53f7"));
        cetBindPassword.setEditorHint(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPPWD, "\u8bf7\u8f93\u5165\u5bc6\u7801"));
        tvMiddleBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_ACCOUNT_TEL, "\u901a\u8fc7\u77ed\u4fe1\u7ed1\u5b9a"));
    }

    /** switch to mobile number binding */
    private void showMobileBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12279, new Class[0]).isSupported) {
            return;
        }
        currentBind = 1;
        bindAccountLayout.setVisibility(View.GONE);
        bindMobileLayout.setVisibility(View.VISIBLE);
        bindPasswordLayout.setVisibility(View.GONE);
        bindVeriCodeLayout.setVisibility(View.VISIBLE);
        // Each switch to mobile mode resets the code to 86 and discards any earlier pick; for
        // example, after choosing 852, switching to account and back shows "+ 86" again.
        selectCountry = new GetCountryCode.CountryCodeInfoModel();
        selectCountry.code = 86;
        tvBindCountryCode.setText("+ " + selectCountry.code);
        tvBindMobile.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_TEL_DEC2, "\u624b\u673a\u53f7"));
        tvBindVerificationCode.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_FORGETPASSWORD_VERIFY_DEC1, "\u9a8c\u8bc1\u7801"));
        cetBindMobile.setEditorHint(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_DEC2, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7"));
        cetBindVerificationCode.setEditorHint(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_FORGETPASSWORD_VERIFY_DEC2, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801"));
        tvMiddleBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_WECHAT_BIND_TEL_ACCOUNT, "\u901a\u8fc7\u8d26\u53f7\u7ed1\u5b9a"));
        tvBVerificationCode.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_SEND_BUTTON, "\u83b7\u53d6\u9a8c\u8bc1\u7801"));
        //过长时末尾省略
        cetBindVerificationCode.getmEditText().setEllipsize(TextUtils.TruncateAt.END);
        // The timer runs for 60000 ms and ticks every 1000 ms, so the code button stays disabled
        // for about a minute after a successful send. A new timer object is made on every switch
        // to mobile mode, and any earlier one is cancelled first.
        if (time != null) {
            // Cancelling does not call onFinish, so the button is re-enabled and recoloured here
            // by hand; its label was already reset a few lines above.
            time.cancel();
            tvBVerificationCode.setEnabled(true);
            tvBVerificationCode.setTextColor(Color.parseColor("#1658dc"));
        }
        // The timer is created but not started; onSendMobileEvent starts it only after the server
        // accepts the send.
        time = new TimeCount(60000, 1000);
    }


    /**
     * bind
     */
    private void doBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12287, new Class[0]).isSupported) {
            return;
        }
        // Only emptiness is checked; the first empty field shows a toast and returns before any
        // loading dialog or request.
        if (currentBind == 0) { //输入检查
            if (StringUtil.emptyOrNull(cetBindAccount.getEditorText())) {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPNAME, "\u8bf7\u8f93\u5165\u7528\u6237\u540d"));
                return;
            }
            if (StringUtil.emptyOrNull(cetBindPassword.getEditorText())) {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPPWD, "\u8bf7\u8f93\u5165\u5bc6\u7801"));
                return;
            }
        } else {
            if (StringUtil.emptyOrNull(cetBindMobile.getEditorText())) {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_TEL_SIGNIN_DEC2, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7"));
                return;
            }
            if (StringUtil.emptyOrNull(cetBindVerificationCode.getEditorText())) {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_FORGETPASSWORD_VERIFY_DEC2, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801"));
                return;
            }
        }
        // This tag matches the one onEvent hides when the login result arrives.
        showLoading("TAG_DIALOG_LOADING_THIRDPARTLOGINANDBIND");
        if (currentBind == 0) { //bind account
            ThirdPartLogin.AuthenticateInfo authInfo = new ThirdPartLogin.AuthenticateInfo();
            authInfo.thirdtoken = thirdToken;
            authInfo.loginName = cetBindAccount.getEditorText();
            authInfo.password = cetBindPassword.getEditorText();
            // Account mode sends the token, login name and password with a fixed scene string; the
            // outcome comes back as a ThirdPartLoginEvent handled by onEvent.
            CtripBLoginHttpManager.getInstance().thirdPartLogin(authInfo, "PWDLOGIN_BINDWECHAT");
        } else {
            /***
             * check验证码
             */
            CtripBLoginHttpManager.getInstance().sendLoginVerifyCode(cetBindVerificationCode.getEditorText(), selectCountry.code + "", cetBindMobile.getEditorText(), thirdToken);
        }
    }

    /**
     * completeLogin
     */
    public void completeLogin(BLoginResultModel resultModel) {
        if (PatchProxy.proxy(new Object[]{resultModel}, this, changeQuickRedirect, false, 12295, new Class[]{BLoginResultModel.class})
                .isSupported) {
            // Saves the login result through updateLoginStatus before loginCallback runs, so the
            // callback sees the new status.
            return;
        }
        //savedata
        updateLoginStatus(resultModel);
        loginCallback();
    }

    @Override
    public void updateStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12282, new Class[0]).isSupported) {
            return;
        }

        // Does nothing while the fragment is hidden or when the device lacks transparent status
        // bar support.
        if (isHidden() || !CtripStatusBarUtil.isTransparentStatusBarSupported())
            return;

        statusBarHeight = CtripStatusBarUtil.getStatusBarHeight(rlStatusBar.getContext());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlStatusBar.getLayoutParams();
        if (params != null) {
            // Makes the bar as tall as the system status bar plus 44 dp; for example, a 63 px
            // status bar on a screen where 44 dp is 132 px gives 195 px.
            params.height = statusBarHeight + DeviceUtil.getPixelFromDip(44);
        }
        rlStatusBar.setLayoutParams(params);

        // The window is made transparent and given light-mode status icons, which lets the
        // enlarged rlStatusBar sit behind the system bar.
        CtripStatusBarUtil.setTransparentForWindow(getActivity());
        CtripStatusBarUtil.setStatusBarLightMode(getActivity(), true);
    }

    /**
     * openeyes
     */
    public void openEyes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12280, new Class[0]).isSupported) {
            return;
        }
        ivLoginCipherBtn.setImageResource(R.drawable.ic_svg_b_login_open_eyes);
        // The visible-password variation shows the characters as plain text.
        cetBindPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        bIsShowPsword = true;
    }

    /**
     * closepsword
     */
    public void closeEyes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12281, new Class[0]).isSupported) {
            return;
        }
        ivLoginCipherBtn.setImageResource(R.drawable.ic_svg_b_login_close_eyes);
        // The password variation masks the characters again.
        cetBindPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        bIsShowPsword = false;
    }


    /**
     * Runs on the main thread; the loading dialog is hidden whatever the outcome, then a success
     * completes the login and a failure shows the server message, or a generic text when there is
     * no result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.ThirdPartLoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12296, new Class[]{BLoginEvents.ThirdPartLoginEvent.class})
                .isSupported) {
            return;
        }
        hideLoading("TAG_DIALOG_LOADING_THIRDPARTLOGINANDBIND");
        if (event.success) {
            completeLogin(event.result);
        } else {
            if (event.result != null) {
                CommonUtil.showToast(event.result.message);
            } else {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "\u7cfb\u7edf\u6216\u7f51\u7edc\u9519\u8bef"));
            }
        }
    }

    /**
     * Closes the dialog shown with this tag in the slide-check success path; the countdown starts
     * only on success with returnCode 0, and every other case shows the same generic toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMobileEvent(BLoginEvents.SMSendDynLoginPhoneCodeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12297, new Class[]{BLoginEvents.SMSendDynLoginPhoneCodeEvent.class})
                .isSupported) {
            return;
        }
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "TAG_DIALOG_LOADING_SMMOBILELOGIN");
        if (event.success) {
            if (event.result != null) {
                if (event.result.returnCode == 0) {
                    // Depends on the timer that showMobileBind created; the button stays disabled
                    // and counts down for 60 seconds.
                    time.start();
                } else {
                    CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "\u7cfb\u7edf\u6216\u7f51\u7edc\u9519\u8bef"));
                }
            } else {
                CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "\u7cfb\u7edf\u6216\u7f51\u7edc\u9519\u8bef"));
            }
        } else {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_COMMON_ERROR, "\u7cfb\u7edf\u6216\u7f51\u7edc\u9519\u8bef"));
        }
    }

    /**
     * Runs a slide check before the SMS code is requested. When the device configuration is set,
     * an optional loading dialog is shown, and a successful check sends the code request with the
     * returned access token.
     */
    private void slideCheckAndSendMobile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12286, new Class[0]).isSupported) {
            return;
        }

        //init slide check parameters
        ISlideCheckAPI slideCheckAPI = CtripBLoginManager.getInstance().getISlideCheckAPI("100008493", "vbk_login_thirdsms_app_pic");
        CtripBLoginManager.getInstance().setDeviceInfoConfig(slideCheckAPI);
        // When the device configuration is not set, nothing happens and no feedback is shown.
        if (slideCheckAPI.isSetDeviceConfig()) {
            LoadingProgressDialogFragment dialog = null;
            if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                // This dialog, shown with an empty tag, is passed into sendRequest together with
                // the test-environment flag.
                dialog = showLoading("");
            }
            slideCheckAPI.sendRequest(new SlideUtil.CheckLoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(String accessToken, String businessToken) {
                    if (PatchProxy.proxy(new Object[]{accessToken, businessToken}, this, changeQuickRedirect, false, 12300, new Class[]{String.class, String.class}).isSupported)
                        return;
                    if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                        showLoading("TAG_DIALOG_LOADING_SMMOBILELOGIN");
                    }
                    // The mobile number and country code are read when the check succeeds, not
                    // when the button was tapped; the reply comes back as an
                    // SMSendDynLoginPhoneCodeEvent.
                    CtripBLoginHttpManager.getInstance().sendDynLoginPhoneCode("vbk_login_thirdsms_app_pic", accessToken, "S200151", "" + selectCountry.code, cetBindMobile.getEditorText());

                }

                @Override
                public void onFail(String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 12301, new Class[]{String.class}).isSupported)
                        return;
                    // Shows the slide check's own error message as it is.
                    CommonUtil.showToast(errorMsg);
                }

                @Override
                public void onCancel() {

                }
            }, dialog, Env.isTestEnv());
        }
    }

    /**
     * Clears focus from the mobile field first, so that the later requestFocus moves focus to it
     * again.
     */
    public void accountRequestFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12284, new Class[0]).isSupported) {
            return;
        }
        if (cetBindMobile != null) {
            if (cetBindMobile.hasFocus())
                cetBindMobile.clearFocus();
            // The 200 ms post runs the focus request and the keyboard call on a later pass of the
            // UI thread, after the current click handling has finished.
            cetBindMobile.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12299, new Class[0]).isSupported)
                        return;
                    cetBindMobile.requestFocus();
                    showSoftInput();
                }
            }, 200);

        }
    }


    public void showSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12285, new Class[0]).isSupported) {
            return;
        }
        if (cetBindMobile != null) {
            // Targets the inner edit text of the mobile field, since the keyboard is raised on
            // that view.
            CtripInputMethodManager.showSoftInput(cetBindMobile.getmEditText());
        }
    }

    /**
     * verification code countdown
     */
    public class TimeCount extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); //总时长，计时间隔
        }

        @Override
        public void onFinish() {
            // When the count ends, the button is enabled again, labelled as a resend and coloured
            // blue.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12302, new Class[0]).isSupported)
                return;
            tvBVerificationCode.setEnabled(true);
            tvBVerificationCode.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_RESENDCODE, "\u91cd\u53d1\u9a8c\u8bc1\u7801"));
            tvBVerificationCode.setTextColor(Color.parseColor("#1658dc"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 12303, new Class[]{long.class}).isSupported)
                return;
            // Integer division gives whole seconds; for example, 59412 ms left shows "59s", and
            // the button stays grey and disabled on every tick.
            tvBVerificationCode.setText(millisUntilFinished / 1000 + "s");
            tvBVerificationCode.setTextColor(Color.parseColor("#cccccc"));
            tvBVerificationCode.setEnabled(false);
        }
    }
}
