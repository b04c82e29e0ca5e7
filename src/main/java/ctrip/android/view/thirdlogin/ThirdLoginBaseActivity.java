/*
 * Runs a third-party login and hands the result to the app's login state. A subclass posts a
 * Message to mHandler whose arg1 is SUCCESS, Error or Exception. On success, the token or code,
 * chosen by ThirdLoginUtil.trdType, goes to checkAccountHasBind, which asks the server whether the
 * third-party account is bound. If it is not bound, sendThirdLoginService auto-binds it and
 * fetches the user summary with the returned ticket; if it is bound, the bind screen opens. The
 * flow finishes when a GetMemberTaskEvent for the third-party scene arrives on the event bus,
 * registered only between onStart and onStop. Steps share state through static fields of
 * ThirdLoginUtil and singleton cache beans.
 */
package ctrip.android.view.thirdlogin;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.businessBean.ThirdPartAuthenticateResponse;
import ctrip.android.login.businessBean.ThirdPartLoginResponse;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.businessBean.cachebean.OtherThirdAccountCacheBean;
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
import ctrip.android.view.thirdlogin.binder.ToThirdAccountBindActivity;
import ctrip.android.view.thirdlogin.util.ThirdLoginUtil;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdLoginBaseActivity extends CtripBaseActivity
{
    /**
     * Codes read from msg.arg1 by mHandler; Error and Exception take the same path.
     */
    protected static final int SUCCESS = 0;
    protected static final int Error = 1;
    protected static final int Exception = 2;
    protected WebView mWebView;
    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the activity.
     */
    protected Handler mHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg)
        {
            
            super.handleMessage(msg);
            // Messages that arrive after finishing has begun are dropped, so no request or toast
            // starts on a closing window.
            if (isFinishing()) {
                return;
            }
            switch (msg.arg1)
            {
                case SUCCESS:
                    BaseBundle bundle = msg.getData();
                    // The first group of providers delivers an access_token and the second a code;
                    // any other trdType value, such as WeChat, matches no case and nothing happens
                    // here.
                    switch (ThirdLoginUtil.trdType) {
                        case qq:
                        case sina:
                        case meizu_app:
                            String access_token = bundle.getString("access_token");
                            String openid = bundle.getString("openid");
                            checkAccountHasBind(access_token);
                            break;
                        case wo:
                        case tp_baidu:
                            String code = bundle.getString("code");
                            checkAccountHasBind(code);
                            break;
                    }
                    break;
                case Error:
                case Exception:
                    // msg.obj must be a String or null, since it is cast directly; a null or empty
                    // text shows no toast.
                    String error = (String) msg.obj;
                    if (!StringUtil.emptyOrNull(error)) {
                        CommonUtil.showToast(error);
                    }
                    break;
            }
        }
    };
    /**
     * Holds only the most recent progress dialog from showBindDialog; hideBindDialog dismisses
     * this one.
     */
    private CtripBaseDialogFragmentV2 loginLoadingDialig;
    /**
     * When run, it acts only if mWebView is set and its progress is still below 100. It then shows
     * a timeout toast, removes the fragment tagged "qqAuth" and closes the activity.
     */
    protected Runnable runnable = new Runnable() {
        
        @Override
        public void run()
        {
            
            if (isFinishing()) {
                return;
            }
            if (null != mWebView && mWebView.getProgress() < 100)
            {
                Toast.makeText(ThirdLoginBaseActivity.this, "连接超时", 0).show();
                CtripFragmentExchangeController.removeFragment(
                        getSupportFragmentManager(), "qqAuth");
                finish(this);
            }
        }
    };
    /**
     * Static, so it is shared by every instance; finish() resets it to null.
     */
    public static CtripLoginManager.ThirdCallback thirdCallback;
    public static String URL = "";
    /**
     * Stays null until completeBindOrLogin sets it to TRUE.
     */
    private Boolean onLoginAuthCalled = null;
    
    /**
     * Removes the given runnable from mHandler before closing, so a pending timeout check cannot
     * fire after the activity is gone.
     */
    public void finish(Runnable runnable)
    {
        mHandler.removeCallbacks(runnable);
        
        finishCurrentActivity();
    }
    
    @Override
    public void onStart()
    {
        
        super.onStart();
        // The activity receives events only while started; anything posted after onStop is not
        // delivered here.
        CtripEventBus.register(this);
    }
    
    @Override
    public void onStop()
    {
        
        super.onStop();
        CtripEventBus.unregister(this);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvents.GetMemberTaskEvent event)
    {
        
        // Events from other login scenes are ignored, so their member-task checks cannot close
        // this screen.
        if (SceneType.THIRD_PART != event.getSceneType()) {
            return;
        }
        // The progress dialog left up by the ticket login is hidden here. For example, taskType
        // CHANGE_PASSWORD with subTaskType FORCE leads to the security path. Any other pair, or a
        // failed task request, completes the login.
        hideBindDialog();
        if (event.success) {
            //有任务
            if (StringUtil.equals(event.response.taskType, TaskType.CHANGE_PASSWORD.getCode()) && StringUtil.equals(event.response.subTaskType, SubTaskType.FORCE.getCode())) {
                showSecurityDialog(event);
            } else {
                completeBindOrLogin(event.getLoginUserInfoViewModel(), event.getLogWidgetType());
            }
        } else {//请求获取任务失败也放行
            completeBindOrLogin(event.getLoginUserInfoViewModel(), event.getLogWidgetType());
        }
    }

    /**
     * Shows the task description, logs the session out and closes, so a forced password change
     * stops the third-party login.
     */
    private void showSecurityDialog(LoginEvents.GetMemberTaskEvent event) {
        CommonUtil.showToast(event.response.taskDesc);
        LoginUtil.logOut();
        finish();
    }


    /**
     * Passes the user model to LoginSender as a successful login, sets the manager's third-login
     * success flag and closes the screen.
     */
    private void completeBindOrLogin(LoginUserInfoViewModel loginUserInfoViewModel, LoginWidgetTypeEnum typeEnum) {
        LoginSender.getInstance().handleLoginSuccessResponse(loginUserInfoViewModel, true);
        LogUtil.d("tag", "userId:" + loginUserInfoViewModel.userID + "userName:" + loginUserInfoViewModel.userName);
        CtripLoginManager.setThirdLoginSuccess(true);
        onLoginAuthCalled = Boolean.TRUE;
        finish();
    }
    
    /**
     * Clears the static thirdCallback after closing so no later instance keeps this one's
     * callback.
     */
    @Override
    public void finish()
    {
        
        super.finish();
        thirdCallback = null;
    }
    
    /**
     * Back navigation and business cancel are disabled, so the user waits until a callback hides
     * the dialog. The key doubles as the dialog's identity in the exchange model.
     */
    private void showBindDialog(String msg, String dialogExchangeModelkey)
    {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, dialogExchangeModelkey);
        builder.setBackable(false)
                .setSpaceable(false)
                .setDialogContext(msg)
                .setBussinessCancleable(false);
        loginLoadingDialig = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }
    
    private void hideBindDialog()
    {
        if (loginLoadingDialig != null) {
            loginLoadingDialig.dismiss();
        }
    }
    
    /**
     * Shows a progress dialog, then sends the provider type and credential for a status check. The
     * callback always hides the dialog first. On a transport error (errorType non-null), nothing
     * else happens and the activity stays open.
     */
    public void checkAccountHasBind(String credential)
    {
        showBindDialog("请稍候...", "sendCheckThirdAccountStatusV2");
        LoginSender.getInstance().sendCheckThirdAccountStatusV2(ThirdLoginUtil.trdType, credential, new ILoginSenderInterface() {
            @Override
            public void sendCallback(String key,
                    BusinessResponseEntity entity, SOTPClient.SOTPError errorType)
            {
                
                dismissBindDialog(ThirdLoginBaseActivity.this);
                if (errorType == null) {
                    ThirdPartAuthenticateResponse thirdPartAuthenticateResponse
                            = (ThirdPartAuthenticateResponse) entity.getResponseBean();
                    // A null response bean or a nonzero result counts as failure. The toast
                    // prefers the server message cached in OtherThirdAccountCacheBean and
                    // otherwise uses a per-provider default; either way the activity closes.
                    if (null == thirdPartAuthenticateResponse || thirdPartAuthenticateResponse.result != 0) {
                        String errMsg = OtherThirdAccountCacheBean.getInstance().resultMessage;
                        if (!StringUtil.emptyOrNull(errMsg)) {
                            CommonUtil.showToast(errMsg);
                        } else {
                            switch (ThirdLoginUtil.trdType) {
                                case qq:
                                    CommonUtil.showToast("您的QQ账号登录失败，请重试");
                                    break;
                                case sina:
                                    CommonUtil.showToast("您的微博账号登录失败，请重试");
                                    break;
                                case WeChat:
                                    CommonUtil.showToast("您的微信账号登录失败，请重试。");
                                    break;
                                case wo:
                                    CommonUtil.showToast("您的WO+账号登录失败，请重试");
                                    break;
                                case tp_baidu:
                                    CommonUtil.showToast("您的百度账号登录失败，请重试");
                                    break;
                            }
                        }
                        finishCurrentActivity();
                        return;
                    }
                    OtherThirdAccountCacheBean otherThirdAccountCacheBean = OtherThirdAccountCacheBean.getInstance();
                    // The bound or unbound decision reads the cache bean's result, not the
                    // response bean's. Its accessToken is stored in ThirdLoginUtil because both
                    // the auto-bind request and startThirdToAccountBindActivity read it there.
                    int result = otherThirdAccountCacheBean.result;
                    ThirdLoginUtil.accessToken = otherThirdAccountCacheBean.accessToken;
                    LogUtil.d("tag", "reuslt success message" + result);
                    if (result == 0) {//未绑定
                        //发送快捷登录
                        sendThirdLoginService();
                    } else {//已绑定
                        // 已经有账号跳转到绑定界面
                        startThirdToAccountBindActivity();
                        // The bind screen is started before this activity closes, so the user
                        // lands on it directly.
                        finishCurrentActivity();
                    }
                }
            }

        });
    }
    
    /**
     * Sends the stored access token with trdType and the entrance enum. On result 0, the returned
     * ticket requests the user summary. A successful summary does nothing in this callback and
     * leaves the dialog up; onEvent hides it when the member-task event arrives.
     */
    public void sendThirdLoginService()
    {
        showBindDialog("请稍后...", "sendAutoBindThirdPartyLogin");
        LoginSender.getInstance().sendAutoBindThirdPartyLogin(ThirdLoginUtil.accessToken, ThirdLoginUtil.trdType,
                ThirdLoginUtil.loginEntranceEnum, LoginWayEnum.App, new ILoginSenderInterface()
                {
                    @Override
                    public void sendCallback(String key, BusinessResponseEntity entity, SOTPClient.SOTPError errorType)
                    {
                        if (errorType == null) {
                            final ThirdPartLoginResponse loginResponse = (ThirdPartLoginResponse) entity.getResponseBean();
                            // A null bean or nonzero result skips the ticket login and goes to the
                            // error branch below.
                            if (null != loginResponse && loginResponse.result == 0) {
                                //Ticket登录
                                LoginSender.getInstance().sendGetUserSummary(true, loginResponse.ticket, SceneType.THIRD_PART, LoginWidgetTypeEnum.OverseasLogin, new ILoginSenderInterface() {
                                    @Override
                                    public void sendCallback(String key, BusinessResponseEntity entity, SOTPClient.SOTPError errorType) {
                                        if (errorType == null) {
                                            UserSummaryInfoResponse response = (UserSummaryInfoResponse) entity.getResponseBean();
                                            // The summary callback handles only failure here, with
                                            // the same error split as the outer callback.
                                            if (null == response || response.result != 0) {
                                                dismissBindDialog(ThirdLoginBaseActivity.this);
                                                //处理网络错误
                                                if (entity.getErrorCode() == 90001) {
                                                    CtripDialogExchangeModel.CtripDialogExchangeModelBuilder netWrokbuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "net_notavailable");
                                                    netWrokbuilder.setDialogContext("未连接到互联网，请检查网络配置。\n您也可以拨打示例客服电话咨询。")
                                                            .setDialogTitle("无网络连接")
                                                            .setPostiveText("拨打电话")
                                                            .setNegativeText("我知道了");
                                                    CtripDialogManager.showDialogFragment(getSupportFragmentManager(), netWrokbuilder.creat(), null, ThirdLoginBaseActivity.this);
                                                } else {
                                                    LoginCacheBean cacheBean = LoginCacheBean.getInstance();
                                                    LogUtil.d("tag", "cacheBean errcode:" + cacheBean.errorCode);
                                                    CommonUtil.showToast(cacheBean.regMsgString);
                                                    finish();
                                                }
                                            }
                                        } else {
                                            // A transport error on the summary request only hides
                                            // the dialog; the screen stays open and shows no
                                            // message.
                                            dismissBindDialog(ThirdLoginBaseActivity.this);
                                        }
                                    }
                                });

                            } else {
                                dismissBindDialog(ThirdLoginBaseActivity.this);
                                //处理网络错误
                                if (entity.getErrorCode() == 90001) {
                                    CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "net_notavailable");
                                    builder.setDialogContext("未连接到互联网，请检查网络配置。\n您也可以拨打示例客服电话咨询。")
                                            .setDialogTitle("无网络连接")
                                            .setPostiveText("拨打电话")
                                            .setNegativeText("我知道了");
                                    CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, ThirdLoginBaseActivity.this);
                                } else {
                                    LoginCacheBean cacheBean = LoginCacheBean.getInstance();
                                    LogUtil.d("tag", "cacheBean errcode:" + cacheBean.errorCode);
                                    CommonUtil.showToast(cacheBean.regMsgString);
                                    finish();
                                }
                            }
                        } else {
                            // A transport error on the auto-bind request only hides the dialog and
                            // leaves the activity open.
                            dismissBindDialog(ThirdLoginBaseActivity.this);
                        }
                    }

                });
    }
    
    /**
     * Builds the intent from the application context. If ThirdLoginUtil.accessToken is empty,
     * nothing starts, yet checkAccountHasBind still closes this activity afterwards.
     */
    public void startThirdToAccountBindActivity() {
        Intent intent = new Intent(FoundationContextHolder.getContext().getApplicationContext(), ToThirdAccountBindActivity.class);
        if (!TextUtils.isEmpty(ThirdLoginUtil.accessToken)) {
            startActivity(intent);
        }
    }
    
    /**
     * Static entry point for the anonymous sender callbacks; it just delegates to the instance's
     * hideBindDialog.
     */
    static void dismissBindDialog(ThirdLoginBaseActivity activity)
    {
        activity.hideBindDialog();
    }
}
