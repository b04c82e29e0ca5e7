/*
 * Lets a user who signed in through a third-party account link it to an existing account by
 * entering that account's name and password. Tapping the bind button checks that both fields are
 * filled and that the network is up. It then shows a progress dialog that cannot be cancelled and
 * sends the bind request, using the third-party token and type kept in ThirdLoginUtil. A
 * successful bind requests the user summary with the returned ticket under the THIRD_PART scene.
 * The activity listens on the event bus only between onStart and onStop, and its
 * GetMemberTaskEvent handler either signs the user out on a forced password change or saves the
 * login and closes the screen.
 */
package ctrip.android.view.thirdlogin.binder;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.R;
import ctrip.android.login.businessBean.ThirdPartBindAndLoginResponse;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.enums.LoginWayEnum;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.interfaces.ILoginSenderInterface;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.view.manager.SubTaskType;
import ctrip.android.view.manager.TaskType;
import ctrip.android.view.thirdlogin.util.ThirdLoginUtil;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定账号activity
 */
public class AccountBindActivity extends CtripBaseActivity implements CtripHandleDialogFragmentEvent {
    public static final String KEY_UID = "uid";
    public static final String KEY_PWD = "password";
    public static final String NAME_OR_PASSWORD_ERROR = "name or password error";
    /**
     * Dialog tag that onPositiveBtnClick matches before it starts a phone call to the channel
     * number.
     */
    public static final String NETWORK_NOTAVAILABLE = "net_notavailable";
    /**
     * Passed to every PatchProxy.proxy call of the outer class; each anonymous class below
     * declares its own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CtripTitleView mTitleView;
    private CtripEditableInfoBar mAccountEditableInfoBar, mPasswordEditableInfoBar;
    private Button mAccountBindButton;

    //登录等待框
    private CtripBaseDialogFragmentV2 loginLoadingDialig;

    /**
     * Attached only to the bind button in bindView; both fields are read at tap time, not cached.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // When the proxy reports the call as supported, the method returns at once and its own
            // body is skipped; every method in this class starts with this same guard.
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27128, new Class[]{View.class}).isSupported) {
                return;
            }
            int i = v.getId();
            if (i == R.id.account_bind_button) {
                String userId = mAccountEditableInfoBar.getEditorText();
                String passwd = mPasswordEditableInfoBar.getEditorText();
                LogUtil.d("tag", "userId:" + userId);
                bindAccount(userId, passwd);
            }

        }
    };
    /**
     * All three callbacks are empty, so taps on the title bar have no effect on this screen.
     */
    private CtripTitleView.OnTitleClickListener mTitleClickListener = new CtripTitleView.OnTitleClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLogoClick(View v) {

        }

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onButtonClick(View v) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27116, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before bindView, because its findViewById lookups resolve against
        // this content view.
        setContentView(R.layout.common_account_bind);
        bindView();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27117, new Class[0]).isSupported) {
            return;
        }
        super.onStart();
        // Registration lasts only while the activity is started, so a GetMemberTaskEvent posted
        // while it is stopped is not received by this instance.
        CtripEventBus.register(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27118, new Class[0]).isSupported) {
            return;
        }
        super.onStop();
        CtripEventBus.unregister(this);
    }

    /**
     * 初始化组件
     */
    private void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27119, new Class[0]).isSupported) {
            return;
        }
        mTitleView = (CtripTitleView) findViewById(R.id.bind_title_view);
        mAccountEditableInfoBar = (CtripEditableInfoBar) findViewById(R.id.account_edInfoBar);
        mPasswordEditableInfoBar = (CtripEditableInfoBar) findViewById(R.id.password_edInfoBar);
        // Both labels get the same 75dp width, converted to pixels, so the two input fields line
        // up.
        mAccountEditableInfoBar.setLabelWidth(DeviceUtil.getPixelFromDip(75));
        mPasswordEditableInfoBar.setLabelWidth(DeviceUtil.getPixelFromDip(75));
        mAccountBindButton = (Button) findViewById(R.id.account_bind_button);
        mAccountBindButton.setOnClickListener(mOnClickListener);
        mTitleView.setOnTitleClickListener(mTitleClickListener);
    }

    /**
     * 监听获取会员任务事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvents.GetMemberTaskEvent getMemberTaskEvent) {
        if (PatchProxy.proxy(new Object[]{getMemberTaskEvent}, this, changeQuickRedirect, false, 27120, new Class[]{LoginEvents.GetMemberTaskEvent.class}).isSupported) {
            return;
        }
        // Events from other scenes are ignored; THIRD_PART is the scene passed to
        // sendGetUserSummary further down.
        if (SceneType.THIRD_PART != getMemberTaskEvent.getSceneType()) {
            return;
        }

        // Dismissed before branching, because every branch ends in finish, through either
        // showSecurtyDialog or completeBind.
        hideBindDialog();

        // Both codes must match, so CHANGE_PASSWORD with any subtype other than FORCE still goes
        // to completeBind; a failed event also ends in completeBind with the event's user model.
        if (getMemberTaskEvent.success) {
            if (StringUtil.equals(getMemberTaskEvent.response.taskType, TaskType.CHANGE_PASSWORD.getCode())
                    && StringUtil.equals(getMemberTaskEvent.response.subTaskType, SubTaskType.FORCE.getCode())) {
                showSecurtyDialog(getMemberTaskEvent);
                return;
            }
            completeBind(getMemberTaskEvent.getLoginUserInfoViewModel(), getMemberTaskEvent.getLogWidgetType());
        } else {
            completeBind(getMemberTaskEvent.getLoginUserInfoViewModel(), getMemberTaskEvent.getLogWidgetType());
        }
    }

    /**
     * 绑定完成之后回调,保存登录信息并关闭页面
     */
    private void completeBind(LoginUserInfoViewModel userModel, LoginWidgetTypeEnum widgetType) {
        if (PatchProxy.proxy(new Object[]{userModel, widgetType}, this, changeQuickRedirect, false, 27122, new Class[]{LoginUserInfoViewModel.class, LoginWidgetTypeEnum.class}).isSupported) {
            return;
        }
        // Hands the event's user model to the login sender with true, reads the current user back
        // from CtripLoginManager only for the debug log, sets the third-party success flag and
        // closes the screen.
        LoginSender.getInstance().handleLoginSuccessResponse(userModel, true);
        LoginUserInfoViewModel userVo = CtripLoginManager.getUserModel();
        LogUtil.d("tag", "success userId: " + userVo.userID + "userName: " + userVo.userName);
        CtripLoginManager.setThirdLoginSuccess(true);
        finish();
    }

    /**
     * 绑定账号
     */
    private void bindAccount(String bindAccount, String bindPassword) {
        if (PatchProxy.proxy(new Object[]{bindAccount, bindPassword}, this, changeQuickRedirect, false, 27123, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        // The account is checked first, so with both fields blank only the account prompt appears
        // and no request is sent.
        if (StringUtil.emptyOrNull(bindAccount)) {
            CommonUtil.showToast("请输入账号");
            return;
        }
        if (StringUtil.emptyOrNull(bindPassword)) {
            CommonUtil.showToast("请输入密码");
            return;
        }

        sendBindThirdAccountService(bindAccount, bindPassword);

    }

    /**
     * 绑定安全性问题
     */
    private void showSecurtyDialog(LoginEvents.GetMemberTaskEvent getMemberTaskEvent) {
        if (PatchProxy.proxy(new Object[]{getMemberTaskEvent}, this, changeQuickRedirect, false, 27121, new Class[]{LoginEvents.GetMemberTaskEvent.class}).isSupported) {
            return;
        }
        // Shows the server's task description, logs out so the just-bound session is not kept, and
        // closes the screen.
        CommonUtil.showToast(getMemberTaskEvent.response.taskDesc);
        LoginUtil.logOut();
        finish();
    }

    /**
     * 发送绑定账号
     */
    private void sendBindThirdAccountService(String bindAccount, String bindPassword) {
        if (PatchProxy.proxy(new Object[]{bindAccount, bindPassword}, this, changeQuickRedirect, false, 27126, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        // The network check runs before the dialog is shown, so an offline tap leaves no progress
        // dialog on screen.
        if (!NetworkStateUtil.checkNetworkState()) {
            CommonUtil.showToast(ResoucesUtils.getString(R.string.net_load_error));
            return;
        }

        // The dialog tag is the sender method's name; this tag never matches NETWORK_NOTAVAILABLE
        // in onPositiveBtnClick.
        showBindDialog("请稍后...", "sendBindCtripAccountThirdPartyLogin");


        // Access token, third-party type and entrance are read from ThirdLoginUtil's static fields
        // at send time, together with the entered credentials and the App login way.
        LoginSender.getInstance().sendBindCtripAccountThirdPartyLogin(ThirdLoginUtil.accessToken, bindAccount, bindPassword, ThirdLoginUtil.trdType,
                ThirdLoginUtil.loginEntranceEnum, LoginWayEnum.App, new ILoginSenderInterface() {
                    public static ChangeQuickRedirect changeQuickRedirect;


                    //第三方账号绑定帐号的结果回调
                    @Override
                    public void sendCallback(String callTag, BusinessResponseEntity responseEntity, SOTPClient.SOTPError error) {
                        if (PatchProxy.proxy(new Object[]{callTag, responseEntity, error}, this, changeQuickRedirect, false, 27129, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                            return;
                        }
                        // A non-null error is treated as a transport failure and falls to the
                        // generic network-error toast in the else branch.
                        if (error == null) {
                            ThirdPartBindAndLoginResponse response = (ThirdPartBindAndLoginResponse) responseEntity.getResponseBean();

                            // A missing bean or any nonzero result, for example 1, hides the
                            // dialog, clears the success flag and toasts LoginCacheBean's
                            // regMsgString rather than a message taken from this response.
                            if (response == null || response.result != 0) {
                                hideBindDialog();
                                LoginCacheBean cacheBean = LoginCacheBean.getInstance();
                                LogUtil.d("tag", "login error message:" + cacheBean.regMsgString);
                                CtripLoginManager.setThirdLoginSuccess(false);
                                CommonUtil.showToast(cacheBean.regMsgString);
                                LogUtil.d("tag", "bind account result fail message " + responseEntity.getErrorInfo() + "errcode:" + responseEntity.getErrorCode());
                                return;
                            }

                            //绑定成功,获取用户基本信息
                            LoginSender.getInstance().sendGetUserSummary(true, response.ticket, SceneType.THIRD_PART, LoginWidgetTypeEnum.OverseasLogin, new ILoginSenderInterface() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                //基本信息回调
                                @Override
                                public void sendCallback(String callTag, BusinessResponseEntity responseEntity, SOTPClient.SOTPError error) {
                                    if (PatchProxy.proxy(new Object[]{callTag, responseEntity, error}, this, changeQuickRedirect, false, 27130, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                                        return;
                                    }
                                    // Only failures are handled in this callback; on a successful
                                    // summary the dialog stays up here, and the screen closes once
                                    // onEvent receives a matching THIRD_PART event.
                                    if (error == null) {
                                        UserSummaryInfoResponse userSummaryResponse = (UserSummaryInfoResponse) responseEntity.getResponseBean();
                                        if (userSummaryResponse == null || userSummaryResponse.result != 0) {
                                            hideBindDialog();
                                            LoginCacheBean cacheBean = LoginCacheBean.getInstance();
                                            LogUtil.d("tag", "login error message:" + cacheBean.regMsgString);
                                            CtripLoginManager.setThirdLoginSuccess(false);
                                            CommonUtil.showToast(cacheBean.regMsgString);
                                            LogUtil.d("tag", "bind account result fail message " + responseEntity.getErrorInfo() + "errcode:" + responseEntity.getErrorCode());
                                        }
                                    } else {
                                        // Same handling as a failed bind transport: hide the
                                        // dialog, clear the success flag, show the network-error
                                        // string.
                                        hideBindDialog();
                                        CtripLoginManager.setThirdLoginSuccess(false);
                                        CommonUtil.showToast(ResoucesUtils.getString(R.string.net_load_error));
                                    }
                                }
                            });

                        } else {
                            hideBindDialog();
                            CtripLoginManager.setThirdLoginSuccess(false);
                            CommonUtil.showToast(ResoucesUtils.getString(R.string.net_load_error));
                        }
                    }


                });

    }

    /**
     * 显示绑定进度条
     */
    private void showBindDialog(String message, String tag) {
        if (PatchProxy.proxy(new Object[]{message, tag}, this, changeQuickRedirect, false, 27124, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, tag);
        // Back press, outside taps and business cancel are all disabled, so only hideBindDialog
        // removes this progress dialog.
        builder.setBackable(false).setSpaceable(false).setDialogContext(message).setBussinessCancleable(false);

        // Passing this activity as the handler routes the dialog's positive and negative clicks to
        // the callbacks at the end of this class.
        loginLoadingDialig = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }

    /**
     * 隐藏绑定进度条
     */
    private void hideBindDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27125, new Class[0]).isSupported) {
            return;
        }
        // The null check covers a hide before any show, such as a THIRD_PART event that arrives
        // without a prior bind tap.
        if (loginLoadingDialig != null) {
            loginLoadingDialig.dismiss();
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {
    
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 27127, new Class[]{String.class}).isSupported) {
            return;
        }
        // For this tag only, the channel number is fetched through the bus and then passed to the
        // bus call action; other tags do nothing.
        if (NETWORK_NOTAVAILABLE.equals(tag)) {
            Object number = Bus.callData(FoundationContextHolder.context, "call/getChannelNumber");
            Bus.callData(this, "call/goCall", this, number, null, null);
        }
    
    }

    /**
     * Negative clicks need no handling for any dialog on this screen.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {

    }
}
