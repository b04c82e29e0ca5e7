/*
 * Shows a screen offering a user who signed in with a third-party account two paths: open
 * AccountBindActivity to bind an existing account, or continue directly by having the server
 * auto-bind the third-party login. The continue path reads the shared ThirdLoginUtil fields, shows
 * a progress dialog that cannot be cancelled, and sends the auto-bind request. On a zero result it
 * requests the user summary for the returned ticket. Member-task results for the THIRD_PART scene
 * arrive over the event bus, which is registered only between onStart and onStop, and end either
 * in completeLogin or in a forced logout. Once CtripLoginManager's third-login flag is set, the
 * activity finishes, and onResume also finishes it whenever that flag is already true.
 */
package ctrip.android.view.thirdlogin.binder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.R;
import ctrip.android.login.businessBean.ThirdPartLoginResponse;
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
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CtripHandleDialogFragmentEvent because every dialog shown here passes this activity
 * as its handler, so button clicks on those dialogs come back to onPositiveBtnClick and
 * onNegtiveBtnClick with the dialog's tag.
 */
public class ToThirdAccountBindActivity extends CtripBaseActivity implements CtripHandleDialogFragmentEvent {
    /**
     * Passed to PatchProxy.proxy at the top of most methods; when that call reports isSupported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mNickNameTitle;
    private Button mToBindAccountButton;
    private Button mEnterCtripButton;
    /**
     * Holds the dialog most recently created by showLoginDialog so hideLoginDialog can dismiss it;
     * it stays null until the first show.
     */
    private CtripBaseDialogFragmentV2 loginLoadingDialig;

    /**
     * One listener serves both buttons and dispatches on the clicked view's id; ids other than the
     * two buttons are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27164, new Class[]{View.class}).isSupported) {
                return;
            }

            int id = v.getId();
            if (id == R.id.to_account_bind_button) {
                // Starts the bind screen without finishing this one; if the third-party login has
                // succeeded by the time the user comes back, onResume closes this screen.
                Intent intent = new Intent(ToThirdAccountBindActivity.this, AccountBindActivity.class);
                startActivity(intent);
            } else if (id == R.id.enter_ctrip_button) {
                // Goes through the static helper, which simply calls the private goToCtripHome on
                // this instance.
                onEnterCtripButtonClick(ToThirdAccountBindActivity.this);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27151, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindView, because findViewById returns null for views
        // that are not yet in the hierarchy, and initial needs mNickNameTitle already bound.
        setContentView(R.layout.common_to_account_bind);
        bindView();
        initial();
    }

    private void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27152, new Class[0]).isSupported) {
            return;
        }

        mNickNameTitle = (TextView) findViewById(R.id.nickNameTitle);
        mToBindAccountButton = (Button) findViewById(R.id.to_account_bind_button);
        mEnterCtripButton = (Button) findViewById(R.id.enter_ctrip_button);
        mToBindAccountButton.setOnClickListener(mOnClickListener);
        mEnterCtripButton.setOnClickListener(mOnClickListener);
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27154, new Class[0]).isSupported) {
            return;
        }

        super.onResume();

        // Returning to this screen after the login completed elsewhere, for example from the bind
        // screen, closes it instead of showing the choice again.
        if (CtripLoginManager.isThirdLoginSuccess()) {
            LogUtil.d("tag", "ToAccountBindActivity finished on Resume");
            finish();
        }
    }

    private void initial() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27153, new Class[0]).isSupported) {
            return;
        }

        // The title is nick_name_titel formatted with a per-platform label, e.g. qq gives the
        // resource string filled with "QQ用户"; wo leaves the layout's title untouched.
        switch (ThirdLoginUtil.trdType) {
            case qq:
                mNickNameTitle.setText(String.format(getString(
                        R.string.nick_name_titel), "QQ用户"));
                break;
            case sina:
                mNickNameTitle.setText(String.format(getString(
                        R.string.nick_name_titel), "微博用户"));
                break;
            case wo:

                break;
            case tp_baidu:
                mNickNameTitle.setText(String.format(getString(
                        R.string.nick_name_titel), "百度用户"));
                break;
            case meizu_app:
                mNickNameTitle.setText(String.format(getString(
                        R.string.nick_name_titel), "魅族用户"));
                break;
            // An unrecognised account type shows a load-failure toast and closes the screen at
            // once.
            default:
                CommonUtil.showToast("加载失败，请稍后重试");
                finish();
        }
    }

    private void hideLoginDialog() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27156, new Class[0]).isSupported) {
            return;
        }

        // Guards against calling dismiss before any dialog was ever shown.
        if (loginLoadingDialig != null) {
            loginLoadingDialig.dismiss();
        }
    }

    private void showLoginDialog(String dialogContext, String tag) {
        if (PatchProxy.proxy(new Object[]{dialogContext, tag}, this, changeQuickRedirect, false, 27155, new Class[]{String.class, String.class}).isSupported) {
            return;
        }

        // Back presses, outside taps and business cancel are all disabled, so the only way this
        // progress dialog closes is through hideLoginDialog; the tag identifies it to the dialog
        // manager.
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, tag);
        builder.setBackable(false);
        builder.setSpaceable(false);
        builder.setDialogContext(dialogContext);
        // Stores the returned fragment, replacing any earlier reference, so later dismissals act
        // on the newest dialog.
        loginLoadingDialig = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.setBussinessCancleable(false).creat(), null, this);
    }


    private void completeLogin(LoginUserInfoViewModel loginUserInfoViewModel, LoginWidgetTypeEnum type) {
        if (PatchProxy.proxy(new Object[]{loginUserInfoViewModel, type}, this, changeQuickRedirect, false, 27161, new Class[]{LoginUserInfoViewModel.class, LoginWidgetTypeEnum.class}).isSupported) {
            return;
        }

        //处理登录成功时逻辑
        LoginSender.getInstance().handleLoginSuccessResponse(loginUserInfoViewModel, true);

        LogUtil.d("tag", "userId:" + loginUserInfoViewModel.userID + "userName:" + loginUserInfoViewModel.userName);
        // Setting the flag before finish means any later onResume check on this class sees the
        // third-party login as finished.
        CtripLoginManager.setThirdLoginSuccess(true);
        finish();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27157, new Class[0]).isSupported) {
            return;
        }

        super.onStart();
        // Registration is tied to onStart/onStop, so a GetMemberTaskEvent posted while the
        // activity is stopped is not delivered here.
        CtripEventBus.register(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27158, new Class[0]).isSupported) {
            return;
        }

        super.onStop();
        CtripEventBus.unregister(this);
    }

    /**
     * 处理获取用户任务结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvents.GetMemberTaskEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27159, new Class[]{LoginEvents.GetMemberTaskEvent.class}).isSupported) {
            return;
        }

        // Ignores member-task events from other login scenes; the user-summary request sent from
        // goToCtripHome uses SceneType.THIRD_PART, so its results pass this check.
        if (SceneType.THIRD_PART != event.getSceneType())
            return;
        // The progress dialog is hidden for every THIRD_PART event before branching, so each
        // outcome below starts without it.
        hideLoginDialog();
        if (event.success) {
            // Only a CHANGE_PASSWORD task with FORCE subtype blocks the login; any other
            // successful task, and also a failed task lookup, still completes the login with the
            // event's user model.
            if (StringUtil.equals(event.response.taskType, TaskType.CHANGE_PASSWORD.getCode())
                    && StringUtil.equals(event.response.subTaskType, SubTaskType.FORCE.getCode())) {
                showSecurityDialog(event);
            } else {
                completeLogin(event.getLoginUserInfoViewModel(), event.getLogWidgetType());
            }
        } else {
            LogUtil.e("get member task failed");
            completeLogin(event.getLoginUserInfoViewModel(), event.getLogWidgetType());
        }
    }

    private void goToCtripHome() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27162, new Class[0]).isSupported) {
            return;
        }

        // Without a network connection nothing is sent and no progress dialog is shown, only a
        // toast.
        if (!NetworkStateUtil.checkNetworkState()) {
            CommonUtil.showToast("加载失败，请稍后重试");
            return;
        }
        showLoginDialog("请稍后...", "sendAutoBindThirdPartyLogin");
        // The token, account type and entrance come from the static ThirdLoginUtil fields; this is
        // the same trdType that initial used to choose the title.
        LoginSender.getInstance().sendAutoBindThirdPartyLogin(ThirdLoginUtil.accessToken, ThirdLoginUtil.trdType, ThirdLoginUtil.loginEntranceEnum, LoginWayEnum.App, new ILoginSenderInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void sendCallback(String tag, BusinessResponseEntity entity, SOTPClient.SOTPError error) {
                if (PatchProxy.proxy(new Object[]{tag, entity, error}, this, changeQuickRedirect, false, 27165, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                    return;
                }

                // Three outcomes follow: a transport error gives a generic toast; a null bean or
                // non-zero result goes to the error handling below; result 0 moves on to the
                // summary request.
                if (error == null) {
                    ThirdPartLoginResponse responseBean = (ThirdPartLoginResponse) entity.getResponseBean();
                    if (responseBean != null && responseBean.result == 0) {
                        // Uses the ticket from the bind response to fetch the user summary under
                        // THIRD_PART with the OverseasLogin widget type; the dialog stays open
                        // while this request runs.
                        LoginSender.getInstance().sendGetUserSummary(true, responseBean.ticket, SceneType.THIRD_PART, LoginWidgetTypeEnum.OverseasLogin, new ILoginSenderInterface() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void sendCallback(String summaryTag, BusinessResponseEntity entity, SOTPClient.SOTPError error) {
                                if (PatchProxy.proxy(new Object[]{summaryTag, entity, error}, this, changeQuickRedirect, false, 27166, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                                    return;
                                }

                                if (error == null) {
                                    UserSummaryInfoResponse responseBean = (UserSummaryInfoResponse) entity.getResponseBean();
                                    if (responseBean != null && responseBean.result == 0) {

                                    } else {
                                        // The failure handling here repeats the outer bind-failure
                                        // branch: it dismisses the dialog, then shows either the
                                        // no-network dialog or the cached message.
                                        dismissLoginDialog(ToThirdAccountBindActivity.this);
                                        LogUtil.d("tag", "bind account result fail message " + entity.getErrorInfo() + "errcode:" + entity.getErrorCode());
                                        // Error code 90001 opens a dialog tagged net_notavailable,
                                        // and its positive button is handled in
                                        // onPositiveBtnClick; every other code shows
                                        // LoginCacheBean's regMsgString as a toast.
                                        if (entity.getErrorCode() == 90001) {
                                            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "net_notavailable");
                                            builder.setDialogContext("未连接到互联网，请检查网络配置。\n您也可以拨打携程客服电话咨询。").setDialogTitle("无网络连接").setPostiveText("拨打电话").setNegativeText("我知道了");
                                            CtripDialogManager.showDialogFragment(ToThirdAccountBindActivity.this.getSupportFragmentManager(), builder.creat(), null, ToThirdAccountBindActivity.this);
                                        } else {
                                            LoginCacheBean regInfo = LoginCacheBean.getInstance();
                                            LogUtil.d("tag", "cacheBean errcode:" + regInfo.errorCode);
                                            CommonUtil.showToast(regInfo.regMsgString);
                                        }
                                    }
                                } else {
                                    dismissLoginDialog(ToThirdAccountBindActivity.this);
                                    CommonUtil.showToast("加载失败，请稍后重试");
                                }
                            }
                        });
                    } else {
                        dismissLoginDialog(ToThirdAccountBindActivity.this);
                        LogUtil.d("tag", "bind account result fail message " + entity.getErrorInfo() + "errcode:" + entity.getErrorCode());
                        // Same branching as the summary failure: 90001 opens the net_notavailable
                        // dialog, while any other code shows the cached registration message.
                        if (entity.getErrorCode() == 90001) {
                            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "net_notavailable");
                            builder.setDialogContext("未连接到互联网，请检查网络配置。\n您也可以拨打携程客服电话咨询。").setDialogTitle("无网络连接").setPostiveText("拨打电话").setNegativeText("我知道了");
                            CtripDialogManager.showDialogFragment(ToThirdAccountBindActivity.this.getSupportFragmentManager(), builder.creat(), null, ToThirdAccountBindActivity.this);
                        } else {
                            LoginCacheBean regInfo = LoginCacheBean.getInstance();
                            LogUtil.d("tag", "cacheBean errcode:" + regInfo.errorCode);
                            CommonUtil.showToast(regInfo.regMsgString);
                        }
                    }
                } else {
                    // A non-null SOTP error on the bind request closes the dialog and shows the
                    // generic load-failure toast.
                    dismissLoginDialog(ToThirdAccountBindActivity.this);
                    CommonUtil.showToast("加载失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Static entry points let the anonymous listener and callbacks reach the private goToCtripHome
     * and hideLoginDialog through an explicit activity instance.
     */
    static void onEnterCtripButtonClick(ToThirdAccountBindActivity activity) {
        activity.goToCtripHome();
    }

    static void dismissLoginDialog(ToThirdAccountBindActivity activity) {
        activity.hideLoginDialog();
    }


    /**
     * Shows no dialog: it toasts the task description, logs the user out and finishes. It never
     * sets the third-login flag, so the login is not treated as complete.
     */
    private void showSecurityDialog(LoginEvents.GetMemberTaskEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27160, new Class[]{LoginEvents.GetMemberTaskEvent.class}).isSupported) {
            return;
        }

        CommonUtil.showToast(event.response.taskDesc);
        LoginUtil.logOut();
        finish();
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
    }

    @Override
    public void onPositiveBtnClick(String tag) {

        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 27163, new Class[]{String.class}).isSupported) {
            return;
        }

        // Only the no-network dialog's positive button does anything; the inner Bus call fetches
        // the channel number, which is then passed to the "call/goCall" handler.
        if ("net_notavailable".equals(tag)) {
            Bus.callData(ToThirdAccountBindActivity.this, "call/goCall", this, Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
        }
    }
}
