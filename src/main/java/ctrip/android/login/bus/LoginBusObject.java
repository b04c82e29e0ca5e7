package ctrip.android.login.bus;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.bus.BusObject;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.CtripLoginModel;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.event.LoginEvents;
import ctrip.android.login.interfaces.ILoginSenderInterface;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.network.BusinessLogin;
import ctrip.android.login.network.sender.LoginSender;
import ctrip.android.login.network.sender.UnbinderQunaerSender;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.login.provider.User;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.SOTPClient;

/**
 * Routes "login/..." bus keys to the login services. Keys are matched case-insensitively, except
 * the last two in doDataJob. A key that matches nothing returns null.
 */
public class LoginBusObject extends BusObject {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginBusObject(String str) {
        super(str);
    }

    @Override
    public Object doDataJob(final Context context, String str, Object... objArr) {
        // Robust hotfix hook. When a patch claims this method, its result is returned and nothing
        // below runs. Every method and callback in this file starts with the same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, objArr}, this, changeQuickRedirect, false, 16220, new Class[]{Context.class, String.class, Object[].class});
        if (proxy.isSupported) {
            return proxy.result;
        }
        BusinessResponseEntity businessResponseEntity = null;
        // This is the first argument, or null when none were passed. Only ExecCommand and
        // otherPushSubscribe read it. Every other branch indexes objArr directly and needs the
        // arguments to be present.
        Object obj = (objArr == null || objArr.length <= 0) ? null : objArr[0];
        if ("login/ExecCommand".equalsIgnoreCase(str)) {
            // This is the only result that leaves through the final return. Branches that only
            // perform an action fall through and return null.
            businessResponseEntity = BusinessLogin.getInstance().execCommand((BusinessRequestEntity) obj);
        } else if ("login/chagnePasswordResponse".equalsIgnoreCase(str)) {
            LoginEvents.ChangePasswordEvent changePasswordEvent = new LoginEvents.ChangePasswordEvent();
            // Expects a Boolean at objArr[0]. A null there throws on unboxing.
            changePasswordEvent.success = ((Boolean) objArr[0]).booleanValue();
            CtripEventBus.post(changePasswordEvent);
        } else if ("login/doUserLoginbWithUri".equalsIgnoreCase(str)) {
            new CtripLoginModel.LoginModelBuilder(2, "");
            CtripLoginModel.LoginModelBuilder loginModelBuilder = new CtripLoginModel.LoginModelBuilder(1, "");
            // objArr[0] must be a CtripBaseActivity and objArr[1] a Uri. The login runs with the
            // extra-task flag set and carries that Uri.
            loginModelBuilder.setBWithExtraTask(true).setUri((Uri) objArr[1]);
            CtripLoginManager.goLogin(loginModelBuilder.creat(), (CtripBaseActivity) objArr[0]);
        } else if ("login/logOutByLoginCheck".equalsIgnoreCase(str)) {
            LoginUtil.logOutByLoginCheck();
        } else if ("login/logOut".equalsIgnoreCase(str)) {
            LoginUtil.logOut();
        } else if ("login/handleLoginSuccessResponse".equalsIgnoreCase(str)) {
            LoginSender.getInstance().handleLoginSuccessResponse((LoginUserInfoViewModel) objArr[0], true);
        } else if ("login/restoreLoginStatus".equalsIgnoreCase(str)) {
            // The answer is the string "T" or "F", not a Boolean, so callers must compare strings.
            return LoginSender.getInstance().restoreLoginStatus((Handler) objArr[0]) ? "T" : "F";
        } else if ("login/isLoginTicketValid".equalsIgnoreCase(str)) {
            return LoginUtil.getInstance().isLoginTicketValid();
        } else if ("login/sendCheckLoginStatusByTicket".equalsIgnoreCase(str)) {
            return LoginSender.getInstance().sendCheckLoginStatusByTicket((LoginUserInfoViewModel) objArr[0], (Handler) objArr[1]);
        } else if ("login/sendGetUserInfoNew".equalsIgnoreCase(str)) {
            return LoginSender.getInstance().sendGetUserInfoNew((Handler) objArr[0]);
        } else if ("login/safeGetUserModel".equalsIgnoreCase(str)) {
            return LoginManager.safeGetUserModel();
        } else if ("login/isLoginOut".equalsIgnoreCase(str)) {
            return LoginManager.isLoginOut();
        } else if ("login/isMemberLogin".equalsIgnoreCase(str)) {
            return LoginManager.isMemberLogin();
        } else if ("login/isNonMemberLogin".equalsIgnoreCase(str)) {
            return LoginManager.isNonMemberLogin();
        } else if ("login/getUserModel".equalsIgnoreCase(str)) {
            return LoginManager.getUserModel();
        } else if ("login/getCachedUserModel".equalsIgnoreCase(str)) {
            return LoginManager.getCachedUserModel();
        } else if ("login/getLoginTicket".equalsIgnoreCase(str)) {
            return LoginManager.getLoginTicket();
        } else if ("login/updateLoginTicket".equalsIgnoreCase(str)) {
            LoginManager.updateLoginTicket((String) objArr[0]);
        } else if ("login/updateLoginStatus".equalsIgnoreCase(str)) {
            LoginManager.updateLoginStatus((Integer) objArr[0]);
        } else if ("login/updateUserModel".equalsIgnoreCase(str)) {
            LoginManager.updateUserModel((LoginUserInfoViewModel) objArr[0]);
        } else if ("login/updateLoginSession".equalsIgnoreCase(str)) {
            LoginManager.updateLoginSession((String) objArr[0], (String) objArr[1]);
        } else if ("login/getLoginSessionForKey".equalsIgnoreCase(str)) {
            return LoginManager.getLoginSessionForKey((String) objArr[0]);
        } else if ("login/forceloginSuccess".equalsIgnoreCase(str)) {
            // The finish-activity event is posted before the generic login event, and both report
            // success.
            LoginEvents.FinishLoginActivityEvent finishLoginActivityEvent = new LoginEvents.FinishLoginActivityEvent();
            finishLoginActivityEvent.success = true;
            CtripEventBus.post(finishLoginActivityEvent);
            CtripEventBus.post(new LoginEvents.LoginBaseEvent(true, ""));
        } else if ("login/qunarUnBindWithUId".equalsIgnoreCase(str)) {
            // Both unbind keys do nothing unless the context is a CtripBaseActivity and objArr[1]
            // is the unbind callback. objArr[0] must then be the id string.
            if (context != null && (context instanceof CtripBaseActivity) && (objArr[1] instanceof CtripLoginManager.QunaerUnBindCallback)) {
                UnbinderQunaerSender.qunaerUnBindWithUID((String) objArr[0], (CtripLoginManager.QunaerUnBindCallback) objArr[1]);
            }
        } else if ("login/qunarUnBindWithOpenId".equalsIgnoreCase(str)) {
            if (context != null && (context instanceof CtripBaseActivity) && (objArr[1] instanceof CtripLoginManager.QunaerUnBindCallback)) {
                UnbinderQunaerSender.qunaerUnBindWithOpenId((String) objArr[0], (CtripLoginManager.QunaerUnBindCallback) objArr[1]);
            }
        } else if ("login/otherPushSubscribe".equalsIgnoreCase(str)) {
            // Makes the same call as ExecCommand but returns the result directly.
            return BusinessLogin.getInstance().execCommand((BusinessRequestEntity) obj);
        } else {
            // These two keys use equals, so unlike all keys above they are case-sensitive.
            if ("login/getCachedUserID".equals(str)) {
                return User.getCachedUserID();
            }
            if ("login/getUserAuth".equals(str)) {
                return User.getUserAuth();
            }
        }
        return businessResponseEntity;
    }

    @Override
    public void doAsyncDataJob(final Context context, String str, final BusObject.AsyncCallResultListener resultListener, Object... objArr) {
        // Robust hook as in doDataJob. A patched call returns without ever calling resultListener.
        if (PatchProxy.proxy(new Object[]{context, str, resultListener, objArr}, this, changeQuickRedirect, false, 16221, new Class[]{Context.class, String.class, BusObject.AsyncCallResultListener.class, Object[].class}).isSupported) {
            return;
        }
        // resultListener is never called in this branch. The caller gets no completion signal.
        if ("login/jumpToMemberLoginWithBlock".equalsIgnoreCase(str)) {
            Activity activity = (Activity) objArr[0];
            if (activity == null) {
                return;
            }
            // Optional trailing arguments: [1] forceLogin as a Boolean, default false; [2]
            // loginType as an Integer, default 1; [3] lookOrderByMobile as a Boolean, default
            // false. An argument that is missing, null or of the wrong type keeps its default.
            int length = objArr.length;
            boolean forceLogin = false;
            if (length >= 2 && objArr[1] != null && (objArr[1] instanceof Boolean)) {
                forceLogin = ((Boolean) objArr[1]).booleanValue();
            }
            int loginType = 1;
            if (length >= 3 && objArr[2] != null && (objArr[2] instanceof Integer)) {
                loginType = ((Integer) objArr[2]).intValue();
            }
            boolean lookOrderByMobile = false;
            if (length >= 4 && objArr[3] != null && (objArr[3] instanceof Boolean)) {
                lookOrderByMobile = ((Boolean) objArr[3]).booleanValue();
            }
            CtripLoginModel.LoginModelBuilder loginModelBuilder = new CtripLoginModel.LoginModelBuilder(loginType);
            loginModelBuilder.setBLookOrderByMobile(lookOrderByMobile);
            loginModelBuilder.setBForceLogin(forceLogin);
            CtripLoginManager.goLogin(loginModelBuilder.creat(), activity);
        } else if ("login/sendLogin".equalsIgnoreCase(str)) {
            // objArr[0] and objArr[1] are passed as the first two strings, followed by an empty
            // string, the normal widget type and false.
            LoginSender.getInstance().sendLogin((String) objArr[0], (String) objArr[1], "", LoginWidgetTypeEnum.NormalType, false, new ILoginSenderInterface() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void sendCallback(String str, BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError error) {
                    if (PatchProxy.proxy(new Object[]{str, businessResponseEntity, error}, this, changeQuickRedirect, false, 16222, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                        return;
                    }
                    // Only the error decides the outcome. A null error reports "success" whatever
                    // the response holds, and the response itself is not passed on.
                    if (error == null) {
                        resultListener.asyncCallResult("success");
                    } else {
                        resultListener.asyncCallResult("fail");
                    }
                }
            });
        } else if ("login/sendNonMemberLogin".equalsIgnoreCase(str)) {
            // Takes no arguments and uses the same success/fail mapping as sendLogin.
            LoginSender.getInstance().sendNotMemberLogin(new ILoginSenderInterface() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void sendCallback(String str, BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError error) {
                    if (PatchProxy.proxy(new Object[]{str, businessResponseEntity, error}, this, changeQuickRedirect, false, 16223, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                        return;
                    }
                    if (error == null) {
                        resultListener.asyncCallResult("success");
                    } else {
                        resultListener.asyncCallResult("fail");
                    }
                }
            });
        } else if ("login/sendFastRegist".equalsIgnoreCase(str)) {
            // objArr[0] is the only string passed. The success/fail mapping is the same as
            // sendLogin.
            LoginSender.getInstance().sendFastRegist((String) objArr[0], new ILoginSenderInterface() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void sendCallback(String str, BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError error) {
                    if (PatchProxy.proxy(new Object[]{str, businessResponseEntity, error}, this, changeQuickRedirect, false, 16224, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                        return;
                    }
                    if (error == null) {
                        resultListener.asyncCallResult("success");
                    } else {
                        resultListener.asyncCallResult("fail");
                    }
                }
            });
        }
    }

    /**
     * URL jobs are not handled here. This always returns null, and the async variant never calls
     * its listener.
     */
    @Override
    public Object doURLJob(Context context, String str) {
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String str, BusObject.AsyncCallResultListener asyncCallResultListener) {
    }
}
