/*
 * Routes login requests from the bus, selected by their bizName key, to the login managers,
 * senders and event bus. doDataJob walks one if-else chain: most keys match case-insensitively,
 * and the last two match only with exact case. It returns whatever the matched call yields.
 * Branches that only act fall through to return the response entity, which only the ExecCommand
 * key sets. doAsyncDataJob starts member login, plain login, non-member login or fast
 * registration; the three sender flows report each sender callback to the caller's listener as the
 * string success or fail. Every entry point first offers the call to the Robust patch proxy, and
 * the URL entry points do nothing.
 */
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

public class LoginBusObject extends BusObject {
    /**
     * Passed into every PatchProxy.proxy call in this class, including those in the anonymous
     * callbacks, which each declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The host string goes to BusObject unchanged; this class keeps no state of its own.
     */
    public LoginBusObject(String host) {
        super(host);
    }

    @Override
    public Object doDataJob(final Context context, String bizName, Object... params) {
        // The call goes to the patch proxy first. When isSupported is true, the patch's result is
        // returned and none of the branches below run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bizName, params}, this, changeQuickRedirect, false, 16220, new Class[]{Context.class, String.class, Object[].class});
        if (proxy.isSupported) {
            return proxy.result;
        }
        BusinessResponseEntity businessResponseEntity = null;
        // This is the first argument, or null when none were passed. Only ExecCommand and
        // otherPushSubscribe read it. Every other branch indexes params directly and needs the
        // arguments to be present.
        Object firstParam = (params == null || params.length <= 0) ? null : params[0];
        // Because equalsIgnoreCase is used, "LOGIN/EXECCOMMAND" selects this branch just as
        // "login/ExecCommand" does. A null firstParam is passed through as a null request.
        if ("login/ExecCommand".equalsIgnoreCase(bizName)) {
            businessResponseEntity = BusinessLogin.getInstance().execCommand((BusinessRequestEntity) firstParam);
        } else if ("login/chagnePasswordResponse".equalsIgnoreCase(bizName)) {
            LoginEvents.ChangePasswordEvent changePasswordEvent = new LoginEvents.ChangePasswordEvent();
            // Expects a Boolean at params[0]. A null there throws on unboxing.
            changePasswordEvent.success = ((Boolean) params[0]).booleanValue();
            CtripEventBus.post(changePasswordEvent);
        } else if ("login/doUserLoginbWithUri".equalsIgnoreCase(bizName)) {
            new CtripLoginModel.LoginModelBuilder(2, "");
            CtripLoginModel.LoginModelBuilder loginModelBuilder = new CtripLoginModel.LoginModelBuilder(1, "");
            // params[0] must be a CtripBaseActivity and params[1] a Uri. The login runs with the
            // extra-task flag set and carries that Uri.
            loginModelBuilder.setBWithExtraTask(true).setUri((Uri) params[1]);
            // The cast of params[0] throws ClassCastException if the caller passed any other kind
            // of Context holder.
            CtripLoginManager.goLogin(loginModelBuilder.creat(), (CtripBaseActivity) params[0]);
        } else if ("login/logOutByLoginCheck".equalsIgnoreCase(bizName)) {
            LoginUtil.logOutByLoginCheck();
        } else if ("login/logOut".equalsIgnoreCase(bizName)) {
            LoginUtil.logOut();
        } else if ("login/handleLoginSuccessResponse".equalsIgnoreCase(bizName)) {
            // The view model is passed to the sender together with a fixed true flag; this branch
            // returns null.
            LoginSender.getInstance().handleLoginSuccessResponse((LoginUserInfoViewModel) params[0], true);
        } else if ("login/restoreLoginStatus".equalsIgnoreCase(bizName)) {
            // The boolean result is turned into the string T or F, so callers compare strings
            // rather than unbox a value.
            return LoginSender.getInstance().restoreLoginStatus((Handler) params[0]) ? "T" : "F";
        } else if ("login/isLoginTicketValid".equalsIgnoreCase(bizName)) {
            // From here to getLoginSessionForKey, the getters return the manager's or sender's
            // result directly to the bus caller.
            return LoginUtil.getInstance().isLoginTicketValid();
        } else if ("login/sendCheckLoginStatusByTicket".equalsIgnoreCase(bizName)) {
            return LoginSender.getInstance().sendCheckLoginStatusByTicket((LoginUserInfoViewModel) params[0], (Handler) params[1]);
        } else if ("login/sendGetUserInfoNew".equalsIgnoreCase(bizName)) {
            return LoginSender.getInstance().sendGetUserInfoNew((Handler) params[0]);
        } else if ("login/safeGetUserModel".equalsIgnoreCase(bizName)) {
            return LoginManager.safeGetUserModel();
        } else if ("login/isLoginOut".equalsIgnoreCase(bizName)) {
            return LoginManager.isLoginOut();
        } else if ("login/isMemberLogin".equalsIgnoreCase(bizName)) {
            return LoginManager.isMemberLogin();
        } else if ("login/isNonMemberLogin".equalsIgnoreCase(bizName)) {
            return LoginManager.isNonMemberLogin();
        } else if ("login/getUserModel".equalsIgnoreCase(bizName)) {
            return LoginManager.getUserModel();
        } else if ("login/getCachedUserModel".equalsIgnoreCase(bizName)) {
            return LoginManager.getCachedUserModel();
        } else if ("login/getLoginTicket".equalsIgnoreCase(bizName)) {
            return LoginManager.getLoginTicket();
        } else if ("login/updateLoginTicket".equalsIgnoreCase(bizName)) {
            // The update keys cast their arguments without checks. A wrong type throws
            // ClassCastException, too few arguments throw ArrayIndexOutOfBoundsException, and on
            // success they return null.
            LoginManager.updateLoginTicket((String) params[0]);
        } else if ("login/updateLoginStatus".equalsIgnoreCase(bizName)) {
            LoginManager.updateLoginStatus((Integer) params[0]);
        } else if ("login/updateUserModel".equalsIgnoreCase(bizName)) {
            LoginManager.updateUserModel((LoginUserInfoViewModel) params[0]);
        } else if ("login/updateLoginSession".equalsIgnoreCase(bizName)) {
            // params[0] and params[1] are passed in that order as the two session strings.
            LoginManager.updateLoginSession((String) params[0], (String) params[1]);
        } else if ("login/getLoginSessionForKey".equalsIgnoreCase(bizName)) {
            return LoginManager.getLoginSessionForKey((String) params[0]);
        } else if ("login/forceloginSuccess".equalsIgnoreCase(bizName)) {
            // Two events are posted in order: first a finish-login-activity event with success set
            // to true, then a base login event built from true and an empty string.
            LoginEvents.FinishLoginActivityEvent finishLoginActivityEvent = new LoginEvents.FinishLoginActivityEvent();
            finishLoginActivityEvent.success = true;
            CtripEventBus.post(finishLoginActivityEvent);
            CtripEventBus.post(new LoginEvents.LoginBaseEvent(true, ""));
        } else if ("login/qunarUnBindWithUId".equalsIgnoreCase(bizName)) {
            // Both unbind keys do nothing unless the context is a CtripBaseActivity and params[1]
            // is the unbind callback. params[0] must then be the id string.
            if (context != null && (context instanceof CtripBaseActivity) && (params[1] instanceof CtripLoginManager.QunaerUnBindCallback)) {
                UnbinderQunaerSender.qunaerUnBindWithUID((String) params[0], (CtripLoginManager.QunaerUnBindCallback) params[1]);
            }
        } else if ("login/qunarUnBindWithOpenId".equalsIgnoreCase(bizName)) {
            if (context != null && (context instanceof CtripBaseActivity) && (params[1] instanceof CtripLoginManager.QunaerUnBindCallback)) {
                UnbinderQunaerSender.qunaerUnBindWithOpenId((String) params[0], (CtripLoginManager.QunaerUnBindCallback) params[1]);
            }
        } else if ("login/otherPushSubscribe".equalsIgnoreCase(bizName)) {
            // This makes the same execCommand call as ExecCommand, but it returns the entity
            // straight away instead of through the shared variable.
            return BusinessLogin.getInstance().execCommand((BusinessRequestEntity) firstParam);
        } else {
            // These two keys use equals, so "LOGIN/GETUSERAUTH" does not match. Any key not listed
            // anywhere in the chain returns null.
            if ("login/getCachedUserID".equals(bizName)) {
                return User.getCachedUserID();
            }
            if ("login/getUserAuth".equals(bizName)) {
                return User.getUserAuth();
            }
        }
        return businessResponseEntity;
    }

    /**
     * Starts one of four login flows. jumpToMemberLoginWithBlock never calls the listener. The
     * three sender keys call it from the sender callback. An unknown key does nothing, and the
     * listener is never called.
     */
    @Override
    public void doAsyncDataJob(final Context context, String bizName, final BusObject.AsyncCallResultListener resultListener, Object... params) {
        if (PatchProxy.proxy(new Object[]{context, bizName, resultListener, params}, this, changeQuickRedirect, false, 16221, new Class[]{Context.class, String.class, BusObject.AsyncCallResultListener.class, Object[].class}).isSupported) {
            return;
        }
        if ("login/jumpToMemberLoginWithBlock".equalsIgnoreCase(bizName)) {
            // A null activity stops here. An empty params array still throws on the index, and a
            // non-Activity value throws on the cast.
            Activity activity = (Activity) params[0];
            if (activity == null) {
                return;
            }
            // Each optional argument is read only when it is present, non-null and of the expected
            // type; otherwise its default stays. For example, params of (activity, true) gives
            // forceLogin true, loginType 1 and lookOrderByMobile false.
            int length = params.length;
            boolean forceLogin = false;
            if (length >= 2 && params[1] != null && (params[1] instanceof Boolean)) {
                forceLogin = ((Boolean) params[1]).booleanValue();
            }
            int loginType = 1;
            if (length >= 3 && params[2] != null && (params[2] instanceof Integer)) {
                loginType = ((Integer) params[2]).intValue();
            }
            boolean lookOrderByMobile = false;
            if (length >= 4 && params[3] != null && (params[3] instanceof Boolean)) {
                lookOrderByMobile = ((Boolean) params[3]).booleanValue();
            }
            // This uses the one-argument builder constructor, unlike doUserLoginbWithUri, which
            // passes a type and an empty string.
            CtripLoginModel.LoginModelBuilder loginModelBuilder = new CtripLoginModel.LoginModelBuilder(loginType);
            loginModelBuilder.setBLookOrderByMobile(lookOrderByMobile);
            loginModelBuilder.setBForceLogin(forceLogin);
            CtripLoginManager.goLogin(loginModelBuilder.creat(), activity);
        } else if ("login/sendLogin".equalsIgnoreCase(bizName)) {
            // params[0] and params[1] are passed as the first two strings, followed by an empty
            // string, the normal widget type and false.
            LoginSender.getInstance().sendLogin((String) params[0], (String) params[1], "", LoginWidgetTypeEnum.NormalType, false, new ILoginSenderInterface() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void sendCallback(String tag, BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError error) {
                    if (PatchProxy.proxy(new Object[]{tag, businessResponseEntity, error}, this, changeQuickRedirect, false, 16222, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                        return;
                    }
                    // Only a null SOTPError counts as success. The tag and the response entity are
                    // not examined.
                    if (error == null) {
                        resultListener.asyncCallResult("success");
                    } else {
                        resultListener.asyncCallResult("fail");
                    }
                }
            });
        } else if ("login/sendNonMemberLogin".equalsIgnoreCase(bizName)) {
            // Non-member login reads no parameters, so params may be empty for this key.
            LoginSender.getInstance().sendNotMemberLogin(new ILoginSenderInterface() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void sendCallback(String tag, BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError error) {
                    if (PatchProxy.proxy(new Object[]{tag, businessResponseEntity, error}, this, changeQuickRedirect, false, 16223, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
                        return;
                    }
                    if (error == null) {
                        resultListener.asyncCallResult("success");
                    } else {
                        resultListener.asyncCallResult("fail");
                    }
                }
            });
        } else if ("login/sendFastRegist".equalsIgnoreCase(bizName)) {
            // params[0] is the only string passed. The success/fail mapping is the same as
            // sendLogin.
            LoginSender.getInstance().sendFastRegist((String) params[0], new ILoginSenderInterface() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void sendCallback(String tag, BusinessResponseEntity businessResponseEntity, SOTPClient.SOTPError error) {
                    if (PatchProxy.proxy(new Object[]{tag, businessResponseEntity, error}, this, changeQuickRedirect, false, 16224, new Class[]{String.class, BusinessResponseEntity.class, SOTPClient.SOTPError.class}).isSupported) {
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
     * URL jobs are not handled by this object. The sync form returns null, and the async form
     * never calls its listener.
     */
    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url, BusObject.AsyncCallResultListener asyncCallResultListener) {
    }
}
