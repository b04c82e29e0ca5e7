/*
 * Receives WeChat SDK callbacks in an activity: share results become toasts, and auth results
 * drive a WeChat login. onCreate hands the launching intent to the WeChat API, which calls onResp.
 * Auth responses go either to the static thirdCallback or, through the main-thread Handler, to
 * checkAccountHasBind. A token saved in default SharedPreferences is reused while its age stays
 * below expires_in; otherwise it is refreshed over HTTP and rewritten. Bound accounts continue to
 * sendThirdLoginService and a user summary request, and the GetMemberTaskEvent that onEvent
 * receives while the activity is started finishes or rejects the login.
 */
package ctrip.android.view.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.businessBean.ThirdPartAuthenticateResponse;
import ctrip.android.login.businessBean.ThirdPartLoginResponse;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.businessBean.cachebean.LoginCacheBean;
import ctrip.android.login.businessBean.cachebean.OtherThirdAccountCacheBean;
import ctrip.android.login.constant.WeixinAuthConstant;
import ctrip.android.login.enums.LoginWayEnum;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.enums.ThirdPary_SourceType;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.interfaces.ILoginSenderInterface;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.login.util.ShareUtil;
import ctrip.android.view.manager.SubTaskType;
import ctrip.android.view.manager.TaskType;
import ctrip.android.view.thirdlogin.binder.ToAccountBindActivity;
import ctrip.android.view.thirdlogin.util.ThirdLoginUtil;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;
import ctrip.business.share.wxapi.WXBaseEntryActivity;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.io.IOException;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends CtripBaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    /**
     * Default preferences holding access_token, access_token_time (milliseconds), expires_in
     * (seconds), openid, refresh_token and weixin_nick_name; JudgeAccessTokenIsVaild reads and
     * rewrites them, and toAccountBindActivity reads the nickname.
     */
    private SharedPreferences mSharePreference;


    // Receives the WeChat auth code, or the stored or refreshed access token, and checks whether the account is already bound
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The auth-code path stores its value under "CODE" and both token paths under
            // "access_token", so the inner lookup supplies the fallback when "CODE" is absent; the
            // "openid" entry the token paths add is not read here.
            String code = msg.getData().getString("CODE", msg.getData().getString("access_token"));
            checkAccountHasBind(code);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d("tag", "onCreate executed");
        // The WeChat API parses the intent and calls back onReq or onResp on this activity;
        // mSharePreference is only assigned on the next line.
        ShareUtil.getInstance(this).getIWXAPI().handleIntent(getIntent(), this);
        mSharePreference = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "response msg BaseResp " + resp.errCode + "errstr:" + resp.getType());
        // type 2: response to a message sent to WeChat (share)
        if (resp.getType() == 2 && !StringUtil.emptyOrNull(resp.transaction)) {
            // When WXBaseEntryActivity holds a share listener, this activity just finishes without
            // a toast; otherwise weixinShareCallBackHandle reports errCode.
            if (WXBaseEntryActivity.shareResultListener != null) {
                finish();
            } else {
                weixinShareCallBackHandle(resp.errCode);
            }
        } else {
            // Any other response type, and a share response with an empty transaction, is handled
            // as a login response.
            weixinLoginCallBackHandle(resp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("tag", "WxEntryActivity onResume exeuted");
        // The flag is static state in CtripLoginManager: completeLogin sets it true and the login
        // failure branches set it false, so a true value closes this activity whenever it resumes.
        if (CtripLoginManager.isThirdLoginSuccess()) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so onEvent receives GetMemberTaskEvent
        // only while the activity is started.
        CtripEventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        CtripEventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void weixinShareCallBackHandle(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // For ERR_OK the toast depends on current connectivity, so with no network the
                // failure text appears even though WeChat reported success.
                if (NetworkStateUtil.checkNetworkState())
                    CommonUtil.showToast("已分享");
                else
                    CommonUtil.showToast("分享失败，请稍后再试");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                CommonUtil.showToast("分享已取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                CommonUtil.showToast("auth denied");
                finish();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                CommonUtil.showToast("分享失败，请稍后再试");
                finish();
                break;
            // Other codes, such as ERR_COMM or ERR_UNSUPPORT, close the activity without a toast.
            default:
                finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the static callback on each finish stops a later auth response from reaching a
        // listener set for an earlier request; callers must set thirdCallback again before each
        // auth.
        thirdCallback = null;
    }

    private Handler getHandler() {
        return mHandler;
    }

    private SharedPreferences getSharePreference() {
        return mSharePreference;
    }

    /**
     * Static so the caller can set it before this activity exists; when set and no access token is
     * stored, the fresh auth code is handed over as ThirdResponse(code, "") and the binding check
     * is skipped.
     */
    public static CtripLoginManager.ThirdCallback thirdCallback;

    private void weixinLoginCallBackHandle(BaseResp resp) {
        int errCode = resp.errCode;
        if (resp instanceof SendAuth.Resp) {
            LogUtil.d("tag", "response msg BaseResp auth " + errCode + "code:" + ((SendAuth.Resp) resp).code);
            // In test environments the raw auth code is also saved under WxAuthCode in the
            // application's default preferences.
            if (Env.isTestEnv()) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(FoundationContextHolder.getApplication()).edit();
                editor.putString("WxAuthCode", ((SendAuth.Resp) resp).code);
                editor.commit();
            }
        }
        // Cancel and denial end the flow here for auth and non-auth responses alike, before any
        // stored token is consulted.
        if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL || errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            finish();
            CommonUtil.showToast("已取消");
            return;
        }
        // onResp may run from onCreate before the preferences field is set
        mSharePreference = PreferenceManager.getDefaultSharedPreferences(this);
        // A non-empty stored token takes precedence, so even a fresh SendAuth.Resp then goes
        // through token validation and its code is not used.
        String accessToken = this.getSharePreference().getString("access_token", "");
        if (TextUtils.isEmpty(accessToken)) {
            // Without a stored token only a SendAuth.Resp can continue, since only it carries an
            // auth code.
            if (!(resp instanceof SendAuth.Resp)) {
                finish();
                return;
            }
            if (thirdCallback != null) {
                thirdCallback.onResponse(new CtripLoginManager.ThirdResponse(((SendAuth.Resp) resp).code, ""));
                finishCurrentActivity();
                return;
            }
            // Posting to the Handler runs checkAccountHasBind on a later turn of the main loop
            // instead of inside onResp.
            Message message = getHandler().obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("CODE", ((SendAuth.Resp) resp).code);
            message.setData(bundle);
            message.sendToTarget();
        } else {
            JudgeAccessTokenIsVaild(accessToken);
        }
    }

    private void JudgeAccessTokenIsVaild(String accessToken) {

        long currentTime = new Date().getTime();
        long lastTime = this.getSharePreference().getLong("access_token_time", 0);
        String openId = this.getSharePreference().getString("openid", "");
        long expireIn = this.getSharePreference().getLong("expires_in", 7200);
        // Each time is divided to whole seconds before subtracting. Example: saved at 1,000,000 ms
        // and checked at 7,300,000 ms gives 7300 - 1000 = 6300 s, below the default 7200, so the
        // token is reused; at 8,200,000 ms the age is 7200 and a refresh starts. A missing
        // access_token_time defaults to 0, which makes the age huge and forces a refresh.
        long token_life_time = currentTime / 1000 - lastTime / 1000;
        LogUtil.d("tag", "currentTime -lastTime:" + token_life_time + "expireIn:" + expireIn);
        if (token_life_time >= expireIn) {
            LogUtil.d("tag", "accessToken invalid ");
            String refreshToken = this.getSharePreference().getString("refresh_token", "");
            // String.replace substitutes every occurrence of the APPID and REFRESH_TOKEN
            // placeholders; a missing refresh_token is sent as an empty value.
            String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=APPID&grant_type=refresh_token&refresh_token=REFRESH_TOKEN".replace("APPID", WeixinAuthConstant.APP_ID).replace("REFRESH_TOKEN", refreshToken);
            LogUtil.d("tag", "refreshToken request sent");
            JSONObject rootObject = new JSONObject();
            // The body is an empty JSON object; the refresh token travels only in the query
            // string.
            CtripHTTPClientV2.getInstance().asyncPost(url, rootObject.toString(), new CtripHTTPCallbackV2() {

                @Override
                public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                    try {
                        String respStr = new String(ctripHttpResponse.getResponse().body().bytes(), "utf-8");
                        LogUtil.d("refreshToken response received");
                        JSONObject rootObj = new JSONObject(respStr);
                        // The presence of an errcode key, whatever its value, counts as failure.
                        if (rootObj.has("errcode")) {
                            CommonUtil.showToast("您的微信账号登录失败，");
                            finish();
                        } else {
                            String newAccessToken = rootObj.getString("access_token");
                            long expireIn = rootObj.getLong("expires_in");
                            String newRefreshToken = rootObj.getString("refresh_token");
                            String newOpenId = rootObj.getString("openid");
                            LogUtil.d("tag", "token refreshed, expireIn:" + expireIn);
                            // The current time in milliseconds becomes the new access_token_time,
                            // so the next age check starts from now; the nickname is cleared so
                            // toAccountBindActivity asks for user info again, and the stored
                            // openid is left unchanged.
                            getSharePreference().edit().putString("access_token", newAccessToken).putLong("expires_in", expireIn).putLong("access_token_time", new Date().getTime()).putString("refresh_token", newRefreshToken).putString("weixin_nick_name", "").commit();
                            // mHandler was created when the activity was constructed, so
                            // checkAccountHasBind runs on that thread's looper rather than on the
                            // HTTP callback thread.
                            Message message = getHandler().obtainMessage();
                            Bundle bundle = new Bundle();
                            bundle.putString("access_token", newAccessToken);
                            bundle.putString("openid", newOpenId);
                            message.setData(bundle);
                            message.sendToTarget();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtil.showToast("您的微信账号登录失败");
                        finish();
                    }
                }

                @Override
                public void onFailure(CtripHttpFailure ctripHttpFailure) {
                    CommonUtil.showToast("您的微信账号登录失败");
                    finish();
                }
            });
        } else {
            // The token is still within its lifetime, so the stored token and openid are passed on
            // unchanged.
            Message message = getHandler().obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("access_token", accessToken);
            bundle.putString("openid", openId);
            message.setData(bundle);
            message.sendToTarget();
        }
    }

    /**
     * Does nothing when ThirdLoginUtil.accessToken is empty, and the activity then stays open.
     * Otherwise it starts the binding screen in a new task from the application context and
     * finishes. It passes a WeChat userinfo URL when no nickname is cached, and an empty string
     * when one is.
     */
    private void toAccountBindActivity(String openId) {
        Intent intent = new Intent(FoundationContextHolder.getContext().getApplicationContext(), ToAccountBindActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(ThirdLoginUtil.accessToken)) {
            String weixinNickName = this.getSharePreference().getString("weixin_nick_name", "");
            if (TextUtils.isEmpty(weixinNickName)) {
                String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID".replace("ACCESS_TOKEN", ThirdLoginUtil.accessToken).replace("OPENID", openId);
                LogUtil.d("tag", "request userInfo url prepared");
                intent.putExtra("user_info_url", userInfoUrl);
            } else {
                intent.putExtra("user_info_url", "");
            }
            startActivity(intent);
            finish();
            LogUtil.d("tag", "finsish WxEntry Activity" + this.isFinishing());
        }

    }

    /**
     * The handler passes the WeChat auth code, or the stored access token while it is still valid
     * (after a refresh the new one), into this parameter.
     */
    private void checkAccountHasBind(String accessToken) {
        // The progress dialog cannot be dismissed by the user; every branch of the callback below
        // hides it.
        showLoginDialog("请稍候...", "sendCheckThirdAccountStatusV2");
        LoginSender.getInstance().sendCheckThirdAccountStatusV2(ThirdPary_SourceType.WeChat, accessToken, new ILoginSenderInterface() {

            @Override
            public void sendCallback(String sourceKey, BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError errorObject) {
                if (errorObject == null) {
                    ThirdPartAuthenticateResponse result = (ThirdPartAuthenticateResponse) businessResponseEntity.getResponseBean();
                    // A zero result means the check succeeded; whether the account is bound is
                    // then read from OtherThirdAccountCacheBean, not from result. Its result 0
                    // leads to login and any other value to binding.
                    if (result != null && result.result == 0) {
                        hideLoginDialog();
                        OtherThirdAccountCacheBean bean = OtherThirdAccountCacheBean.getInstance();
                        int reuslt = bean.result;
                        String openId = bean.openID;
                        // The static ThirdLoginUtil.accessToken set here is what
                        // sendThirdLoginService and toAccountBindActivity read next.
                        ThirdLoginUtil.accessToken = bean.accessToken;
                        LogUtil.d("tag", "reuslt success message" + reuslt);
                        if (reuslt == 0) {
                            sendThirdLoginService();
                        } else {
                            toAccountBindActivity(openId);
                        }

                    } else {
                        hideLoginDialog();
                        CommonUtil.showToast("您的微信账号登录失败");
                        finishCurrentActivity();
                    }
                } else {
                    hideLoginDialog();
                    CommonUtil.showToast("您的微信账号登录失败");
                    finishCurrentActivity();
                }
            }
        });
    }


    private void sendThirdLoginService() {
        showLoginDialog("请稍候...", "sendAutoBindThirdPartyLogin");
        // Relies on the static ThirdLoginUtil.accessToken and loginEntranceEnum, so it must run
        // only after checkAccountHasBind has filled the token.
        LoginSender.getInstance().sendAutoBindThirdPartyLogin(ThirdLoginUtil.accessToken, ThirdPary_SourceType.WeChat, ThirdLoginUtil.loginEntranceEnum, LoginWayEnum.App, new ILoginSenderInterface() {

            @Override
            public void sendCallback(String sourceKey, final BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError SOtpError) {
                if (SOtpError == null) {
                    ThirdPartLoginResponse result = (ThirdPartLoginResponse) businessResponseEntity.getResponseBean();
                    if (result != null && result.result == 0) {
                        // The ticket from the login is exchanged for a user summary under
                        // SceneType.THIRD_PART. The success branch of this callback neither hides
                        // the dialog nor finishes, so completion is left to onEvent, which accepts
                        // only that scene type.
                        LoginSender.getInstance().sendGetUserSummary(true, result.ticket, SceneType.THIRD_PART, LoginWidgetTypeEnum.OverseasLogin, new ILoginSenderInterface() {
                            @Override
                            public void sendCallback(String sourceKey, BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError SOtpError) {
                                if (SOtpError == null) {
                                    UserSummaryInfoResponse result = (UserSummaryInfoResponse) businessResponseEntity.getResponseBean();
                                    if (result == null || result.result != 0) {
                                        hideLoginDialog();
                                        CtripLoginManager.setThirdLoginSuccess(false);
                                        LogUtil.d("tag", "bind account result fail message " + businessResponseEntity.getErrorInfo() + "errcode:" + businessResponseEntity.getErrorCode());
                                        // For error code 90001 a two-button dialog replaces the
                                        // toast, and the method returns without finishing, so the
                                        // activity stays open behind the dialog.
                                        if (businessResponseEntity.getErrorCode() == 90001) {
                                            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = null;
                                            builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "net_notavailable");
                                            builder.setDialogContext("未连接到互联网，请检查网络配置。\n您也可以拨打示例旅行客服电话咨询。").setDialogTitle("无网络连接").setPostiveText("拨打电话").setNegativeText("我知道了");
                                            CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, WXEntryActivity.this);
                                            return;
                                        }
                                        // Any other failure shows the message held in
                                        // LoginCacheBean.regMsgString and closes the activity.
                                        LoginCacheBean bean = LoginCacheBean.getInstance();
                                        LogUtil.d("tag", "cacheBean errcode:" + bean.errorCode);
                                        CommonUtil.showToast(bean.regMsgString);
                                        finish();
                                    }
                                } else {
                                    hideLoginDialog();
                                    CtripLoginManager.setThirdLoginSuccess(false);
                                    CommonUtil.showToast("您的微信账号登录失败");
                                    finish();
                                }
                            }
                        });
                    } else {
                        hideLoginDialog();
                        CtripLoginManager.setThirdLoginSuccess(false);
                        LogUtil.d("tag", "bind account result fail message " + businessResponseEntity.getErrorInfo() + "errcode:" + businessResponseEntity.getErrorCode());
                        // Same handling as in the summary step: code 90001 shows the dialog and
                        // keeps the activity open, and other codes toast regMsgString and finish.
                        if (businessResponseEntity.getErrorCode() == 90001) {
                            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = null;
                            builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "net_notavailable");
                            builder.setDialogContext("未连接到互联网，请检查网络配置。\n您也可以拨打示例旅行客服电话咨询。").setDialogTitle("无网络连接").setPostiveText("拨打电话").setNegativeText("我知道了");
                            CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, WXEntryActivity.this);
                            return;
                        }
                        LoginCacheBean bean = LoginCacheBean.getInstance();
                        LogUtil.d("tag", "cacheBean errcode:" + bean.errorCode);
                        CommonUtil.showToast(bean.regMsgString);
                        finish();
                    }
                } else {
                    hideLoginDialog();
                    CtripLoginManager.setThirdLoginSuccess(false);
                    CommonUtil.showToast("您的微信账号登录失败");
                    finish();
                }
            }
        });
    }


    /**
     * Passes the model to handleLoginSuccessResponse, then sets the static success flag before
     * finishing, so onResume also closes the activity if it comes back.
     */
    private void completeLogin(LoginUserInfoViewModel model, LoginWidgetTypeEnum type) {
        LoginSender.getInstance().handleLoginSuccessResponse(model, true);
        LogUtil.d("tag", "userId:" + model.userID + "userName:" + model.userName);
        CtripLoginManager.setThirdLoginSuccess(true);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final LoginEvents.GetMemberTaskEvent event) {
        // Events from other scenes are ignored, and the progress dialog stays up for them.
        if (SceneType.THIRD_PART != event.getSceneType())
            return;

        hideLoginDialog();
        if (event.success) {
            // Both taskType CHANGE_PASSWORD and subTaskType FORCE must match; only then is the
            // login rejected instead of completed.
            if (StringUtil.equals(event.response.taskType, TaskType.CHANGE_PASSWORD.getCode()) && StringUtil.equals(event.response.subTaskType, SubTaskType.FORCE.getCode())) {
                showSecurityDialog(event);
            } else {
                completeLogin(event.getLoginUserInfoViewModel(), event.getLogWidgetType());
            }
        } else {
            LogUtil.e("get member task failed");
            // A failed member-task request still completes the login.
            completeLogin(event.getLoginUserInfoViewModel(), event.getLogWidgetType());
        }
    }

    /**
     * Shows taskDesc as a toast, logs the user out and finishes without setting the success flag.
     */
    private void showSecurityDialog(LoginEvents.GetMemberTaskEvent event) {
        CommonUtil.showToast(event.response.taskDesc);
        LoginUtil.logOut();
        finish();
    }

    private void showLoginDialog(String ctx, String key) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, key);
        // Each call overwrites the stored reference, so hideLoginDialog can dismiss only the most
        // recently shown dialog.
        loginLoadingDialig = CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.setBackable(false).setSpaceable(false).setDialogContext(ctx).setBussinessCancleable(false).creat(), null, this);
    }

    private CtripBaseDialogFragmentV2 loginLoadingDialig;
    private CtripProcessDialogFragmentV2 mCtripProcessDialogFragmentV2;

    private void hideLoginDialog() {
        // The field is null until showLoginDialog has run once.
        if (loginLoadingDialig != null) {
            loginLoadingDialig.dismiss();
        }
    }
}
