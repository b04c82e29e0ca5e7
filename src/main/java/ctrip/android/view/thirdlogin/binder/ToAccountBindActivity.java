/*
 * Presents the screen shown after a third-party login, where the user either goes on to bind an
 * existing account or enters the app directly with an auto-bound account. On create, initial
 * either shows a nickname cached in default SharedPreferences or posts to the "user_info_url"
 * extra, and mHandler moves the result onto the UI thread to cache and display it. The "enter"
 * button runs goToCtripHome, which chains an auto-bind request and a user-summary request. Success
 * then continues in onEvent via a THIRD_PART GetMemberTaskEvent, which is received only between
 * onStart and onStop. The CtripLoginManager third-login-success flag is cleared in onCreate and
 * set by completeLogin, and onResume closes the screen whenever it finds the flag set.
 */
package ctrip.android.view.thirdlogin.binder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.R;
import ctrip.android.login.businessBean.ThirdPartLoginResponse;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.enums.LoginWayEnum;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.enums.ThirdPary_SourceType;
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
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ToAccountBindActivity extends CtripBaseActivity implements
        CtripHandleDialogFragmentEvent {
    /**
     * Passed to the PatchProxy.proxy check at the top of most methods, including those of the
     * inner anonymous classes; whenever that call reports isSupported, the method returns without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default preferences; initial reads and the handler writes the "weixin_nick_name" cache key
     * through it.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Filled from the "openid" field of the user-info response and forwarded to
     * AccountBindActivity; when the nickname comes from the cache no request is made, so it is
     * still null at that point.
     */
    private String mOpenId;
    private TextView mNickNameTitle;
    private Button mToBindAccountButton;
    private Button mEnterCtripButton;
    /**
     * Progress dialog created by showLoginDialog and dismissed by hideLoginDialog; it stays null
     * until goToCtripHome first shows it.
     */
    private CtripBaseDialogFragmentV2 loginLoadingDialig;

    /**
     * Created with the activity on the main thread, so handleMessage runs there; msg.obj carries
     * the fetched nickname, or null when the request or parsing failed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 27145, new Class[]{Message.class}).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Removes the "login_tag" progress dialog from initial by tag for every message,
            // whether the fetch succeeded or not.
            CtripFragmentExchangeController.removeFragment(getSupportFragmentManager(), "login_tag");
            if (msg.obj != null) {
                LogUtil.d("tag", "nickName:" + msg.obj.toString());
                // The value is cached even when it is empty; because initial treats an empty
                // cached value as missing, the next launch fetches the nickname again.
                mSharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(ToAccountBindActivity.this);
                mSharedPreferences.edit().putString("weixin_nick_name",
                        msg.obj.toString()).apply();
                // An empty nickname is treated as a load failure that also closes the screen. A
                // null obj (network or JSON failure) only shows the toast, and the title is left
                // unset. Example: obj "A" sets the title to nick_name_titel formatted with "A";
                // obj "" shows the toast and calls finish.
                if (!TextUtils.isEmpty(msg.obj.toString())) {
                    mNickNameTitle.setText(String.format(
                            ToAccountBindActivity.this
                                    .getString(R.string.nick_name_titel),
                            msg.obj.toString()));

                } else {
                    CommonUtil.showToast(ToAccountBindActivity.this
                            .getString(R.string.net_load_error));
                    finish();
                }
            } else {
                CommonUtil
                        .showToast(ToAccountBindActivity.this
                                .getString(R.string.net_load_error));
            }

        }
    };

    /**
     * One listener is shared by both buttons and dispatches on the clicked view's id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27148, new Class[]{View.class}).isSupported) {
                return;
            }
            int bntId=v.getId();
            // Opens the bind screen with mOpenId as the "openid" extra; if the user-info request
            // has not yet filled it, null is passed.
            if (bntId == R.id.to_account_bind_button) {
                Intent intent = new Intent(ToAccountBindActivity.this,
                        AccountBindActivity.class);
                intent.putExtra("openid", mOpenId);
                startActivity(intent);
            } else if (bntId == R.id.enter_ctrip_button) {
                goToCtripHome();
            }
        }
    };

    /**
     * Must run after setContentView, since findViewById only finds views in the inflated layout.
     */
    private void bindView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27132, new Class[0]).isSupported) {
            return;
        }
        mNickNameTitle = (TextView) findViewById(R.id.nickNameTitle);
        mToBindAccountButton = (Button) findViewById(R.id.to_account_bind_button);
        mEnterCtripButton = (Button) findViewById(R.id.enter_ctrip_button);
        mToBindAccountButton.setOnClickListener(mOnClickListener);
        mEnterCtripButton.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27131, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Clears the shared flag first, so a true left over from an earlier login does not make
        // onResume finish this screen at once.
        CtripLoginManager.setThirdLoginSuccess(false);
        setContentView(R.layout.common_to_account_bind);
        // bindView has to precede initial because initial writes to mNickNameTitle.
        bindView();
        initial();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27134, new Class[0]).isSupported) {
            return;
        }
        super.onResume();
        // completeLogin also sets this flag, but it finishes on its own; this check covers the
        // flag being set while the activity was not in the foreground.
        if (CtripLoginManager.isThirdLoginSuccess()) {
            LogUtil.d("tag", "ToAccountBindActivity finished on Resume");
            this.finish();
        }
    }


    /**
     * Chooses between the cached nickname and a network fetch; on the fetch path the title is
     * filled in later by mHandler.
     */
    private void initial() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27133, new Class[0]).isSupported) {
            return;
        }
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String nickName = mSharedPreferences.getString("weixin_nick_name", "");
        if (!TextUtils.isEmpty(nickName)) {
            mNickNameTitle.setText(String.format(
                    getString(R.string.nick_name_titel), nickName));

        } else {
            // With no extras, or no "user_info_url" key, the URL stays empty or null;
            // TextUtils.isEmpty covers both, so no request is sent and the title stays unset.
            Bundle bundle = getIntent().getExtras();
            String userInfoUrl = "";
            if (bundle != null) {
                userInfoUrl = bundle.getString("user_info_url");
            }

            if (!TextUtils.isEmpty(userInfoUrl)) {
                // The request body is an empty JSON object, "{}".
                JSONObject params = new JSONObject();
                CtripHTTPClientV2 client = CtripHTTPClientV2.getInstance();

                // The progress dialog is tagged "login_tag" so that handleMessage can also remove
                // it by tag; business cancel is disabled.
                CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                        new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, "login_tag");
                builder
                        .setBussinessCancleable(false)
                        .setDialogContext("请稍后");
                final CtripProcessDialogFragmentV2 dialogFragmentV2 = (CtripProcessDialogFragmentV2)
                        CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
                client.asyncPost(userInfoUrl, params.toString(), new CtripHTTPCallbackV2() {
                    @Override
                    public void onResponse(CtripHttpResponse response) throws IOException {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 27147, new Class[]{CtripHttpResponse.class}).isSupported) {
                            return;
                        }
                        // Dismissed before the body is read, so the dialog closes whatever the
                        // outcome of parsing.
                        dialogFragmentV2.dismissSelf();
                        byte[] bytes = response.getResponse().body().bytes();
                        // The body bytes are decoded as UTF-8.
                        String respStr = new String(bytes, "utf-8");

                        LogUtil.d("sendQQAuthorize & respStr = " + respStr);
                        // Each branch posts exactly one message. A parsed body posts optString's
                        // nickname, which is "" when the key is absent and so counts as a failure
                        // in the handler. Malformed JSON and an empty body post null. Example:
                        // {"nickname":"A","openid":"x"} sets mOpenId to "x" and posts "A".
                        if (!TextUtils.isEmpty(respStr)) {
                            try {
                                JSONObject respObj = new JSONObject(respStr);
                                String nickName = respObj.optString("nickname");
                                mOpenId = respObj.optString("openid");
                                Message msg = mHandler.obtainMessage();
                                msg.obj = nickName;
                                msg.sendToTarget();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Message msg = mHandler.obtainMessage();
                                msg.obj = null;
                                msg.sendToTarget();
                            }
                        } else {
                            Message msg = mHandler.obtainMessage();
                            msg.obj = null;
                            msg.sendToTarget();
                        }
                    }

                    @Override
                    public void onFailure(CtripHttpFailure failure) {
                        if (PatchProxy.proxy(new Object[]{failure}, this, changeQuickRedirect, false, 27146, new Class[]{CtripHttpFailure.class}).isSupported) {
                            return;
                        }
                        dialogFragmentV2.dismissSelf();
                        Message msg = mHandler.obtainMessage();
                        msg.obj = null;
                        msg.sendToTarget();
                    }
                });
            }
        }
    }

    /**
     * Passes the user info to LoginSender as a successful login, sets the third-login flag and
     * closes the screen.
     */
    private void completeLogin(LoginUserInfoViewModel userInfo, LoginWidgetTypeEnum widgetTypeEnum) {
        if (PatchProxy.proxy(new Object[]{userInfo, widgetTypeEnum}, this, changeQuickRedirect, false, 27141, new Class[]{LoginUserInfoViewModel.class, LoginWidgetTypeEnum.class}).isSupported) {
            return;
        }
        LoginSender.getInstance().handleLoginSuccessResponse(userInfo, true);
        LogUtil.d("tag", "userId:" + userInfo.userID + "userName:"
                + userInfo.userName);
        CtripLoginManager.setThirdLoginSuccess(true);
        finish();
    }

    /**
     * Shows a progress dialog under the given tag with setBackable and setSpaceable false and
     * business cancel disabled. It is kept in loginLoadingDialig so that hideLoginDialog can close
     * it later.
     */
    private void showLoginDialog(String dialogContext, String tag) {
        if (PatchProxy.proxy(new Object[]{dialogContext, tag}, this, changeQuickRedirect, false, 27135, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, tag);
        builder
                .setBackable(false)
                .setSpaceable(false)
                .setDialogContext(dialogContext);
        loginLoadingDialig = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.setBussinessCancleable(false).creat(), null, this);
    }

    /**
     * Runs the auto-bind flow for ThirdPary_SourceType.WeChat using the static accessToken and
     * loginEntranceEnum from ThirdLoginUtil.
     */
    private void goToCtripHome() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27142, new Class[0]).isSupported) {
            return;
        }
        // When offline, it toasts and returns before the dialog is shown, so there is nothing to
        // hide.
        if (!NetworkStateUtil.checkNetworkState()) {
            CommonUtil.showToast(getString(R.string.net_load_error));
            return;
        }
        showLoginDialog("请稍候...", "sendAutoBindThirdPartyLogin");
        LoginSender.getInstance().sendAutoBindThirdPartyLogin(ThirdLoginUtil.accessToken, ThirdPary_SourceType.WeChat,
                ThirdLoginUtil.loginEntranceEnum, LoginWayEnum.App, new ILoginSenderInterface() {

                    @Override
                    public void sendCallback(String tag, BusinessResponseEntity responseEntity, SOTPClient.SOTPError error) {
                        if (PatchProxy.proxy(new Object[]{tag, responseEntity, error}, this, changeQuickRedirect, false, 27149, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                            return;
                        }
                        // A non-null SOTP error leads to the network toast. A result of 0 leads to
                        // the summary request with the returned ticket. Any other result goes
                        // through the failure handling below.
                        if (error == null) {
                            ThirdPartLoginResponse response = (ThirdPartLoginResponse) responseEntity.getResponseBean();
                            if (null != response && response.result == 0) {
                                // On a successful summary (error null, result 0), this callback
                                // does nothing more and the dialog stays open; onEvent hides it
                                // when a THIRD_PART GetMemberTaskEvent arrives.
                                LoginSender.getInstance().sendGetUserSummary(true, response.ticket,
                                        SceneType.THIRD_PART, LoginWidgetTypeEnum.OverseasLogin, new ILoginSenderInterface() {
                                            @Override
                                            public void sendCallback(String tag, BusinessResponseEntity responseEntity, SOTPClient.SOTPError error) {
                                                if (PatchProxy.proxy(new Object[]{tag, responseEntity, error}, this, changeQuickRedirect, false, 27150, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                                                    return;
                                                }
                                                if (error == null) {
                                                    UserSummaryInfoResponse response = (UserSummaryInfoResponse) responseEntity.getResponseBean();
                                                    // A null response bean counts as a failure just like
                                                    // a non-zero result.
                                                    if (response == null || response.result != 0) {
                                                        hideLoginDialog();
                                                        LogUtil.d("tag", "bind account result fail message "
                                                                + responseEntity.getErrorInfo() + "errcode:"
                                                                + responseEntity.getErrorCode());
                                                        // Error code 90001 opens the "net_notavailable"
                                                        // dialog, whose positive button onPositiveBtnClick
                                                        // handles. It returns before the flag reset and the
                                                        // toast.
                                                        if (responseEntity.getErrorCode() == 90001) {
                                                            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                                                                    new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "net_notavailable");
                                                            builder
                                                                    .setDialogContext("未连接到互联网，请检查网络配置。\n您也可以拨打示例旅行客服电话咨询。")
                                                                    .setDialogTitle("无网络连接")
                                                                    .setPostiveText("拨打电话")
                                                                    .setNegativeText("我知道了");
                                                            CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null,
                                                                    ToAccountBindActivity.this);
                                                            return;
                                                        }
                                                        // For other failures the flag is cleared, and the
                                                        // toast shows LoginCacheBean.regMsgString when it is
                                                        // non-empty or the generic weixin_login_error text
                                                        // otherwise.
                                                        CtripLoginManager.setThirdLoginSuccess(false);
                                                        // Prefer the server's message over the generic failure toast
                                                        LoginCacheBean cacheBean = LoginCacheBean.getInstance();
                                                        LogUtil.d("tag", "cacheBean errcode:" + cacheBean.errorCode);
                                                        if (!TextUtils.isEmpty(cacheBean.regMsgString)) {
                                                            CommonUtil.showToast(cacheBean.regMsgString);
                                                        } else {
                                                            CommonUtil.showToast(ToAccountBindActivity.this.getString(R.string.weixin_login_error));
                                                        }
                                                    }
                                                } else {
                                                    hideLoginDialog();
                                                    CommonUtil.showToast(ToAccountBindActivity.this.getString(R.string.net_load_error));
                                                }


                                            }
                                        });
                            } else {
                                // A non-zero auto-bind result gets the same handling as a failed
                                // summary: the 90001 dialog, or else a flag reset and a toast.
                                hideLoginDialog();
                                LogUtil.d("tag", "bind account result fail message "
                                        + responseEntity.getErrorInfo() + "errcode:"
                                        + responseEntity.getErrorCode());
                                if (responseEntity.getErrorCode() == 90001) {
                                    CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                                            new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "net_notavailable");
                                    builder
                                            .setDialogContext("未连接到互联网，请检查网络配置。\n您也可以拨打示例旅行客服电话咨询。")
                                            .setDialogTitle("无网络连接")
                                            .setPostiveText("拨打电话")
                                            .setNegativeText("我知道了");
                                    CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null,
                                            ToAccountBindActivity.this);
                                    return;
                                }
                                CtripLoginManager.setThirdLoginSuccess(false);
                                // Prefer the server's message over the generic failure toast
                                LoginCacheBean cacheBean = LoginCacheBean.getInstance();
                                LogUtil.d("tag", "cacheBean errcode:" + cacheBean.errorCode);
                                if (!TextUtils.isEmpty(cacheBean.regMsgString)) {
                                    CommonUtil.showToast(cacheBean.regMsgString);
                                } else {
                                    CommonUtil.showToast(ToAccountBindActivity.this.getString(R.string.weixin_login_error));
                                }
                            }

                        } else {
                            // Transport errors from the auto-bind request hide the dialog and show
                            // the network toast.
                            hideLoginDialog();
                            CommonUtil.showToast(ToAccountBindActivity.this.getString(R.string.net_load_error));
                        }

                    }
                });
    }

    /**
     * Shows taskDesc as a toast rather than a dialog, logs the user out and finishes without
     * setting the third-login flag.
     */
    private void showSecurityDialog(LoginEvents.GetMemberTaskEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27140, new Class[]{LoginEvents.GetMemberTaskEvent.class}).isSupported) {
            return;
        }
        CommonUtil.showToast(event.response.taskDesc);
        LoginUtil.logOut();
        finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27144, new Class[0]).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * Does nothing when showLoginDialog has not yet run and the field is still null.
     */
    private void hideLoginDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27136, new Class[0]).isSupported) {
            return;
        }
        if (loginLoadingDialig != null) {
            loginLoadingDialig.dismiss();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27137, new Class[0]).isSupported) {
            return;
        }
        super.onStart();
        // Registration is tied to onStart and onStop, so a GetMemberTaskEvent posted while the
        // activity is stopped does not reach onEvent.
        CtripEventBus.register(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27138, new Class[0]).isSupported) {
            return;
        }
        super.onStop();
        CtripEventBus.unregister(this);
    }

    /**
     * The negative button of the "net_notavailable" dialog needs no action here.
     */
    @Override
    public void onNegtiveBtnClick(String whichDialog) {

    }

    @Override
    public void onPositiveBtnClick(String whichDialog) {
        if (PatchProxy.proxy(new Object[]{whichDialog}, this, changeQuickRedirect, false, 27143, new Class[]{String.class}).isSupported) {
            return;
        }
        // Only the "net_notavailable" dialog is handled. Its positive button calls "call/goCall"
        // on the Bus, passing the value returned by "call/getChannelNumber".
        if ("net_notavailable".equals(whichDialog)) {
            Bus.callData(this, "call/goCall", this, Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the dialog, toast and finish
     * calls below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvents.GetMemberTaskEvent memberTaskEvent) {
        if (PatchProxy.proxy(new Object[]{memberTaskEvent}, this, changeQuickRedirect, false, 27139, new Class[]{LoginEvents.GetMemberTaskEvent.class}).isSupported) {
            return;
        }
        // Events for any scene type other than THIRD_PART belong to other login flows and are
        // ignored.
        if (SceneType.THIRD_PART != memberTaskEvent.getSceneType()) {
            return;
        }
        hideLoginDialog();
        // On success, a CHANGE_PASSWORD task with FORCE subtype logs the user out through
        // showSecurityDialog, and any other task completes the login. A failed member-task lookup
        // is only logged and still completes the login.
        if (memberTaskEvent.success) {
            // A forced password change logs the user out instead of completing login
            if (StringUtil.equals(memberTaskEvent.response.taskType, TaskType.CHANGE_PASSWORD.getCode())
                    &&
                    StringUtil.equals(memberTaskEvent.response.subTaskType, SubTaskType.FORCE.getCode())) {
                showSecurityDialog(memberTaskEvent);
            } else {
                completeLogin(memberTaskEvent.getLoginUserInfoViewModel(), memberTaskEvent.getLogWidgetType());
            }

        } else {
            LogUtil.e("get member task failed");
            completeLogin(memberTaskEvent.getLoginUserInfoViewModel(), memberTaskEvent.getLogWidgetType());
        }
    }
}
