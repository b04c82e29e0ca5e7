/*
 * Routes string actions sent over the app's component bus to login, home, web page, push token, IM
 * and chat work. doDataJob is the single entry point: it compares the action with fixed strings
 * and either returns at once, starts an activity, or sends a network request whose callback
 * finishes the work later. In the vbk/getHome path, login callbacks merge cookies, pull out an
 * access token, save the user into VbkSession and preferences, and then restart the home screen.
 * splitQuery, toSetCookieList and openUrl are private helpers called from doDataJob and its
 * callbacks. State is shared through VbkSession, stored preferences and the static fields of
 * SplashActivity.
 */
package com.example.vbookingk.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.example.vbookingk.activity.SplashActivity;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.interfaces.advisor.AdvisorHomeHttpCallback;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.model.advisor.BVbkAuthData;
import com.example.vbookingk.model.home.HomeModel;
import com.example.vbookingk.sender.im.BaseSend;
import com.example.vbookingk.sender.im.GetProviderJumpUrlSender;
import com.example.vbookingk.sender.vbkhome.HomeRegisterDeviceTokenSender;
import com.example.vbookingk.sender.vbkhome.RegistIMSender;
import com.example.vbookingk.sender.vbklogin.VbkBLoginAuthToken;
import com.example.vbookingk.util.CTConstants;
import com.example.vbookingk.util.CookieM;
import com.example.vbookingk.util.HomeContainerABTestConfig;
import com.example.vbookingk.util.VbkConfigConstant;
import com.example.vbookingk.util.WebxUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.ctbloginlib.manager.CtripBLoginManager;
import ctrip.android.reactnative.CRNURL;
import ctrip.common.BaseApplication;
import ctrip.common.myadd.VbkUserModel;
import ctrip.common.myadd.VbkUserModelUser;
import ctrip.common.myadd.VbkSharedPrefs;
import ctrip.common.myadd.VbkStorageUtil;
import ctrip.common.myadd.VbkSession;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"rawtypes", "unchecked"})
public class VbkBusObject extends BusObject {
    public static class ActionType {
        public static final String VBK_ACTION = "vbk/vbk_home";
    }

    // Passed to the PatchProxy.proxy call at the top of each guarded method. Whenever that call
    // reports isSupported, the method returns the proxy result, or nothing, and skips its own
    // body.
    public static ChangeQuickRedirect changeQuickRedirect;
    public static AsyncCallResultListener sTourCityListCrnCallback;

    public VbkBusObject(String __busName) {
        super(__busName);
    }

    // URL jobs are not handled here, so every call returns null without using the context.
    @Override
    public Object doURLJob(Context context, String action) {
        return null;
    }

    // Asynchronous URL jobs are ignored, so the listener is never invoked.
    @Override
    public void doAsyncURLJob(Context context, String action, AsyncCallResultListener callResultListener) {

    }

    // Returns true for vbk/dex_install, vbk/vbkSendMsg and a handled /tour_groupchat link. It
    // returns the looked-up text for vbk/getSharkString and false for an unrecognised
    // vbk/handleURL path. Every other case returns an empty string, including a null or empty
    // action and unknown actions. Work started inside callbacks finishes after this method has
    // returned.
    @Override
    public Object doDataJob(Context context, final String action, Object... param) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, action, param}, this, changeQuickRedirect, false, 6538, new Class[]{Context.class, String.class, Object[].class});
        if (patchResult.isSupported) {
            return patchResult.result;
        } else if (!TextUtils.isEmpty(action)) {
            // vbk/dex_install and vbk/vbkSendMsg only report true. vbk/vbkLogin does no work and
            // falls through to the final empty string.
            if (action.equals("vbk/dex_install")) {
                return true;
            } else if (action.equals("vbk/vbkLogin")) {
            } else if (action.equals("vbk/vbkSendMsg")) {
                return true;
            } else if (action.equals("vbk/getHome")) {
                // Captured by the callback below, so setAdvisorNotification can fill it and store
                // it as the session's user model.
                final VbkUserModel userModel1 = new VbkUserModel();
                VbkBLoginAuthToken vbkBLoginAuthToken = new VbkBLoginAuthToken();
                // Runs the B login token check. onError shows a message and signs out.
                // setAdvisorInfo stores cookies and the access token. setAdvisorNotification
                // stores the user and opens the home screen.
                vbkBLoginAuthToken.SendV2(new AdvisorHomeHttpCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6543, new Class[]{Object.class}).isSupported) {
                            return;
                        }
                        // The error payload is cast to String and shown as is; without a payload a
                        // fixed login-check failure text is shown. CookieM.signOut runs in both
                        // cases.
                        if (data != null) {
                            ToastUtils.showShortToast(context, (String) data);
                        } else {
                            ToastUtils.showShortToast(context, "B端登录校验失败");
                        }
                        CookieM.signOut(context);
                    }

                    @Override
                    public void setAdvisorInfo(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6544, new Class[]{Object.class}).isSupported) {
                            return;
                        }
                        // With no context nothing is read or written, so neither the cookie nor
                        // the token is changed.
                        if (context == null) {
                            return;
                        }
                        // Stays empty unless the merged cookie contains the token pair, in which
                        // case the token is taken from it below.
                        String accessToken = "";
                        String stringValue = VbkSharedPrefs.getString2(context, "cookie");
                        // The old cookie is read first and then cleared. If data yields no
                        // Set-Cookie values, the saved cookie therefore stays empty instead of
                        // keeping the old value.
                        VbkSharedPrefs.putString2(context, "cookie", "");
                        List setCookies = toSetCookieList(data);
                        if (setCookies.size() > 0) {
                            // Keeps only the name=value part before the first ";" of each
                            // Set-Cookie header and joins the parts with ";". For example, "a=1;
                            // Path=/" and "b=2; HttpOnly" become "a=1;b=2".
                            StringBuilder cookieBuilder = new StringBuilder();
                            for (int i = 0; i < setCookies.size(); i++) {
                                cookieBuilder.append(((String) setCookies.get(i)).split(";")[0]);
                                if (i != setCookies.size() - 1) {
                                    cookieBuilder.append(";");
                                }
                            }
                            // An empty join leaves both the stored cookie and the token empty.
                            if (!TextUtils.isEmpty(cookieBuilder.toString())) {
                                if (!TextUtils.isEmpty(stringValue)) {
                                    String newCookie = cookieBuilder.toString();
                                    // Appends each previously stored pair whose text or name does
                                    // not already occur in the new header. New pairs therefore always
                                    // come first.
                                    if (!stringValue.contains(";")) {
                                        if (!newCookie.contains(stringValue) && !HomeModel.hasCookieName(newCookie, stringValue)) {
                                            cookieBuilder.append(";");
                                            cookieBuilder.append(stringValue);
                                        }
                                    } else {
                                        for (String str3 : stringValue.split(";")) {
                                            if (!newCookie.contains(str3) && !HomeModel.hasCookieName(newCookie, str3)) {
                                                cookieBuilder.append(";");
                                                cookieBuilder.append(str3);
                                            }
                                        }
                                    }
                                }
                                // The merged string replaces the cleared value, whether or not an
                                // older cookie existed.
                                VbkSharedPrefs.putString2(context, "cookie", cookieBuilder.toString());
                                if (cookieBuilder.toString().contains("Package.Vendor.H5Interface.Token=")) {
                                    // 33 is the length of "Package.Vendor.H5Interface.Token=". The
                                    // token is the value of that pair, up to the next ";".
                                    String joinedCookie = cookieBuilder.toString();
                                    int tokenStart = joinedCookie.indexOf("Package.Vendor.H5Interface.Token=") + 33;
                                    int tokenEnd = joinedCookie.indexOf(";", tokenStart);
                                    // Worked example:
                                    // "x=1;Package.Vendor.H5Interface.Token=abc;y=2" yields "abc".
                                    // When the pair is last, the token runs to the end of the
                                    // string.
                                    accessToken = tokenEnd == -1 ? joinedCookie.substring(tokenStart) : joinedCookie.substring(tokenStart, tokenEnd);
                                }
                            }
                        }
                        // Written on every call that has a context, even when the token is empty,
                        // so a token from an earlier login is overwritten.
                        VbkStorageUtil.writeSerializedPref(context, "app_b_login_model_token", accessToken);
                    }

                    @Override
                    public void setAdvisorNotification(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6545, new Class[]{Object.class}).isSupported) {
                            return;
                        }
                        // The payload is cast to BVbkAuthData. When it is null, an empty user is
                        // still stored and the login status is still set to 1.
                        BVbkAuthData bVbkAuthData = (BVbkAuthData) data;
                        VbkUserModelUser vbkUserModelUser = new VbkUserModelUser();
                        if (bVbkAuthData != null) {
                            vbkUserModelUser.setUserGroupName(bVbkAuthData.getUserGroupName());
                            // A null or empty party id maps to provider id 0. Any other value goes
                            // through Integer.parseInt, which throws on non-numeric text.
                            if (bVbkAuthData.getSessionInfo().getPartyId() == null) {
                                vbkUserModelUser.setProviderId(0);
                            } else if (TextUtils.isEmpty(bVbkAuthData.getSessionInfo().getPartyId())) {
                                vbkUserModelUser.setProviderId(0);
                            } else {
                                vbkUserModelUser.setProviderId(Integer.parseInt(bVbkAuthData.getSessionInfo().getPartyId()));
                            }
                            vbkUserModelUser.setCtripUid(bVbkAuthData.getSessionInfo().getUid());
                            vbkUserModelUser.setAccount(bVbkAuthData.getSessionInfo().getAccount());
                            vbkUserModelUser.setCtripBUid(bVbkAuthData.getSessionInfo().getBuid());
                            vbkUserModelUser.setIdentityType(bVbkAuthData.getIdentityType());
                            vbkUserModelUser.setProviderName(bVbkAuthData.getProviderName());
                            vbkUserModelUser.setName(bVbkAuthData.getSessionInfo().getName());
                            vbkUserModelUser.setUserGroupId(bVbkAuthData.getSessionInfo().getUserGroupId());
                            vbkUserModelUser.setCtripMobilePhone(bVbkAuthData.getSessionInfo().getMobile());
                            vbkUserModelUser.setAdvisorId(bVbkAuthData.getAdvisorId());
                            vbkUserModelUser.setProviderShortName(bVbkAuthData.getProviderShortName());
                            vbkUserModelUser.setPositionCode(bVbkAuthData.getSessionInfo().getPositionCode());
                        }
                        // The user is written to three places: the app_b_login_model_user
                        // preference, the in-memory VbkSession, and the userinfo preference as
                        // part of the whole model. The vbk/home branch reads
                        // app_b_login_model_user back later.
                        userModel1.setUser(vbkUserModelUser);
                        VbkStorageUtil.writeSerializedPref(context, "app_b_login_model_user", vbkUserModelUser);
                        VbkSession.getInstance().setUserModel(userModel1);
                        VbkSession.getInstance().setLoginStatus(1);
                        VbkStorageUtil.writeSerializedPref(context, "userinfo", userModel1);
                        VbkSharedPrefs.putInt2(context, "loginstyle", 1);
                        // IM signs in as the B login, as MainApplication.initDorleVio does at a start with a saved session.
                        String buid = CtripBLoginManager.getInstance().getBLoginUserID();
                        String bticket = CtripBLoginManager.getInstance().getBLoginTicket();
                        // IM login is attempted only when both the B user id and the ticket are
                        // non-empty.
                        if (!TextUtils.isEmpty(buid) && !TextUtils.isEmpty(bticket)) {
                            Bus.callData(context, "dorlevio/login", buid, bticket, "B");
                        }
                        // A link kept by SplashActivity is forwarded to the home page as a
                        // HomePageActivityURLEvent only when SplashActivity.isRegistered is set.
                        // It is cleared after sending so it is delivered once, and any exception
                        // leaves it in place.
                        if (!TextUtils.isEmpty(SplashActivity.intentUrl) && SplashActivity.isRegistered) {
                            try {
                                JSONObject jobj = new JSONObject();
                                jobj.put("url", SplashActivity.intentUrl);
                                CtripEventCenter.getInstance().sendMessage("HomePageActivityURLEvent", jobj);
                                SplashActivity.intentUrl = "";
                            } catch (Exception e) {
                            }
                        }
                        // Registers the push device token, tagged vbk/getHome, before the home
                        // screen opens.
                        HomeRegisterDeviceTokenSender homeRegisterDeviceTokenSender = new HomeRegisterDeviceTokenSender();
                        HashMap<String, String> requestHeaderMap = CookieM.getRequestHeaderMap(context);
                        homeRegisterDeviceTokenSender.Send(requestHeaderMap, null, true, "vbk/getHome");
                        Intent intent = HomeContainerABTestConfig.createHomeIntent(context);
                        // An optional first parameter of doDataJob is passed to the home activity
                        // as the "from" extra.
                        if (param != null && param.length > 0 && param[0] != null) {
                            intent.putExtra("from", (String) param[0]);
                        }
                        // NEW_TASK allows the start from a non-Activity context, and CLEAR_TOP
                        // drops activities above an existing home instance. Afterwards the current
                        // activity is finished and killAllActivity is called.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        if (FoundationContextHolder.getCurrentActivity() != null) {
                            FoundationContextHolder.getCurrentActivity().finish();
                        }
                        BaseApplication.getInstance().killAllActivity();
                    }
                });
            } else if (action.equals("vbk/home")) {
                // With a saved login, rebuilds the user model from the user and token that the
                // vbk/getHome callbacks stored. Null values are skipped, so the model keeps its
                // defaults for them.
                if (VbkSession.getInstance().getLoginStatus() == 1) {
                    VbkUserModel userModel = new VbkUserModel();
                    VbkUserModelUser user = (VbkUserModelUser) VbkStorageUtil.readSerializedPref(context, "app_b_login_model_user");
                    String token = (String) VbkStorageUtil.readSerializedPref(context, "app_b_login_model_token");
                    if (user != null) {
                        userModel.setUser(user);
                    }
                    if (token != null) {
                        userModel.setToken(token);
                    }
                    VbkSession.getInstance().setUserModel(userModel);
                    VbkSession.getInstance().setLoginStatus(1);
                    VbkStorageUtil.writeSerializedPref(context, "userinfo", userModel);
                    VbkSharedPrefs.putInt2(context, "loginstyle", 1);
                }
                HomeRegisterDeviceTokenSender homeRegisterDeviceTokenSender = new HomeRegisterDeviceTokenSender();
                HashMap<String, String> requestHeaderMap = CookieM.getRequestHeaderMap(context);
                // The device token is sent on every vbk/home call, whether or not the user is
                // logged in.
                homeRegisterDeviceTokenSender.Send(requestHeaderMap, null, true, "vbk/home");
                Intent intent = HomeContainerABTestConfig.createHomeIntent(context);
                if (param != null) {
                    if (param.length > 0 && param[0] != null) {
                        intent.putExtra("from", (String) param[0]);
                    }
                }
                // Unlike vbk/getHome, this uses SINGLE_TOP with CLEAR_TOP and finishes no
                // activities, so an existing home instance on top receives the intent instead of a
                // new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (action.equals("vbk/splashHome")) {
                // Returns to the splash screen, reusing an instance that is already in the stack.
                Intent intent = new Intent(context, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (action.equals("vbk/h5")) {
                try {
                    // Token registration runs before the page opens. Any exception in this branch
                    // is swallowed, so a wrong parameter type opens nothing.
                    HomeRegisterDeviceTokenSender homeRegisterDeviceTokenSender = new HomeRegisterDeviceTokenSender();
                    HashMap<String, String> requestHeaderMap = CookieM.getRequestHeaderMap(context);
                    homeRegisterDeviceTokenSender.Send(requestHeaderMap, null, true, "vbk/h5");
                    Intent intent = new Intent(context, VbkWebViewActivity.class);
                    String url = "";
                    if (param != null) {
                        // There are two parameter forms. (url string, "need_new_model") wraps the
                        // url in a new VbkWebModel that is opened below. A VbkWebModel as the
                        // first parameter is opened at once and leaves url empty, so the block
                        // below does nothing.
                        if (param.length > 1 && param[1] != null && ((String) param[1]).equals("need_new_model")) {
                            VbkWebModel vbkWebModel = new VbkWebModel();
                            url = (String) param[0];
                            vbkWebModel.setUrl(url);
                            intent.putExtra("model", vbkWebModel);
                        } else if (param.length > 0 && param[0] != null) {
                            intent.putExtra("model", (VbkWebModel) param[0]);
                            context.startActivity(intent);
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        // A url containing usewebx=1, or one for which WebxUtil enables the
                        // container, is routed through CTRouter from the current activity instead
                        // of VbkWebViewActivity.
                        if (!url.contains("usewebx=1") && !WebxUtil.isWebxContainerSwitchEnable(url)) {
                            context.startActivity(intent);
                        } else {
                            CTRouter.openUri(BaseApplication.getCurrentActivity(), url, "");
                        }
                    }
                } catch (Exception e) {
                }
            } else if (action.equals("vbk/advisorhome")) {
            } else if (action.equals("vbk/h5up")) {
                // Empties VbkConfigConstant.localCdnVaule; the caller receives the empty string.
                VbkConfigConstant.localCdnVaule.clear();
            } else if (action.equals("vbk/gotoh5")) {
                // A missing or null first parameter is ignored; otherwise openUrl decides how the
                // link is opened.
                if (!(param == null || param.length <= 0 || param[0] == null)) {
                    openUrl(context, (String) param[0]);
                }
            } else if (action.equals("vbk/registerPushToken")) {
                // Registration and unregistration use the same sender and differ only in the
                // boolean flag and the tag string passed to Send.
                HomeRegisterDeviceTokenSender homeRegisterDeviceTokenSender = new HomeRegisterDeviceTokenSender();
                HashMap<String, String> requestHeaderMap = CookieM.getRequestHeaderMap(context);
                homeRegisterDeviceTokenSender.Send(requestHeaderMap, null, true, "vbk/registerPushToken");
            } else if (action.equals("vbk/unRegisterPushToken")) {
                HomeRegisterDeviceTokenSender homeRegisterDeviceTokenSender = new HomeRegisterDeviceTokenSender();
                HashMap<String, String> requestHeaderMap = CookieM.getRequestHeaderMap(context);
                homeRegisterDeviceTokenSender.Send(requestHeaderMap, null, false, "vbk/unRegisterPushToken");
            } else if (action.equals("vbk/unbindWeChat")) {
                HomeRegisterDeviceTokenSender homeRegisterDeviceTokenSender = new HomeRegisterDeviceTokenSender();
                HashMap<String, String> requestHeaderMap = CookieM.getRequestHeaderMap(context);
                homeRegisterDeviceTokenSender.sendUnBindWeChat(requestHeaderMap, null);
            } else if (action.equals("vbk/logout")) {
                CookieM.signOut(BaseApplication.getInstance());
            } else if (action.equals("vbk/registIM")) {
                // The third argument selects the request: 1 here and 0 for vbk/unRegistIM.
                RegistIMSender registIMSender = new RegistIMSender();
                HashMap<String, String> requestHeaderMap = CookieM.getRequestHeaderMap(context);
                registIMSender.Send(requestHeaderMap, null, 1);
            } else if (action.equals("vbk/unRegistIM")) {
                RegistIMSender registIMSender = new RegistIMSender();
                HashMap<String, String> requestHeaderMap = CookieM.getRequestHeaderMap(context);
                registIMSender.Send(requestHeaderMap, null, 0);
            } else if (action.equals("vbk/getSharkString")) {
                // Returns the localized text for the key in the first parameter. It also logs a
                // dev trace with the key and value, or with which of them was empty; a logging
                // failure does not change the return value.
                String sharkKey = (String) param[0];
                String value = Shark.getString(sharkKey, new Object[0]);

                try {

                    Map<String, String> params = new HashMap<>();

                    if (TextUtils.isEmpty(sharkKey)) {
                        params.put("exception", "empty shark key");
                    } else {
                        params.put("shark_key", sharkKey);
                        if (TextUtils.isEmpty(value)) {
                            params.put("exception", "empty shark value");
                        } else {
                            params.put("shark_value", value);
                        }
                    }

                    UBTLogUtil.logDevTrace("dev_vbk_getSharkString_result", params);
                } catch (Exception e) {

                }

                return value;
            } else if (TextUtils.equals(action, "vbk/handleURL")) {
                // The first parameter must be a Uri, and its path picks the chat flow.
                // "/tour_chat" and "/chat_message" do nothing and return an empty string, and
                // unknown paths return false.
                Uri reactUrl = (Uri) param[0];
                String reactType = reactUrl.getPath();
                if (!TextUtils.equals(reactType, "/tour_chat")) {
                    if (TextUtils.equals(reactType, "/tour_groupchat")) {
                        String query = reactUrl.getQuery();
                        System.out.println("tour_chat---------->" + query);
                        // Example: the query "gid=12&from=push&bizType= 3" gives gid "12", "push"
                        // as chat_from_offline_push, and bizType 3 after trimming. A tsend key
                        // alone adds NEW_TASK, whatever its value.
                        Map<String, String> reactValues = splitQuery(query);
                        Intent aIntent = new Intent(context, CTConstants.class);
                        aIntent.putExtra("gid", reactValues.get("gid"));
                        if (reactValues.containsKey("from")) {
                            aIntent.putExtra("chat_from_offline_push", reactValues.get("from"));
                        }
                        if (reactValues.containsKey("tsend")) {
                            aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        if (reactValues.containsKey("bizType")) {
                            aIntent.putExtra("bizType", Integer.parseInt(reactValues.get("bizType").toString().trim()));
                        }
                        context.startActivity(aIntent);
                        return true;
                    } else if (!TextUtils.equals(reactType, "/chat_message")) {
                        if (TextUtils.equals(reactType, "/chat_groupchat")) {
                            // The chat user id prefers the B uid and falls back to the plain uid.
                            // With neither, no request is sent and nothing visible happens.
                            VbkUserModelUser userInfo = VbkSession.getInstance().getCurrentUser();
                            String cuId = "";
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.getCtripBUid())) {
                                cuId = userInfo.getCtripBUid();
                            } else if (userInfo != null && !TextUtils.isEmpty(userInfo.getCtripUid())) {
                                cuId = userInfo.getCtripUid();
                            }

                            int cPId = 0;
                            if (userInfo != null) {
                                cPId = userInfo.getProviderId();
                            }

                            if (!TextUtils.isEmpty(cuId)) {
                                GetProviderJumpUrlSender getProviderJumpUrlSender = new GetProviderJumpUrlSender();
                                Map<String, String> chatParams = splitQuery(reactUrl.getQuery() == null ? "" : reactUrl.getQuery());
                                String customerUid = "";
                                if (chatParams != null && chatParams.containsKey("customerUid")) {
                                    customerUid = chatParams.get("customerUid");
                                }

                                String orderNo = "";
                                if (chatParams != null && chatParams.containsKey("orderId")) {
                                    orderNo = chatParams.get("orderId");
                                }

                                // serverbiztype defaults to "0" and is parsed with
                                // Integer.parseInt, so non-numeric text throws before the request
                                // is sent.
                                String serverbiztype = "0";
                                if (chatParams != null && chatParams.containsKey("serverbiztype")) {
                                    serverbiztype = chatParams.get("serverbiztype");
                                }
                                // Copies for the callback, which runs after this method has
                                // already returned "".
                                String finalOrderNo2 = orderNo;
                                Map finalChatParams2 = chatParams;
                                getProviderJumpUrlSender.send(cuId, cPId + "", Integer.parseInt(serverbiztype), customerUid, orderNo, new BaseSend.CallBackObject() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void CallbackFunction(boolean flag, Object data) {
                                        String serviceType = "";
                                        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 6546, new Class[]{Boolean.TYPE, Object.class}).isSupported) {
                                            return;
                                        }
                                        if (flag) {
                                            Map map = finalChatParams2;
                                            // The response is used only when the link's chatfrom
                                            // is providerchat. Other successful responses are
                                            // dropped without a message.
                                            if (TextUtils.equals("providerchat", (map == null || !map.containsKey("chatfrom")) ? "" : (String) finalChatParams2.get("chatfrom"))) {
                                                JSONObject result = (JSONObject) data;
                                                String vendorRefId = "";
                                                String customerUid = "";
                                                String threadId = "";
                                                String role = "";
                                                try {
                                                    // A missing or empty jumpParams, or invalid JSON in
                                                    // it, leaves the fields empty and ends in the
                                                    // failure toast.
                                                    if (result.opt("jumpParams") != null && !TextUtils.isEmpty(result.opt("jumpParams").toString())) {
                                                        JSONObject jumpParams = new JSONObject(result.opt("jumpParams").toString());
                                                        vendorRefId = jumpParams.optString("vendorRefId");
                                                        serviceType = jumpParams.optString("serviceType");
                                                        customerUid = jumpParams.optString("customerUid");
                                                        threadId = jumpParams.optString("threadId");
                                                        role = jumpParams.optString("role");
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // serviceType, customerUid, threadId and role must
                                                // all be non-empty, but vendorRefId may be empty.
                                                // customerUid here is the response value, not the
                                                // one sent in the request.
                                                if (TextUtils.isEmpty(serviceType) || TextUtils.isEmpty(customerUid) || TextUtils.isEmpty(threadId) || TextUtils.isEmpty(role)) {
                                                    ToastUtils.showLongToast(context, "发起会话失败，请重新发起");
                                                } else {
                                                    Bus.callData(context, "implus/startChatB2C", vendorRefId, serviceType, customerUid, threadId, role, finalOrderNo2);
                                                }
                                            }
                                        } else {
                                            // Any failed request shows the failure toast, whatever
                                            // chatfrom is.
                                            ToastUtils.showLongToast(context, "发起会话失败，请重新发起");
                                        }
                                    }
                                });
                            }
                        } else if (!TextUtils.equals(reactType, "/startChatB2O")) {
                            return false;
                        } else {
                            JSONObject jsonObject = null;
                            try {
                                // The second parameter must be a JSONObject request body;
                                // otherwise the failure toast is shown.
                                if (param.length >= 2 && (param[1] instanceof JSONObject)) {
                                    jsonObject = (JSONObject) param[1];
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            if (jsonObject != null) {
                                VbkUserModelUser userInfo2 = VbkSession.getInstance().getCurrentUser();
                                String cuId2 = "";
                                if (userInfo2 != null && !TextUtils.isEmpty(userInfo2.getCtripBUid())) {
                                    cuId2 = userInfo2.getCtripBUid();
                                } else if (userInfo2 != null && !TextUtils.isEmpty(userInfo2.getCtripUid())) {
                                    cuId2 = userInfo2.getCtripUid();
                                }

                                int cPId = 0;
                                if (userInfo2 != null) {
                                    cPId = userInfo2.getProviderId();
                                }

                                // The user id only decides whether a request is sent. The body is
                                // sent as given, except that customerProviderId is added as a
                                // string. The put changes the caller's own JSONObject.
                                if (!TextUtils.isEmpty(cuId2)) {
                                    GetProviderJumpUrlSender getProviderJumpUrlSender = new GetProviderJumpUrlSender();
                                    try {
                                        jsonObject.put("customerProviderId", String.valueOf(cPId));
                                    } catch (JSONException e3) {
                                        e3.printStackTrace();
                                    }
                                    getProviderJumpUrlSender.sendWithJsonObject(jsonObject, new BaseSend.CallBackObject() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void CallbackFunction(boolean flag, Object data) {
                                            if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : 0), data}, this, changeQuickRedirect, false, 6547, new Class[]{Boolean.TYPE, Object.class}).isSupported) {
                                                return;
                                            }
                                            if (flag) {
                                                JSONObject result = (JSONObject) data;
                                                Map<String, Object> map = new HashMap<>();
                                                try {
                                                    String jumpParamsString = result.optString("jumpParams");
                                                    if (!TextUtils.isEmpty(jumpParamsString)) {
                                                        JSONObject jumpParams = new JSONObject(jumpParamsString);
                                                        // Each jumpParams entry is copied as a string
                                                        // through toString, so nested values arrive as their
                                                        // JSON text.
                                                        Iterator keys = jumpParams.keys();
                                                        while (keys.hasNext()) {
                                                            String key = (String) keys.next();
                                                            map.put(key, jumpParams.opt(key).toString());
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // A failure to start the chat shows the same toast
                                                // as a failed request.
                                                try {
                                                    Bus.callData(context, "implus/startChatB2O", map);
                                                } catch (Exception e2) {
                                                    ToastUtils.showLongToast(context, "发起会话失败，请重新发起");
                                                    e2.printStackTrace();
                                                }
                                            } else {
                                                ToastUtils.showLongToast(context, "发起会话失败，请重新发起");
                                            }
                                        }
                                    });
                                }
                            } else {
                                ToastUtils.showLongToast(context, "发起会话失败，请重新发起");
                            }
                        }
                    }
                }
                // Reached by /tour_chat, /chat_message, /chat_groupchat and /startChatB2O.
                return "";
            }
        }
        return "";
    }

    // Splits on "&" and then at the first "=" of each piece. Pieces without "=" are dropped, a
    // repeated key keeps its last value, and values are not URL-decoded. For example,
    // "a=1&b&c=x=y" gives {a=1, c=x=y}.
    private Map<String, String> splitQuery(String query) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 6539, new Class[]{String.class});
        if (patchResult.isSupported) {
            return (Map) patchResult.result;
        }
        Map<String, String> query_pairs = new HashMap<>();
        String[] pairs = query.split("&");
        if (pairs != null && pairs.length > 0) {
            for (int i = 0; i < pairs.length; i++) {
                String pair = pairs[i];
                int idx = pair.indexOf("=");
                if (idx != -1) {
                    query_pairs.put(pair.substring(0, idx), pair.substring(idx + 1, pair.length()));
                }
            }
        }
        return query_pairs;
    }

    // Turns a Set-Cookie payload into a list. A List keeps the toString of each non-null element
    // that is not empty, and a non-empty String becomes one element. Null or any other type gives
    // an empty list.
    private List<String> toSetCookieList(Object cookies) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cookies}, this, changeQuickRedirect, false, 6541, new Class[]{Object.class});
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<String> setCookies = new ArrayList<>();
        if (cookies == null) {
            return setCookies;
        }
        if (cookies instanceof List) {
            for (Object cookie : (List) cookies) {
                if (!(cookie == null || TextUtils.isEmpty(cookie.toString()))) {
                    setCookies.add(cookie.toString());
                }
            }
        } else if (cookies instanceof String) {
            String strCookies = (String) cookies;
            if (!TextUtils.isEmpty(strCookies)) {
                setCookies.add(strCookies);
            }
        }
        return setCookies;
    }

    // Asynchronous data jobs are ignored, and the listener is never called.
    @Override
    public void doAsyncDataJob(Context context, String action, AsyncCallResultListener callResultListener, Object... param) {
    }

    // Opens links whose lowercase form starts with "http" in a web page and CRN links through the
    // schema utility. Anything else gets an invalid-link toast, and an empty url does nothing.
    private void openUrl(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 6540, new Class[]{Context.class, String.class}).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().startsWith("http")) {
                // Webx-enabled links go to CTRouter and skip the headerStyle handling below.
                if (url.contains("usewebx=1") || WebxUtil.isWebxContainerSwitchEnable(url)) {
                    CTRouter.openUri(context, url, "");
                    return;
                }
                Intent intent = new Intent(context, VbkWebViewActivity.class);
                VbkWebModel vbkWebModel = new VbkWebModel();
                vbkWebModel.setUrl(url);
                if (!url.contains("headerStyle")) {
                    vbkWebModel.setHeaderStyle("3");
                } else {
                    String query = url.substring(url.lastIndexOf("?") + 1);
                    if (query.contains("&")) {
                        if (query.contains("headerStyle=")) {
                            String[] querys = query.split("&");
                            for (int i = 0; i < querys.length; i++) {
                                if (querys[i].contains("headerStyle=")) {
                                    String[] heads = querys[i].split("=");
                                    if (!(heads == null || heads.length <= 1 || TextUtils.isEmpty(heads[1]))) {
                                        vbkWebModel.setHeaderStyle(heads[1]);
                                    }
                                }
                            }
                        }
                    } else if (query.contains("headerStyle=")) {
                        String[] ppp = query.split("=");
                        if (!(ppp == null || ppp.length <= 1 || TextUtils.isEmpty(ppp[1]))) {
                            vbkWebModel.setHeaderStyle(ppp[1]);
                        }
                    }
                }
                // A context that is not an Activity needs NEW_TASK to start an activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("model", vbkWebModel);
                context.startActivity(intent);
            } else if (CRNURL.isCRNURL(url)) {
                // The CRN check is made only for links that do not start with "http".
                CtripSchemaUtil.openUrl(context, url, null);
            } else {
                Toast.makeText(context, "此链接无效", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
