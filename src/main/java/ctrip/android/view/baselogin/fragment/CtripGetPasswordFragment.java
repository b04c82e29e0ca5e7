/*
 * Drives the reset-password screen. It first takes a mobile number and verification code, then a
 * new password, using the views it inherits from CtripLoginFragment. onCreateView inflates the
 * layout and runs initPage, initViewID and initView in that order, because initView uses the views
 * that initViewID binds. User actions are handed to mLoginController. Results come back through
 * the overridden callbacks checkPhoneCodeSuccess and showResetPassword, and through two EventBus
 * handlers on the main thread. When loginOperationView.currentShow is 5, back opens a dialog that
 * offers to log in with the already verified number.
 */
package ctrip.android.view.baselogin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.login.R;
import ctrip.android.login.enums.LoginType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.manager.ThirdBindManager;
import ctrip.android.login.network.serverapi.GetCountryCode;
import ctrip.android.view.baselogin.widget.CtripLoginOperationView;
import ctrip.android.view.baselogin.widget.CtripLoginPhoneCodeInputView;
import ctrip.android.view.baselogin.widget.LoginGetPasswordCustomerDialog;
import ctrip.android.view.baselogin.widget.LoginVideoView;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.foundation.util.UBTLogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CtripGetPasswordFragment extends CtripLoginFragment implements CtripCustomerFragmentCallBack {
    /**
     * One tag links the dialog's show, its removal in the click listener, and getCustomerView, so
     * all three must use the same value.
     */
    private static final String TAG_GET_PASSWORD_GOBACK_DIALOG = "get_password_goback_dialog";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built anew on each showGobackDialog call and null before the first one; getCustomerView
     * hands it to the dialog manager.
     */
    private LoginGetPasswordCustomerDialog gobackDialog;

    /**
     * The bundle becomes the fragment's arguments; no field is read from it here.
     */
    public static CtripGetPasswordFragment getNewInstance(Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 24898, new Class[]{Bundle.class});
        if (proxy.isSupported) {
            return (CtripGetPasswordFragment) proxy.result;
        }
        CtripGetPasswordFragment ctripGetPasswordFragment = new CtripGetPasswordFragment();
        ctripGetPasswordFragment.setArguments(bundle);
        return ctripGetPasswordFragment;
    }

    private void showGobackDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24907, new Class[0]).isSupported) {
            return;
        }
        LoginGetPasswordCustomerDialog loginGetPasswordCustomerDialog = new LoginGetPasswordCustomerDialog(getActivity());
        this.gobackDialog = loginGetPasswordCustomerDialog;
        // Full width (MATCH_PARENT), wrapped height (WRAP_CONTENT) and centered (Gravity.CENTER).
        loginGetPasswordCustomerDialog.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 17));
        // The title shows the controller's country code and mobile joined by a dash, asking
        // whether to log in directly with the verified number.
        this.gobackDialog.setTitle("手机号" + this.mLoginController.getCountryCode() + "-" + this.mLoginController.getMobile() + "已通过验证，是否直接登录");
        this.gobackDialog.setFirstTx("直接登录");
        this.gobackDialog.setLastTx("不登录，返回");
        this.gobackDialog.setCancelTx("取消");
        this.gobackDialog.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24913, new Class[]{View.class}).isSupported) {
                    return;
                }
                // The dialog is removed before the button is checked, so every button closes it,
                // including cancel, which has no branch of its own.
                CtripFragmentExchangeController.removeFragment(CtripGetPasswordFragment.this.getFragmentManager(), CtripGetPasswordFragment.TAG_GET_PASSWORD_GOBACK_DIALOG);
                int id = view.getId();
                if (id == R.id.first_tx) {
                    // Log in directly: shows a loading state tagged userLogin, then asks
                    // ThirdBindManager to log the user in.
                    CtripGetPasswordFragment.this.mLoginController.showLoading("登录中...", "userLogin");
                    ThirdBindManager.instance().userLogin("", "YOUR_ACCESS_CODE");
                } else if (id == R.id.last_tx) {
                    // Do not log in, go back: returns to the mobile step, prefilled with the
                    // controller's number.
                    CtripGetPasswordFragment.this.showGetPassword(true);
                }
            }
        });
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder ctripDialogExchangeModelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, TAG_GET_PASSWORD_GOBACK_DIALOG);
        ctripDialogExchangeModelBuilder.setHasTitle(false);
        // This fragment is passed as the callback, and getCustomerView returns gobackDialog for
        // this same tag.
        CtripDialogManager.showDialogFragment(getFragmentManager(), ctripDialogExchangeModelBuilder.creat(), this, getActivity());
    }

    @Override
    public void checkPhoneCodeSuccess(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 24909, new Class[]{String.class}).isSupported) {
            return;
        }
        // Passes the entered code to the controller, which sends the check request.
        this.mLoginController.sendCheckPhoneCodeRequest(code);
    }

    @Override
    public View getCustomerView(String tag) {
        LoginGetPasswordCustomerDialog loginGetPasswordCustomerDialog;
        // Returns null for any other tag, or when the dialog has not been built yet.
        return (!TAG_GET_PASSWORD_GOBACK_DIALOG.equals(tag) || (loginGetPasswordCustomerDialog = this.gobackDialog) == null) ? null : loginGetPasswordCustomerDialog;
    }

    @Override
    public int getLayout() {
        return R.layout.common_get_password_layout;
    }

    @Override
    public String getMessageCode() {
        return "S200007";
    }

    @Override
    public void initPage() {
        this.PageCode = "10320657749";
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24902, new Class[0]).isSupported) {
            return;
        }
        // The screen opens on the mobile step, prefilled from the controller.
        showGetPassword(true);
        // Both clicks reach onClick below, which defers entirely to the base class.
        this.ivTitleBarLeftBtn.setOnClickListener(this);
        this.loginOperationView.setOnClickListener(this);
    }

    @Override
    public void initViewID() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24901, new Class[0]).isSupported) {
            return;
        }
        // Fills the view fields inherited from CtripLoginFragment. This must run before initView,
        // showGetPassword and showResetPassword, which use them.
        this.rlStatusBar = (RelativeLayout) $(this.view, R.id.rlStatusBar);
        this.tvTitleBarRightBtn = (TextView) $(this.view, R.id.tvTitleBarRightBtn);
        this.ivTitleBarLeftBtn = (ImageView) $(this.view, R.id.ivTitleBarLeftBtn);
        this.tvTitleBarMiddle = (TextView) $(this.view, R.id.tvTitleBarMiddle);
        this.llLogin = (LinearLayout) $(this.view, R.id.llLogin);
        this.llLoginHead = (LinearLayout) $(this.view, R.id.llLoginHead);
        this.tvLoginTitle = (TextView) $(this.view, R.id.tvLoginTitle);
        this.tvLoginSubTitle = (TextView) $(this.view, R.id.tvLoginSubTitle);
        this.tvServiceProtocol = (TextView) $(this.view, R.id.tvServiceProtocol);
        this.tvServicePolicy = (TextView) $(this.view, R.id.tvServicePolicy);
        this.loginOperationView = (CtripLoginOperationView) $(this.view, R.id.loginOperationView);
        this.rlLoginFoot = (RelativeLayout) $(this.view, R.id.rlLoginFoot);
        this.ivLoginBG = (ImageView) $(this.view, R.id.ivLoginBG);
        this.vvLoginBG = (LoginVideoView) $(this.view, R.id.vvLoginBG);
        this.rlLoginFoot = (RelativeLayout) $(this.view, R.id.rlLoginFoot);
    }

    @Override
    public boolean onBackPressed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24906, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The keyboard is hidden before any branch, so it closes even when back is not consumed.
        hideSoftInput();
        // From the code entry view, back hides that view and shows the mobile step again with its
        // line animation, and consumes the press.
        if (isPhoneCodeCurrent()) {
            this.clovPhoneCode.hidePhoneCodeView();
            showGetPassword(true);
            this.loginOperationView.playAccountLineAnim();
            return true;
        } else if (this.loginOperationView.currentShow != 5) {
            // Returning false leaves the back press to the default handling.
            return false;
        } else {
            // When currentShow is 5, back does not leave the screen; the press is consumed and the
            // login-or-return dialog appears.
            showGobackDialog();
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24908, new Class[]{View.class}).isSupported) {
            return;
        }
        super.onClick(view);
    }

    @Override
    public void onClickLogin() {
        String countryCode;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24910, new Class[0]).isSupported) {
            return;
        }
        // When currentShow is 4 the button handles the mobile step; in any other state it submits
        // the new password.
        if (this.loginOperationView.currentShow == 4) {
            GetCountryCode.CountryCodeInfoModel currCountryCode = this.loginOperationView.getCurrCountryCode();
            String currAccountText = this.loginOperationView.getCurrAccountText();
            if (currCountryCode == null) {
                countryCode = "";
            } else {
                // A null country model gives an empty code, and otherwise the code is turned into
                // a string, so both comparisons below compare strings.
                countryCode = "" + currCountryCode.code;
            }
            CtripLoginPhoneCodeInputView ctripLoginPhoneCodeInputView = this.clovPhoneCode;
            // A new code is sent unless the code view exists, its countdown is still ticking, and
            // neither mobile nor country code changed. For example, after a code was sent to +86
            // 13800000000 and the timer still runs, tapping again with the same input only reshows
            // the code view; changing one digit sends again.
            if (ctripLoginPhoneCodeInputView == null || !ctripLoginPhoneCodeInputView.isTimeOnTick() || !currAccountText.equals(this.mLoginController.getMobile()) || !countryCode.equals(this.mLoginController.getCountryCode())) {
                this.mLoginController.setLoginType(LoginType.LoginTypeGetPassword);
                this.mLoginController.setMobile(currAccountText);
                this.mLoginController.setCountryCode(countryCode);
                // checkMobile takes no argument, so the type, mobile and country code are stored
                // first. If the check fails, nothing is sent.
                if (this.mLoginController.checkMobile()) {
                    this.mLoginController.doSendMobile();
                    return;
                }
                return;
            }
            showSendPhoneCode(true);
            return;
        }
        hideSoftInput();
        UBTLogUtil.logAction("c_password_change_new_click", null);
        // The password text is validated first; invalid input sends no request.
        if (this.mLoginController.checkNewPSWValid(this.loginOperationView.getCurrPasswordText())) {
            this.mLoginController.sendNewPSWRequest(this.loginOperationView.getCurrPasswordText());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 24899, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(bundle);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 24900, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated with no parent, then initPage, initViewID and initView run in order before the
        // view is returned.
        this.view = layoutInflater.inflate(getLayout(), (ViewGroup) null);
        initPage();
        initViewID();
        initView();
        return this.view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvents.GetUidByMobileTokenEvent getUidByMobileTokenEvent) {
        if (PatchProxy.proxy(new Object[]{getUidByMobileTokenEvent}, this, changeQuickRedirect, false, 24911, new Class[]{LoginEvents.GetUidByMobileTokenEvent.class}).isSupported) {
            return;
        }
        this.mLoginController.onGetUidByMobileTokenEvent(getUidByMobileTokenEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvents.UserLoginEvent userLoginEvent) {
        if (PatchProxy.proxy(new Object[]{userLoginEvent}, this, changeQuickRedirect, false, 24912, new Class[]{LoginEvents.UserLoginEvent.class}).isSupported) {
            return;
        }
        this.mLoginController.onUserLoginEvent(userLoginEvent);
    }

    @Override
    public void restartLoginBG(String videoPath) {
        if (!PatchProxy.proxy(new Object[]{videoPath}, this, changeQuickRedirect, false, 24903, new Class[]{String.class}).isSupported) {
            // The given path is ignored: the base class always receives null here.
            super.restartLoginBG(null);
        }
    }

    /**
     * true prefills the controller's country code and mobile; false shows empty fields.
     */
    public void showGetPassword(boolean prefill) {
        if (PatchProxy.proxy(new Object[]{new Byte(prefill ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 24904, new Class[]{Boolean.TYPE}).isSupported) {
            return;
        }
        // Sets the title bar to the phone reset title and the heading to the prompt for a mobile
        // number, hiding the subtitle and the right button.
        this.tvTitleBarMiddle.setVisibility(View.VISIBLE);
        this.tvTitleBarMiddle.setText("手机重置密码");
        this.tvLoginTitle.setText("输入手机号");
        this.tvLoginTitle.setVisibility(View.VISIBLE);
        this.tvLoginSubTitle.setVisibility(View.GONE);
        this.tvTitleBarRightBtn.setVisibility(View.GONE);
        // For example, with prefill the fields show the controller's stored country code and
        // mobile; otherwise both are passed as empty strings.
        if (prefill) {
            this.loginOperationView.showGetPassword(this.mLoginController.getCountryCode(), this.mLoginController.getMobile());
        } else {
            this.loginOperationView.showGetPassword("", "");
        }
    }

    @Override
    public void showResetPassword() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24905, new Class[0]).isSupported) {
            return;
        }
        // Hides the code entry view if it is showing, so the password step is not covered by it.
        if (isPhoneCodeCurrent()) {
            this.clovPhoneCode.hidePhoneCodeView();
        }
        this.tvLoginTitle.setText("设置新登录密码");
        // This text only describes the 8 to 20 character rule to the user. The check on submit is
        // checkNewPSWValid in the controller, so a change to the rule has to reach both.
        this.tvLoginSubTitle.setText("密码为8-20位字母、数字和符号的组合，不含空格");
        this.tvLoginTitle.setVisibility(View.VISIBLE);
        this.tvLoginSubTitle.setVisibility(View.VISIBLE);
        this.tvTitleBarRightBtn.setVisibility(View.GONE);
        this.loginOperationView.showResetPassword();
    }
}
