/*
 * Runs an account-and-password login screen that other login screens extend by overriding its init
 * hooks. onCreateView inflates the layout from getLayout, then runs initPage, initViewID and
 * initView in that order, so every view field is looked up before any hook touches it. A login tap
 * is gated by the protocol checkbox, checked in preLogin, passed through the slide check, and then
 * sent by the HTTP manager. The answer comes back as an SMLoginEvent on the event bus, and onEvent
 * routes it to saving the session, the password page or the mobile binding page. The account typed
 * at login stays in loginAccount, so those follow-up pages receive it in their arguments.
 */
package ctrip.android.ctblogin.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.ctblogin.CtripBLoginActivity;
import ctrip.android.ctblogin.R;
import ctrip.android.ctblogin.widget.LoadingProgressDialogFragment;
import ctrip.android.ctblogin.widget.LoginPrivacyPolicyDialogFragment;
import ctrip.android.ctbloginlib.cache.BLoginSessionCache;
import ctrip.android.ctbloginlib.event.BLoginEvents;
import ctrip.android.ctbloginlib.manager.CtripBLoginHttpManager;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.ctbloginlib.network.ResultModel;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as click listener for its own views and for the privacy dialog's buttons, so onClick
 * dispatches on view id. Every method first calls PatchProxy.proxy: when the result reports
 * isSupported, the method returns that result and skips its own body.
 */
public class CtripBLoginBaseFragment extends CtripBLoginBaseFragmentV2 implements View.OnClickListener {
    /**
     * Static redirect handed to each PatchProxy.proxy call in this class and its anonymous
     * listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RelativeLayout rlBLoginHead;
    protected LinearLayout ivBLoginBackL;

    protected RelativeLayout rlBLoginTitle;
    protected TextView tvBLoginTitle;
    protected TextView tvBLoginSubTitle;

    protected RelativeLayout rlBLoginAccount;
    protected EditText etBLoginAccount;
    protected ImageView ivBLoginAccountBtn;
    protected RelativeLayout rlBLoginPassword;
    protected EditText etBLoginPassword;
    protected ImageView ivBLoginCipherBtn;

    protected Button bBLoginBtn;
    protected TextView tvBLoginMiddle;
    protected TextView tvBLoginLeft;
    protected TextView tvBLoginRight;

    protected RelativeLayout rlBLoginFoot;
    protected RelativeLayout rlNeedSourceAccountCheck;
    protected TextView tvNeedSourceAccountCheck;
    protected RelativeLayout rlFootInfo;
    protected TextView tvServiceProtocol;
    protected TextView tvServicePolicy;
    protected ImageView ivSelectIcon;

    /**
     * Mirrors the source-account checkbox; initFootView and checkedSourceAccount keep it, the
     * checkbox background and the login model's need-source-account flag in step.
     */
    protected boolean bIsCheckedSourceAccount;
    /**
     * True while the password is shown in plain text; openEyes and closeEyes set it together with
     * the eye icon and input type, and onClick reads it to pick which one to call.
     */
    protected boolean bIsShowPsword;
    /**
     * Holds the account text read in preLogin; the jump methods put it into the next page's
     * arguments, so it is null until a login attempt has run.
     */
    protected String loginAccount;
    /**
     * In this class it is set only in the 501 branch of onEvent, keeping that login answer after
     * the fragment moves on to the binding page.
     */
    protected ResultModel loginResult;
    protected TextView changeBtn;
    protected LinearLayout lvBLoginAccountClean;
    /**
     * Null until showWithoutPermissionDialog first runs; onClick dismisses it when either dialog
     * button is tapped.
     */
    public LoginPrivacyPolicyDialogFragment privacyPolicyDialog;
    /**
     * Starts false, so the first login tap opens the privacy dialog unless the select icon was
     * tapped first; selectedProtocol and unselectedProtocol flip it together with the icon.
     */
    private boolean isSelectedProtocol;
    /**
     * These tags name loading dialogs in the fragment manager, so a later removeFragment with the
     * same tag closes the matching one, as onEvent does with the SMLOGIN tag once a login answer
     * arrives.
     */
    protected final String TAG_DIALOG_LOADING_SMLOGIN = "TAG_DIALOG_LOADING_SMLOGIN";
    protected final String TAG_DIALOG_LOADING_SMGETACCOUNTINFO = "TAG_DIALOG_LOADING_SMGETACCOUNTINFO";
    protected final String TAG_DIALOG_LOADING_SENDMESSAGEBYPHONE = "TAG_DIALOG_LOADING_SENDMESSAGEBYPHONE";
    protected final String TAG_DIALOG_LOADING_VALIDATEMOBILEPHONE = "TAG_DIALOG_LOADING_VALIDATEMOBILEPHONE";
    protected final String TAG_DIALOG_LOADING_SMRESETPASSWORD = "TAG_DIALOG_LOADING_SMRESETPASSWORD";
    protected final String TAG_DIALOG_LOADING_SMMOBILELOGIN = "TAG_DIALOG_LOADING_SMMOBILELOGIN";
    protected final String TAG_DIALOG_LOADING_CHECKPHONECODE = "TAG_DIALOG_LOADING_CHECKPHONECODE";
    protected final String TAG_DIALOG_LOADING_SMTOKENLOGIN = "TAG_DIALOG_LOADING_SMTOKENLOGIN";
    protected final String TAG_DIALOG_LOADING_SMCHANGEMOBILE = "TAG_DIALOG_LOADING_SMCHANGEMOBILE";
    protected final String TAG_DIALOG_LOADING_SMSENDEMAIL = "TAG_DIALOG_LOADING_SMSENDEMAIL";
    protected final String TAG_DIALOG_LOADING_CHECKEMAILCODE = "TAG_DIALOG_LOADING_CHECKEMAILCODE";
    protected final String TAG_DIALOG_LOADING_SMCHANGEEMAIL = "TAG_DIALOG_LOADING_SMCHANGEEMAIL";

    /**
     * Page identifier; initPage sets it before any view work, and a subclass overrides initPage to
     * set its own.
     */
    protected String PageCode = "";

    /**
     * Static factory that attaches the given bundle as the fragment's arguments.
     */
    public static CtripBLoginBaseFragment getNewInstance(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 12020,
                new Class[]{Bundle.class});
        if (result.isSupported) {
            return (CtripBLoginBaseFragment) result.result;
        }
        CtripBLoginBaseFragment baseFragment = new CtripBLoginBaseFragment();
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

    /**
     * Opens the password page. With isFromThreeLogin true (the 401 login answer) it also passes
     * the typed account name; from the right-hand link it passes only isFirstLogin set to false.
     */
    private void jumpGetPwdFragment(boolean isFromThreeLogin) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFromThreeLogin ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 12047, new Class[]{boolean.class}).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirstLogin", isFromThreeLogin);
        if (isFromThreeLogin) {
            bundle.putString("accountName", loginAccount);
        }
        Fragment fragment = CtripBLoginGetPasswordFragment.getNewInstance(bundle);
        if (null != fragment) {
            CtripFragmentExchangeController.addFragment(getFragmentManager(), fragment, fragment.getTag());
        }
    }

    /**
     * Opens the mobile binding page with the account from the last login attempt; onEvent calls it
     * after a 501 answer, once that answer's bticket has been stored.
     */
    private void jumpMobileBindFragment() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12046, new Class[]{}).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("accountName", loginAccount);
        Fragment fragment = CtripBLoginBindMobileFragment.getNewInstance(bundle);
        if (null != fragment) {
            CtripFragmentExchangeController.addFragment(getFragmentManager(), fragment, fragment.getTag());
        }
    }


    /**
     * Opens the mobile dynamic-password login page with loginAccount in its arguments; it is
     * reached from the left-hand link, so the account is null if no login was attempted yet.
     */
    private void jumpMobileLoginFragment() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12045, new Class[]{}).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("accountName", loginAccount);
        Fragment fragment = CtripBLoginMobileFragment.getNewInstance(bundle);
        if (null != fragment) {
            CtripFragmentExchangeController.addFragment(getFragmentManager(), fragment, fragment.getTag());
        }
    }

    /**
     * Runs the slide verification and, on success, sends the password login with the session ID
     * the check returns. The host activity must be the login activity, or the cast throws. The
     * request's answer is not returned here; it arrives later as an SMLoginEvent.
     */
    private void slideCheckAndLogin(final String loginAccount, final String loginPwd) {
        if (PatchProxy.proxy(new Object[]{loginAccount, loginPwd}, this, changeQuickRedirect, false, 12042,
                new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        final ISlideCheckAPI slideCheckUtil = ((CtripBLoginActivity) getActivity()).getISlideCheckByLogin();
        CtripBLoginManager.getInstance().setDeviceInfoConfig(slideCheckUtil);
        // When isSetDeviceConfig reports false, nothing further happens: no dialog, no request and
        // no message.
        if (slideCheckUtil.isSetDeviceConfig()) {
            LoadingProgressDialogFragment dialog = null;
            // This first loading dialog has an empty tag and is handed to sendRequest along with
            // the listener; it is created only when the model's isShowLoading is on, and is null
            // otherwise.
            if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                dialog = LoadingProgressDialogFragment.showLoading(getFragmentManager(), "", "");
            }
            slideCheckUtil.sendRequest(new SlideUtil.CheckLoginListener() {
                @Override
                public void onFail(String msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12059,
                            new Class[]{String.class}).isSupported) {
                        return;
                    }
                    CommonUtil.showToast(msg);
                }

                @Override
                public void onSuccess(String sessionID, String userName) {
                    if (PatchProxy.proxy(new Object[]{sessionID, userName}, this, changeQuickRedirect, false, 12058,
                            new Class[]{String.class, String.class}).isSupported) {
                        return;
                    }
                    // A second loading dialog, tagged TAG_DIALOG_LOADING_SMLOGIN, covers the login
                    // request; onEvent removes it by that tag when the answer comes.
                    if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowLoading()) {
                        LoadingProgressDialogFragment.showLoading(getFragmentManager(), TAG_DIALOG_LOADING_SMLOGIN,
                                "");
                    }
                    // Uses the parameters captured by the closure, not the loginAccount field;
                    // when called from preLogin both hold the same account.
                    CtripBLoginHttpManager.getInstance().sendSMLogin(sessionID, loginAccount, loginPwd);
                }

                @Override
                public void onCancel() {

                }
            }, dialog, Env.isTestEnv());
        }
    }

    /**
     * Subclasses override this to supply their own layout; onCreateView inflates whatever it
     * returns.
     */
    public int getLayout() {
        return R.layout.best_login_for_base_layout;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12035, new Class[]{View.class})
                .isSupported) {
            return;
        }
        // Ids from the privacy dialog arrive here too, because showWithoutPermissionDialog
        // registers this fragment as the dialog's click listener.
        int id = view.getId();
        if (id == R.id.ivBLoginBackL) {
            sendKeyBackEvent();
        } else if (id == R.id.tvBLoginLeft) {
            onClickLoginLeft();
        } else if (id == R.id.tvBLoginRight) {
            onClickLoginRight();
        } else if (id == R.id.bBLoginBtn) {
            onClickLogin();
        } else if (id == R.id.ivBLoginCipherBtn) {
            // Each tap flips the password between hidden and shown, based on bIsShowPsword.
            if (!bIsShowPsword) {
                openEyes();
            } else {
                closeEyes();
            }
        } else if (id == R.id.rlNeedSourceAccountCheck) {
            // Each tap toggles the source-account checkbox; checkedSourceAccount also writes the
            // new state to the login model.
            if (!bIsCheckedSourceAccount) {
                checkedSourceAccount(true);
            } else {
                checkedSourceAccount(false);
            }
        } else if (id == R.id.tvServiceProtocol) {
            // Both links open the same web page through the schema utility; the policy link adds a
            // page-type parameter.
            CtripSchemaUtil.openUrl(getActivity(),
                    "https://m.booking-portal.example/webapp/vbk/privacyandcontract?isHideNavBar=YES", null);
        } else if (id == R.id.tvServicePolicy) {
            CtripSchemaUtil.openUrl(getActivity(),
                    "https://m.booking-portal.example/webapp/vbk/privacyandcontract?pagetype=2&isHideNavBar=YES",
                    null);
        } else if (id == R.id.ivSelectIcon) {
            if (isSelectedProtocol) {
                unselectedProtocol();
            } else {
                selectedProtocol();
            }
        } else if (id == R.id.tvDialogLeftBtn) {
            if (null != privacyPolicyDialog) {
                privacyPolicyDialog.dismiss();
            }
        } else if (id == R.id.tvDialogRightBtn) {
            // The protocol is selected before onClickLogin runs, so the login goes straight to
            // preLogin instead of opening the dialog again; the dialog is dismissed afterwards.
            selectedProtocol();
            onClickLogin();
            if (null != privacyPolicyDialog) {
                privacyPolicyDialog.dismiss();
            }
        } else if (id == R.id.lvBLoginAccountClean) {
            // Clearing the text fires the account watcher, which hides this clean button again.
            if (null != etBLoginAccount) {
                etBLoginAccount.setText("");
            }
        }
    }

    /**
     * Login entry point for both the login button and the dialog's right button: without the
     * protocol ticked it shows the privacy dialog, otherwise it validates and logs in.
     */
    public void onClickLogin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12037, new Class[]{}).isSupported) {
            return;
        }
        if (!isSelectedProtocol) {
            showWithoutPermissionDialog();
        } else {
            preLogin();
        }
    }

    public void onClickLoginMiddle() {

    }

    /**
     * Handles the left link under the login button; subclasses can override it to change where the
     * link leads.
     */
    public void onClickLoginLeft() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12043, new Class[]{}).isSupported) {
            return;
        }
        jumpMobileLoginFragment();
    }

    public void onClickLoginRight() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12044, new Class[]{}).isSupported) {
            return;
        }
        jumpGetPwdFragment(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12021,
                new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 12022,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (result.isSupported) {
            return (View) result.result;
        }
        // The layout is inflated without a parent, then the three init hooks run in order:
        // initPage, then initViewID fills the view fields, then initView, which needs those
        // fields.
        View baseView = inflater.inflate(getLayout(), null);
        initPage();
        initViewID(baseView);
        initView();
        return baseView;
    }

    /**
     * Delivered on the main thread, and only while this fragment is registered on the event bus,
     * which onResume, onPause and onHiddenChanged manage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BLoginEvents.SMLoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12053,
                new Class[]{BLoginEvents.SMLoginEvent.class}).isSupported) {
            return;
        }
        // The tagged loading dialog is removed first, so it closes on every outcome, including
        // failures.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), TAG_DIALOG_LOADING_SMLOGIN);
        if (event.success) {
            if (null != event.result) {
                // returnCode 0 saves the session and calls loginCallback; 401 opens the password
                // page with the account; 501 stores the answer and its bticket, then opens the
                // mobile binding page; any other code shows the server message.
                if (0 == event.result.returnCode) {
                    completeLogin(event.result);
                } else if (401 == event.result.returnCode) {
                    jumpGetPwdFragment(true);
                } else if (501 == event.result.returnCode) {
                    loginResult = event.result;
                    CtripBLoginManager.getInstance().updateLoginBTicket(
                            (null == event.result.bticket) ? "" : event.result.bticket);
                    jumpMobileBindFragment();
                } else {
                    CommonUtil.showToast(event.result.message);
                }
            } else {
                // A successful event with no result and an unsuccessful event each show their own
                // fixed error toast.
                CommonUtil.showToast("请求失败");
            }
        } else {
            CommonUtil.showToast("请求异常");
        }
    }

    /**
     * Writes the session only when the result carries both a buid and a bticket; for example, a
     * result with buid set and bticket empty returns without touching the stored session. bduid,
     * cticket and cuid may be null and are stored as empty strings. The login status is set last,
     * after all IDs and tickets are saved.
     */
    public void saveLoginStatus(ResultModel result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12055,
                new Class[]{ResultModel.class}).isSupported) {
            return;
        }
        if (null == result || StringUtil.emptyOrNull(result.buid) || StringUtil.emptyOrNull(result.bticket)) {
            return;
        }
        CtripBLoginManager.getInstance().updateLoginBTicket((null == result.bticket) ? "" : result.bticket);
        CtripBLoginManager.getInstance().updateLoginBUID((null == result.buid) ? "" : result.buid);
        CtripBLoginManager.getInstance().updateLoginBDUID((null == result.bduid) ? "" : result.bduid);
        CtripBLoginManager.getInstance().updateLoginCTicket((null == result.cticket) ? "" : result.cticket);
        CtripBLoginManager.getInstance().updateLoginCUID((null == result.cuid) ? "" : result.cuid);
        CtripBLoginManager.getInstance().updateLoginStatus(BLoginSessionCache.LoginStatusEnum.STATUS_LOGIN);
    }

    /**
     * Hiding unregisters and showing registers, so a page covered by another one stops receiving
     * login events.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                12049, new Class[]{boolean.class}).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);

        // The five listed page types keep their registration unchanged when hidden or shown, and
        // leave it to onResume and onPause.
        if (this instanceof CtripBLoginGetPasswordFragment || this instanceof CtripBLoginNewPasswordFragment ||
                this instanceof CtripBLoginMobileFragment || this
                instanceof CtripBLoginBindEmailFragment || this instanceof CtripBLoginBindMobileFragment) {
            return;
        }
        if (hidden) {
            CtripEventBus.unregister(this);
        } else {
            CtripEventBus.register(this);
        }
    }

    /**
     * Unregisters on every pause; onResume registers again only when the page is not hidden.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12051, new Class[]{}).isSupported) {
            return;
        }
        super.onPause();
        CtripEventBus.unregister(this);

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12050, new Class[]{}).isSupported) {
            return;
        }
        super.onResume();
        // A page covered by another (hidden) registers when it is shown again (onHiddenChanged).
        if (!isHidden())
            CtripEventBus.register(this);
    }

    /**
     * Checks the input, then starts the slide check. The account goes into loginAccount before any
     * check, so it is kept even when the password check fails. An empty account stops before the
     * password is read; each failure shows a toast and sends nothing.
     */
    public void preLogin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12038, new Class[]{}).isSupported) {
            return;
        }
        loginAccount = etBLoginAccount.getText().toString();
        if (StringUtil.emptyOrNull(loginAccount)) {
            CommonUtil.showToast("请输入用户名");
            return;
        }

        if (StringUtil.emptyOrNull(etBLoginPassword.getText().toString())) {
            CommonUtil.showToast("请输入密码");
            return;
        }

        slideCheckAndLogin(loginAccount, etBLoginPassword.getText().toString());
    }

    /**
     * Builds a new privacy dialog on each call and replaces the previous reference; its buttons
     * report to onClick through this listener.
     */
    public void showWithoutPermissionDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12036, new Class[]{}).isSupported) {
            return;
        }
        privacyPolicyDialog = new LoginPrivacyPolicyDialogFragment.PrivacyPolicyDialogBuilder()
                .createPrivacyPolicyDialog();
        privacyPolicyDialog.setOnClickListener(this);
        privacyPolicyDialog.show(getFragmentManager(), "LoginPrivacyPolicyDialogFragment");
    }

    /**
     * Sets the icon and the flag together; the flag decides whether onClickLogin shows the dialog
     * or logs in.
     */
    public void unselectedProtocol() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12034, new Class[]{}).isSupported) {
            return;
        }
        ivSelectIcon.setImageResource(R.drawable.ic_b_login_unselected);
        isSelectedProtocol = false;
    }

    /**
     * Extends the header by the status bar height and makes the status bar transparent in light
     * mode, only while the page is visible and transparency is supported.
     */
    @Override
    public void updateStatusBar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12052, new Class[]{}).isSupported) {
            return;
        }
        // Returns early before initViewID has run, while rlBLoginHead is still null.
        if (rlBLoginHead == null) {
            return;
        }
        if (!isHidden() && CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            statusBarHeight = CtripStatusBarUtil.getStatusBarHeight(rlBLoginHead.getContext());
            LinearLayout.LayoutParams layoutParams
                    = (LinearLayout.LayoutParams) rlBLoginHead.getLayoutParams();
            if (null != layoutParams) {
                // Header height is 44 dp converted to pixels plus the status bar; for example, if
                // the conversion gives 132 and the status bar is 72 pixels, the header becomes 204
                // pixels.
                layoutParams.height = DeviceUtil.getPixelFromDip(44.0F) + statusBarHeight;
            }
            rlBLoginHead.setLayoutParams(layoutParams);
            CtripStatusBarUtil.setTransparentForWindow(getActivity());
            CtripStatusBarUtil.setStatusBarLightMode(getActivity(), true);
        }
    }

    /**
     * Generic view lookup; the caller's assignment chooses T. Any exception from findViewById is
     * printed and gives null. Because the cast to T is erased, a view of the wrong type fails at
     * the caller's assignment, not inside this try.
     */
    public <T extends View> T $(View rootView, @IdRes int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView, id}, this, changeQuickRedirect, false,
                12024, new Class[]{View.class, int.class});
        if (result.isSupported) {
            return (T) result.result;
        }
        try {
            return (T) rootView.findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills every view field from the inflated root; an id missing from a subclass layout leaves
     * its field null.
     */
    public void initViewID(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12023, new Class[]{View.class})
                .isSupported) {
            return;
        }
        rlBLoginHead = (RelativeLayout) $(view, R.id.rlBLoginHead);
        ivBLoginBackL = (LinearLayout) $(view, R.id.ivBLoginBackL);

        rlBLoginTitle = $(view, R.id.rlBLoginTitle);
        tvBLoginTitle = $(view, R.id.tvBLoginTitle);
        tvBLoginSubTitle = $(view, R.id.tvBLoginSubTitle);

        rlBLoginAccount = $(view, R.id.rlBLoginAccount);
        etBLoginAccount = $(view, R.id.etBLoginAccount);
        ivBLoginAccountBtn = $(view, R.id.ivBLoginAccountBtn);

        rlBLoginPassword = $(view, R.id.rlBLoginPassword);
        etBLoginPassword = $(view, R.id.etBLoginPassword);
        ivBLoginCipherBtn = $(view, R.id.ivBLoginCipherBtn);

        bBLoginBtn = $(view, R.id.bBLoginBtn);
        tvBLoginMiddle = $(view, R.id.tvBLoginMiddle);

        tvBLoginLeft = $(view, R.id.tvBLoginLeft);
        tvBLoginRight = $(view, R.id.tvBLoginRight);

        rlBLoginFoot = $(view, R.id.rlBLoginFoot);
        rlNeedSourceAccountCheck = $(view, R.id.rlNeedSourceAccountCheck);
        tvNeedSourceAccountCheck = $(view, R.id.tvNeedSourceAccountCheck);
        rlFootInfo = $(view, R.id.rlFootInfo);
        tvServiceProtocol = (TextView) $(view, R.id.tvServiceProtocol);
        tvServicePolicy = $(view, R.id.tvServicePolicy);
        ivSelectIcon = $(view, R.id.ivSelectIcon);

        changeBtn = $(view, R.id.changeBtn);
        lvBLoginAccountClean = $(view, R.id.lvBLoginAccountClean);
    }

    /**
     * Wires clicks, then runs the section hooks in order. setOnClickListener skips null views, but
     * the hooks use their views directly, so a subclass whose layout lacks a view must override
     * the hook that touches it.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12025, new Class[]{}).isSupported) {
            return;
        }
        setOnClickListener(lvBLoginAccountClean);
        setOnClickListener(changeBtn);
        setOnClickListener(ivBLoginBackL);
        setOnClickListener(ivBLoginCipherBtn);
        setOnClickListener(ivBLoginAccountBtn);
        setOnClickListener(tvBLoginLeft);
        setOnClickListener(tvBLoginRight);
        setOnClickListener(bBLoginBtn);
        setOnClickListener(rlNeedSourceAccountCheck);
        setOnClickListener(tvServiceProtocol);
        setOnClickListener(tvServicePolicy);
        setOnClickListener(ivSelectIcon);

        initHeadView();
        initTitleView();

        initEditView();
        initAccountEditWatch();
        initLoginBtnView();
        initBelowLoginView();
        initFootView();

        // The underline flag is added to the paint's existing flags.
        tvServiceProtocol.getPaint().setFlags(tvServiceProtocol.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvServicePolicy.getPaint().setFlags(tvServicePolicy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线

        // Both views start hidden; the account watcher shows the clean button later, when the
        // field has text.
        if (null != changeBtn) {
            changeBtn.setVisibility(View.GONE);
        }
        if (null != lvBLoginAccountClean) {
            lvBLoginAccountClean.setVisibility(View.GONE);
        }
    }

    /**
     * Runs before any view exists, so overrides should set only page data.
     */
    public void initPage() {
        PageCode = "best_login_base";
    }

    /**
     * Sets the back button's listener a second time after initView's null-safe call; this direct
     * call needs ivBLoginBackL to be non-null.
     */
    public void initHeadView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12026, new Class[]{}).isSupported) {
            return;
        }
        ivBLoginBackL.setOnClickListener(this);
    }

    /**
     * Default title setup; subclasses override it to show their own title and subtitle.
     */
    public void initTitleView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12027, new Class[]{}).isSupported) {
            return;
        }
        rlBLoginTitle.setVisibility(View.VISIBLE);
        tvBLoginTitle.setText("V-BOOKING账号登录");
        tvBLoginSubTitle.setVisibility(View.GONE);
    }

    /**
     * Shows both fields, hides the account button, and starts with the password masked through
     * closeEyes, which also sets bIsShowPsword to false.
     */
    public void initEditView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12028, new Class[]{}).isSupported) {
            return;
        }
        rlBLoginAccount.setVisibility(View.VISIBLE);
        rlBLoginPassword.setVisibility(View.VISIBLE);
        ivBLoginAccountBtn.setVisibility(View.GONE);
        closeEyes();
    }

    /**
     * Shows the clean button only when the account field has text, and on focus changes only while
     * the field is focused.
     */
    public void initAccountEditWatch() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12029, new Class[]{}).isSupported) {
            return;
        }
        // Skips both listeners when the field or the clean button is absent from the layout.
        if (null == etBLoginAccount || null == lvBLoginAccountClean) {
            return;
        }

        etBLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 12056,
                        new Class[]{Editable.class}).isSupported) {
                    return;
                }
                // Reacts to any text change, focused or not; for example, typing one letter shows
                // the button and deleting it hides it again.
                if (!StringUtil.emptyOrNull(etBLoginAccount.getText().toString())) {
                    lvBLoginAccountClean.setVisibility(View.VISIBLE);
                } else {
                    lvBLoginAccountClean.setVisibility(View.GONE);
                }
            }
        });

        etBLoginAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(focus ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 12057, new Class[]{View.class, boolean.class}).isSupported) {
                    return;
                }
                if (focus) {
                    if (!StringUtil.emptyOrNull(etBLoginAccount.getText().toString())) {
                        lvBLoginAccountClean.setVisibility(View.VISIBLE);
                    } else {
                        lvBLoginAccountClean.setVisibility(View.GONE);
                    }
                } else {
                    // Losing focus always hides the button, whatever the text.
                    lvBLoginAccountClean.setVisibility(View.GONE);
                }
            }
        });
    }

    public void initLoginBtnView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12030, new Class[]{}).isSupported) {
            return;
        }
        bBLoginBtn.setVisibility(View.VISIBLE);
        bBLoginBtn.setText("登录");
    }

    /**
     * Shows the left and right links under the button and hides the middle one; onClickLoginLeft
     * and onClickLoginRight handle their taps.
     */
    public void initBelowLoginView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12031, new Class[]{}).isSupported) {
            return;
        }
        tvBLoginLeft.setVisibility(View.VISIBLE);
        tvBLoginRight.setVisibility(View.VISIBLE);
        tvBLoginMiddle.setVisibility(View.GONE);
        tvBLoginLeft.setText("手机动态密码登录");
        tvBLoginRight.setText("忘记密码");
    }

    public void initFootView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12032, new Class[]{}).isSupported) {
            return;
        }
        rlBLoginFoot.setVisibility(View.VISIBLE);
        // The checkbox appears only when the model allows it. Its starting state comes from the
        // model's default and is written back to the model at once, so the model matches the
        // screen even if the user never taps it.
        if (CtripBLoginManager.getInstance().getCtripBLoginModel().isShowSourceAccount()) {
            if (CtripBLoginManager.getInstance().getCtripBLoginModel().isSourceDefaultState()) {
                tvNeedSourceAccountCheck.setBackgroundResource(R.drawable.best_login_need_source_checked_shape);
                bIsCheckedSourceAccount = true;
            } else {
                tvNeedSourceAccountCheck.setBackgroundResource(R.drawable.best_login_need_source_shape);
                bIsCheckedSourceAccount = false;
            }
            rlNeedSourceAccountCheck.setVisibility(View.VISIBLE);
            CtripBLoginManager.getInstance().getCtripBLoginModel().setIsNeedSourceAccount(bIsCheckedSourceAccount);
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space in the layout.
            rlNeedSourceAccountCheck.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the icon and the flag together; onClick's right dialog button calls it before
     * onClickLogin so the login goes ahead.
     */
    public void selectedProtocol() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12033, new Class[]{}).isSupported) {
            return;
        }
        ivSelectIcon.setImageResource(R.drawable.ic_b_login_selected);
        isSelectedProtocol = true;
    }

    /**
     * Updates the checkbox background and flag, then writes the flag to the login model, so the
     * model always follows the last tap.
     */
    public void checkedSourceAccount(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 12041, new Class[]{boolean.class}).isSupported) {
            return;
        }
        if (isChecked) {
            tvNeedSourceAccountCheck.setBackgroundResource(R.drawable.best_login_need_source_checked_shape);
            bIsCheckedSourceAccount = true;
        } else {
            tvNeedSourceAccountCheck.setBackgroundResource(R.drawable.best_login_need_source_shape);
            bIsCheckedSourceAccount = false;
        }
        CtripBLoginManager.getInstance().getCtripBLoginModel().setIsNeedSourceAccount(bIsCheckedSourceAccount);
    }

    /**
     * Saves the session first, then runs the inherited loginCallback; if saveLoginStatus returns
     * early for a missing buid or bticket, loginCallback still runs.
     */
    public void completeLogin(ResultModel result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12054,
                new Class[]{ResultModel.class}).isSupported) {
            return;
        }
        saveLoginStatus(result);
        loginCallback();
    }

    /**
     * Null-safe helper, so views absent from a subclass layout are skipped.
     */
    public void setOnClickListener(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12048, new Class[]{View.class})
                .isSupported) {
            return;
        }
        if (null != v) {
            v.setOnClickListener(this);
        }
    }

    /**
     * Shows the password in plain text and records the state, so the next eye tap hides it again.
     */
    public void openEyes() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12039, new Class[]{}).isSupported) {
            return;
        }
        ivBLoginCipherBtn.setImageResource(R.drawable.best_login_open_eyes);
        etBLoginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//密码可见
        bIsShowPsword = true;
    }

    /**
     * Masks the password using the text class with the password variation; runs at setup from
     * initEditView and on eye taps.
     */
    public void closeEyes() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12040, new Class[]{}).isSupported) {
            return;
        }
        ivBLoginCipherBtn.setImageResource(R.drawable.best_login_close_eyes);
        etBLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码不可见
        bIsShowPsword = false;
    }
}
