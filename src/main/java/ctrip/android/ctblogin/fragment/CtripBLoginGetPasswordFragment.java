/*
 * Runs the account step of password recovery, or of setting a password on first login, using a
 * slide check and an account lookup. onCreate reads the arguments into the fields, and
 * onCreateView inflates the layout and calls the init hooks. Pressing the button calls
 * onClickLogin, which checks the account text and calls slideCheckAndReset. A passed slide check
 * sends an account-info request, and its reply comes back through the event bus to onEvent. On a
 * zero return code, onEvent opens CtripBLoginNewPasswordFragment with the account details. Each
 * method first asks PatchProxy.proxy whether a replacement handles the call, and returns early
 * when isSupported is true.
 */
package ctrip.android.ctblogin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.util.LoginSharkUtil;
import ctrip.android.ctblogin.widget.LoadingProgressDialogFragment;
import ctrip.android.ctbloginlib.event.BLoginEvents;
import ctrip.android.ctbloginlib.manager.CtripBLoginHttpManager;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.ctbloginlib.network.ResultModel;
import ctrip.android.ctbloginlib.utils.LoginUtil;
import ctrip.android.ctbloginlib.utils.SlideCheckUtil;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CtripBLoginGetPasswordFragment extends CtripBLoginBaseFragment implements View.OnClickListener {
    /**
     * Handed to every PatchProxy.proxy call in this class; the anonymous slide listener below
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Account text carried in under the "inputAccount" argument; it only pre-fills the field when
     * the field stays editable.
     */
    private String inputAccount;
    /**
     * Chosen from the "isFirstLogin" argument, defaulting to false; it picks the titles, whether
     * the account field is locked, and is passed on to the next fragment.
     */
    private boolean isFirstLogin;

    /**
     * Static factory that only attaches the given Bundle; the keys read later in onCreate are
     * "isFirstLogin", "accountName" and "inputAccount".
     */
    public static CtripBLoginGetPasswordFragment getNewInstance(Bundle args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 12160,
                new Class[]{Bundle.class});
        if (result.isSupported) {
            return (CtripBLoginGetPasswordFragment) result.result;
        }
        CtripBLoginGetPasswordFragment fragment = new CtripBLoginGetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.best_login_for_get_password_layout;
    }

    @Override
    public void initEditView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12167, new Class[0]).isSupported) {
            return;
        }
        rlBLoginAccount.setVisibility(View.VISIBLE);
        ivBLoginAccountBtn.setVisibility(View.GONE);

        etBLoginAccount.setHint(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPACCOUNT,
                "\u8bf7\u8f93\u5165\u7528\u6237\u540d/\u624b\u673a\u53f7/\u90ae\u7bb1"));
        // The field is locked only when both conditions hold; for example, isFirstLogin true with
        // a null loginAccount falls to the else branch and leaves the field editable.
        if (isFirstLogin && !StringUtil.emptyOrNull(loginAccount)) {
            etBLoginAccount.setText(loginAccount);
            etBLoginAccount.setEnabled(false);
        } else {
            if (!StringUtil.emptyOrNull(inputAccount)) {
                etBLoginAccount.setText(inputAccount);
            }
            etBLoginAccount.setEnabled(true);
        }
    }

    @Override
    public void initFootView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12169, new Class[0]).isSupported) {
            return;
        }
        rlBLoginFoot.setVisibility(View.VISIBLE);
        rlNeedSourceAccountCheck.setVisibility(View.GONE);
    }

    @Override
    public void initHeadView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12165, new Class[0]).isSupported) {
            return;
        }
        ivBLoginBackL.setVisibility(View.VISIBLE);
        ivBLoginBackL.setOnClickListener(this);
    }

    @Override
    public void initLoginBtnView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12168, new Class[0]).isSupported) {
            return;
        }
        bBLoginBtn.setVisibility(View.VISIBLE);
        bBLoginBtn.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_NEXT,
                "\u4e0b\u4e00\u6b65"));
    }

    @Override
    public void initPage() {
        // Unlike the other hooks, this one has no PatchProxy guard and just sets the page code
        // before the views are bound.
        PageCode = "best_login_get_password";
    }

    @Override
    public void initTitleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12166, new Class[0]).isSupported) {
            return;
        }
        rlBLoginTitle.setVisibility(View.VISIBLE);
        // First login shows a set-password title plus a visible subtitle; otherwise the subtitle
        // is emptied and hidden so that no stale text stays on screen.
        if (isFirstLogin) {
            tvBLoginSubTitle.setVisibility(View.VISIBLE);
            tvBLoginTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_SET,
                    "\u8bbe\u5b9a\u767b\u5f55\u5bc6\u7801"));
            tvBLoginSubTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_SETTIP,
                    "\u9996\u6b21\u767b\u5f55\uff0c\u4e3a\u4e86\u60a8\u7684\u8d26\u53f7\u5b89\u5168\uff0c\u8bf7\u91cd\u65b0\u8bbe\u5b9a\u767b\u5f55\u5bc6\u7801"));
        } else {
            tvBLoginTitle.setText(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_FORGOT,
                    "\u5fd8\u8bb0\u5bc6\u7801"));
            tvBLoginSubTitle.setText("");
            tvBLoginSubTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12164, new Class[0]).isSupported) {
            return;
        }
        super.initView();
        // Runs after super.initView, so hiding the foot info here wins over whatever the base
        // class set.
        rlFootInfo.setVisibility(View.GONE);
    }

    @Override
    public void initViewID(View mainView) {
        if (PatchProxy.proxy(new Object[]{mainView}, this, changeQuickRedirect, false, 12163, new Class[]{View.class}).isSupported) {
            return;
        }
        super.initViewID(mainView);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12170, new Class[]{View.class}).isSupported) {
            return;
        }
        super.onClick(view);
    }

    @Override
    public void onClickLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12171, new Class[0]).isSupported) {
            return;
        }
        // Only an empty string is rejected here; an account of only spaces is still sent on to the
        // slide check.
        String account = etBLoginAccount.getText().toString();
        if (StringUtil.emptyOrNull(account)) {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_INPUT_TIPACCOUNT,
                    "\u8bf7\u8f93\u5165\u7528\u6237\u540d/\u624b\u673a\u53f7/\u90ae\u7bb1"));
            return;
        }
        slideCheckAndReset(account);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12161, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // With no arguments, isFirstLogin stays false and both account strings stay null, so the
        // page acts as the editable forgot-password form.
        if (getArguments() != null) {
            isFirstLogin = getArguments().getBoolean("isFirstLogin", false);
            // loginAccount is an inherited field; initEditView shows it only on first login.
            loginAccount = getArguments().getString("accountName");
            inputAccount = getArguments().getString("inputAccount");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, 12162, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so the layout root is not attached to the container here.
        View mainView = inflater.inflate(getLayout(), null);

        // The page code is set first, then the view fields are looked up, and only then are they
        // configured; initView relies on fields such as rlFootInfo being bound.
        initPage();
        initViewID(mainView);
        initView();

        return mainView;
    }

    /**
     * 账号信息返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMGetAccountInfoEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12174,
                new Class[]{BLoginEvents.SMGetAccountInfoEvent.class}).isSupported) {
            return;
        }
        // Removes the dialog that onSuccess shows with this same tag; the two tags must match or
        // the dialog stays on screen.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "TAG_DIALOG_LOADING_SMGETACCOUNTINFO");
        // Three outcomes: a failed request shows the fixed error text, a non-zero returnCode shows
        // the server's message, and zero moves on to the new-password step.
        if (event.success) {
            if (event.result.returnCode == 0) {
                Bundle args = new Bundle();
                args.putBoolean("isFirstLogin", isFirstLogin);
                args.putString("accountName", event.result.accountName);
                args.putString("accountPhone", event.result.bindMobilePhone);
                args.putString("accountEmail", event.result.bindEmail);
                ArrayList<ResultModel.SecurityPhoneModel> securityPhoneList = event.result.securityPhones;
                // The list goes into the Bundle only if it is non-empty, so a null or empty list
                // leaves the "securityPhoneList" key absent.
                if (securityPhoneList != null && securityPhoneList.size() > 0) {
                    args.putSerializable("securityPhoneList", event.result.securityPhones);
                }
                // The lookup result, not the typed text, supplies accountName, so the next step
                // uses the name the server returned.
                Fragment fragment = CtripBLoginNewPasswordFragment.getNewInstance(args);
                if (fragment != null) {
                    CtripFragmentExchangeController.addFragment(getFragmentManager(), fragment, fragment.getTag());
                }
            } else {
                CommonUtil.showToast(event.result.message);
            }
        } else {
            CommonUtil.showToast(LoginSharkUtil.getSharkStringWithSharkKey(LoginSharkUtil.KEY_BACCOUNT_PASSWORD_ERRORTIP,
                    "\u8bf7\u6c42\u5f02\u5e38"));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is boxed as a Byte of 1 or 0 so that it fits the Object array PatchProxy
        // takes.
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12173,
                new Class[]{boolean.class}).isSupported) {
            return;
        }
        // The fragment gets SMGetAccountInfoEvent replies only while it is visible; once hidden,
        // onEvent no longer fires until it is shown again.
        if (hidden) {
            CtripEventBus.unregister(this);
        } else {
            CtripEventBus.register(this);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void initBelowLoginView() {

    }

    /**
     * The account is final because the anonymous listener reads it later, when the slide check
     * finishes.
     */
    private void slideCheckAndReset(final String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 12172, new Class[]{String.class}).isSupported) {
            return;
        }
        // The slide check is built with fixed identifiers, and the second of them is also used as
        // the first argument of both account-info requests below.
        ISlideCheckAPI slideCheckAPI = SlideCheckUtil.createSlideAPI(getActivity(), "100008493", "vbk_repwt_app_pic");
        CtripBLoginManager.getInstance().setDeviceInfoConfig(slideCheckAPI);
        // If the device configuration is not set, the method ends without any toast or request, so
        // the button press has no visible effect.
        if (slideCheckAPI.isSetDeviceConfig()) {
            LoadingProgressDialogFragment loadingFragment = null;
            // The dialog is shown only when the login model asks for loading; otherwise null is
            // passed to sendRequest.
            if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                loadingFragment = LoadingProgressDialogFragment.showLoading(getFragmentManager(), "", "");
            }
            slideCheckAPI.sendRequest(new SlideUtil.CheckLoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFail(String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 12176,
                            new Class[]{String.class}).isSupported) {
                        return;
                    }
                    // A failed slide check only shows its error message; no request is sent and
                    // the user can press the button again.
                    CommonUtil.showToast(errorMsg);
                }

                @Override
                public void onSuccess(String accessToken, String rid) {
                    if (PatchProxy.proxy(new Object[]{accessToken, rid}, this, changeQuickRedirect, false, 12175,
                            new Class[]{String.class, String.class}).isSupported) {
                        return;
                    }
                    // This second dialog carries the tag that onEvent removes once the reply
                    // arrives.
                    if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                        LoadingProgressDialogFragment.showLoading(getFragmentManager(), "TAG_DIALOG_LOADING_SMGETACCOUNTINFO", "");
                    }
                    // The lookup is chosen by the helpers' int results: an account for which
                    // isNumString gives 1 goes to the mobile lookup with "86", one for which
                    // isValidEMail gives 1 uses type 2, and any other uses type 4.
                    if (StringUtil.isNumString(account) == 1) {
                        CtripBLoginHttpManager.getInstance().sendSMGetAccountInfoByMobile("vbk_repwt_app_pic", accessToken, "86", account);
                    } else if (LoginUtil.isValidEMail(account) == 1) {
                        CtripBLoginHttpManager.getInstance().sendSMGetAccountInfo("vbk_repwt_app_pic", accessToken, 2, account);
                    } else {
                        CtripBLoginHttpManager.getInstance().sendSMGetAccountInfo("vbk_repwt_app_pic", accessToken, 4, account);
                    }
                }

                // Cancelling the slide check is ignored, so nothing is sent and no message is
                // shown.
                @Override
                public void onCancel() {
                }
            }, loadingFragment, Env.isTestEnv());
        }
    }
}
