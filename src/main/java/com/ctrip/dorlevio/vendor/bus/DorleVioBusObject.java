/*
 * Routes string actions that arrive through the bus to a chat SDK facade. Those actions set up or
 * log in a user, connect or disconnect, open chats and conversation lists from URIs, register
 * custom message types, start B2C and B2O chats, report whether the user has active conversations,
 * and open a share list. doDataJob compares the action case-insensitively against the action
 * constants, records it with ImLogTrace, checks params by position and type, then calls the facade
 * singleton. Most branches return a Boolean, the two index actions return a Class, and unmatched
 * actions return null. The URL branch needs the facade already initialised, so init or login must
 * run first.
 */
package com.ctrip.dorlevio.vendor.bus;

import app.chat.DorleVioSdk;

import android.common.lib.logcat.L;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ctrip.dorlevio.kit.model.DorleVioShareModel;
import com.ctrip.implus.lib.logtrace.ImLogTrace;
import com.ctrip.dorlevio.lib.model.ConfigInfo;
import com.ctrip.dorlevio.lib.model.LoginInfo;
import com.ctrip.dorlevio.lib.sdkenum.AccountType;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity;
import com.ctrip.implus.vendor.view.fragment.VendorConFragment;

import ctrip.android.bus.BusObject;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.util.CTShareConfig;
import ctrip.foundation.util.LogUtil;

import com.ctrip.implus.lib.database.record.ConversationRecord;

import java.util.HashMap;
import java.util.Map;

import dorlevio.DorleVioSdkFacade;
import dorlevio.DorleVioHelper;

import org.json.JSONObject;

import com.ctrip.dorlevio.kit.extend.ChatHolderFactory;

/**
 * 描述：IM+ sdk的工厂类
 * <p>
 * 功能1：{@link #DORLEVIO_INIT}, IM+ sdk的初始化以及配置，返回true代表成功
 * 功能2：{@link #DORLEVIO_CONNECT}, IM+ sdk connect, 返回true代表成功
 * 功能1：{@link #DORLEVIO_DISCONNECT}, IM+ sdk disconnect, 返回true代表成功
 * 功能2：{@link #DORLEVIO_REGISTER_CUSTOM_MSG}, IM+ sdk注册自定义消息
 * 功能4：{@link #DORLEVIO_START_CHAT_B2C}, IM+ sdk客户发起聊天
 * 功能5：{@link #DORLEVIO_START_CHAT_B2O}, IM+ sdk发起聊天
 * 功能6：{@link #DORLEVIO_HANDLE_URL}, IM+ sdk处理URL
 * 功能7：{@link #DORLEVIO_CON_INDEX}, IM+ sdk会话列表入口
 * 功能8：{@link #DORLEVIO_CHAT_ACTIVITY_INDEX}, IM+ sdk聊天界面入口
 * <p>
 */
public class DorleVioBusObject extends BusObject {

    /**
     * IM+ sdk的初始化以及配置
     */
    public static final String DORLEVIO_INIT = "dorlevio/init";

    /**
     * Calls the facade's connect with a null second argument and always returns true.
     */
    public static final String DORLEVIO_CONNECT = "dorlevio/connect";

    /**
     * Disconnects through the facade and always returns true.
     */
    public static final String DORLEVIO_DISCONNECT = "dorlevio/disconnect";

    /**
     * Takes the same parameters as init, but also connects right after initialising.
     */
    public static final String DORLEVIO_LOGIN = "dorlevio/login";

    /**
     * Disconnects first, then logs out of the facade.
     */
    public static final String DORLEVIO_LOGOUT = "dorlevio/logout";

    /**
     * IM+ sdk注册自定义消息
     */
    public static final String DORLEVIO_REGISTER_CUSTOM_MSG = "dorlevio/registerCustomMsg";

    /**
     * IM+ sdk客户发起聊天
     */
    public static final String DORLEVIO_START_CHAT_B2C = "implus/startChatB2C";

    /**
     * IM+ sdk发起聊天
     */
    public static final String DORLEVIO_START_CHAT_B2O = "implus/startChatB2O";

    /**
     * IM+ sdk处理URL
     */
    public static final String DORLEVIO_HANDLE_URL = "dorlevio/handleURL";

    /**
     * 页面跳转, 聊天会话列表界面
     */
    public static final String DORLEVIO_CON_INDEX = "dorlevio/inquireConListFragmentClass";

    /**
     * 页面跳转, 聊天会话界面
     */
    public static final String DORLEVIO_CHAT_ACTIVITY_INDEX = "dorlevio/inquireChatActivityClass";

    /**
     * 是否IM+用户
     */
    private static final String DORLEVIO_IS_USER = "dorlevio/bDorleVioUser";

    /**
     * Expects a CTShareModel, then a CTIMShareResultListener, then an optional partner ID string.
     */
    public static final String DORLEVIO_START_SHARE_LIST = "dorlevio/startShareList";

    /**
     * The name is passed straight to BusObject.
     */
    public DorleVioBusObject(String name) {
        super(name);
    }

    @Override
    public void onBundleCreate() {
        super.onBundleCreate();
    }

    /**
     * Empty, so async callers get no result; every action is served synchronously by doDataJob.
     */
    @Override
    public void doAsyncDataJob(Context context, String action, AsyncCallResultListener resultlistener, Object... params) {

    }

    /**
     * Each branch reads params by fixed position, so callers must keep the order documented on
     * each action.
     */
    @Override
    public Object doDataJob(Context context, String action, Object... params) {
        ImLogTrace.logBusAction(action, params);
        // Params are uid, ticket and an optional account type; the result is true only when the
        // facade init call was reached.
        if (DORLEVIO_INIT.equalsIgnoreCase(action)) {
            LogUtil.d("DorleVio", "dorlevio init");
            if (params != null && params.length >= 2 && params[0] instanceof String && params[1] instanceof String) {
                String uid = (String) params[0];
                String ticket = (String) params[1];

                AccountType accountType = AccountType.C;
                // The "B" check runs only when exactly three params are given, and it ignores
                // case; ("u1","t1","b") selects AccountType.B, while ("u1","t1","B", x) stays
                // AccountType.C.
                if (params.length == 3 && params[2] instanceof String && StringUtils.isEqualsIgnoreCase((String) params[2], "B")) {
                    accountType = AccountType.B;
                }

                LogUtil.d("DorleVio", "will init dorlevio sdk, uid = " + uid + ", accountType = " + accountType);
                LoginInfo loginInfo = new LoginInfo(uid, ticket, accountType);
                ConfigInfo configInfo = DorleVioHelper.getInstance().buildConfigInfo(context);
                // A fresh ConfigInfo is built from the context on every init.
                DorleVioSdkFacade.getInstance().init(context, loginInfo, configInfo);
                return true;
            } else {
                // Missing params and wrong types log different messages, but both return false.
                if (params == null || params.length < 2) {
                    LogUtil.e("DorleVio", "dorlevio init param is null");
                } else {
                    LogUtil.e("DorleVio", "dorlevio init param is illegal");
                }
                return false;
            }
        } else if (DORLEVIO_LOGIN.equalsIgnoreCase(action)) {
            LogUtil.d("DorleVio", "dorlevio login");
            // Validation matches init, and the log texts still say init.
            if (params != null && params.length >= 2 && params[0] instanceof String && params[1] instanceof String) {
                String uid = (String) params[0];
                String ticket = (String) params[1];

                AccountType accountType = AccountType.C;
                if (params.length == 3 && params[2] instanceof String && StringUtils.isEqualsIgnoreCase((String) params[2], "B")) {
                    accountType = AccountType.B;
                }

                LogUtil.d("DorleVio", "will init dorlevio sdk, uid = " + uid + ", accountType = " + accountType);
                LoginInfo loginInfo = new LoginInfo(uid, ticket, accountType);
                ConfigInfo configInfo = DorleVioHelper.getInstance().buildConfigInfo(context);
                DorleVioSdkFacade.getInstance().init(context, loginInfo, configInfo);
                // Connecting right after init means a successful login leaves the SDK connected,
                // unlike the plain init action.
                DorleVioSdkFacade.getInstance().connect(context, null);
                return true;
            } else {
                if (params == null || params.length < 2) {
                    LogUtil.e("DorleVio", "dorlevio init param is null");
                } else {
                    LogUtil.e("DorleVio", "dorlevio init param is illegal");
                }
                return false;
            }
        } else if (DORLEVIO_LOGOUT.equalsIgnoreCase(action)) {
            LogUtil.d("DorleVio", "dorlevio logout");
            ImLogTrace.logLogout();
            // Disconnecting comes before logout; this branch then falls through to the final null
            // return.
            DorleVioSdkFacade.getInstance().disconnect();
            DorleVioSdkFacade.getInstance().logout();
        } else if (DORLEVIO_CONNECT.equalsIgnoreCase(action)) {
            ImLogTrace.logConnect();
            DorleVioSdkFacade.getInstance().connect(context, null);
            return true;
        } else if (DORLEVIO_DISCONNECT.equalsIgnoreCase(action)) {
            DorleVioSdkFacade.getInstance().disconnect();
            return true;
        } else if (DORLEVIO_HANDLE_URL.equalsIgnoreCase(action)) {
            LogUtil.d("DorleVio", "dorlevio handle url");
            // A path event with null path and query is logged, so attempts made before
            // initialisation still show up in the trace.
            if (!DorleVioSdkFacade.getInstance().isInitialized(context)) {
                ImLogTrace.logPathEvent(null, null);
                LogUtil.e("DorleVio", "dorlevio sdk not init");
                return false;
            }

            // params[0] must be a Uri; only its path is matched, exactly and case-sensitively,
            // while scheme and host are not checked.
            Uri uri = (Uri) (params[0]);
            String path = uri.getPath();
            // Both paths read the uid query value and lowercase it; "/dorlevio_chat?uid=AbC"
            // starts a single chat with "abc" and false as the last argument.
            if (StringUtils.isEquals(path, "/dorlevio_chat") || StringUtils.isEquals(path, "/dorlevio_iq")) {
                Map<String, String> queryMap = splitQuery(uri.getQuery());
                ImLogTrace.logPathEvent(path, queryMap);
                String uid = queryMap.get("uid");
                if (!TextUtils.isEmpty(uid)) {
                    uid = StringUtils.toLowerCase(uid);
                    String finalCid = uid;
                    // The last argument is true only for /dorlevio_iq.
                    DorleVioSdkFacade.getInstance().startSingleChat(context, finalCid, StringUtils.isEquals(path, "/dorlevio_iq"));
                } else {
                    LogUtil.e("DorleVio", "param uid is null");
                }
                // Returns true once the path is recognised, even when uid was empty and no chat
                // started.
                return true;
            } else if (StringUtils.isEquals(path, "/dorlevio_groupchat")) {
                Map<String, String> queryMap = splitQuery(uri.getQuery());
                ImLogTrace.logPathEvent(path, queryMap);
                String gid = queryMap.get("gid");
                // Unlike uid, gid is passed through unchanged; an empty gid starts nothing but
                // still returns true.
                if (!TextUtils.isEmpty(gid)) {
                    DorleVioSdkFacade.getInstance().startGroupChat(context, gid);
                }
                return true;
            } else if (StringUtils.isEquals(path, "/dorlevio_notify")) {
                // This path is only traced; nothing is opened.
                ImLogTrace.logPathEvent(path, null);
                return true;
            } else if (StringUtils.isEquals(path, "/dorlevio_conversations")) {
                ImLogTrace.logPathEvent(path, null);
                DorleVioSdkFacade.getInstance().openConversations(context);
                return true;
            } else if (StringUtils.isEquals(path, "/dorlevio_cons_with_back")) {
                ImLogTrace.logPathEvent(path, null);
                DorleVioSdkFacade.getInstance().openConversationsWithBack(context);
                return true;
            } else {
                // False tells the caller the path is not one of the dorlevio paths handled here.
                return false;
            }
        } else if (DORLEVIO_CON_INDEX.equalsIgnoreCase(action)) {
            LogUtil.d("DorleVio", "dorlevio conversion index");
            ImLogTrace.logEntryInquiry();
            return VendorConFragment.class;
        } else if (DORLEVIO_CHAT_ACTIVITY_INDEX.equalsIgnoreCase(action)) {
            LogUtil.d("DorleVio", "dorlevio chat index");
            ImLogTrace.logEntryInquiry();
            return VendorChatActivity.class;
        } else if (DORLEVIO_REGISTER_CUSTOM_MSG.equalsIgnoreCase(action)) {
            LogUtil.d("DorleVio", "dorlevio register custom message");
            // Needs a message type string, a builder Class and a ChatHolderFactory; with enough
            // params of other types the branch reaches the final null return.
            if (params == null || params.length < 3) {
                return false;
            }

            if (params[0] instanceof String && params[1] instanceof Class && params[2] instanceof ChatHolderFactory) {
                String customMsgType = (String) params[0];
                Class customBuilder = (Class) params[1];
                ChatHolderFactory holderFactory = (ChatHolderFactory) params[2];
                DorleVioSdkFacade.getInstance().registerCustomMessage(customMsgType, customBuilder, holderFactory);
                return true;
            }
        } else if (DORLEVIO_START_CHAT_B2C.equalsIgnoreCase(action)) {
            LogUtil.d("DorleVio", "dorlevio start chat b2c");
            // Six strings are required in the order cid, vendorCid, vendorUserId, brandId,
            // orderNo, extra; a seventh and eighth param, if present, are cast unchecked to
            // Map<String, String>.
            if (params == null || params.length < 6) {
                return false;
            }

            if (params[0] instanceof String && params[1] instanceof String && params[2] instanceof String && params[3] instanceof String && params[4] instanceof String && params[5] instanceof String) {
                String cid = (String) params[0];
                String vendorCid = (String) params[1];
                String vendorUserId = (String) params[2];
                String brandId = (String) params[3];
                String orderNo = (String) params[4];
                String extra = (String) params[5];

                Map<String, String> platformInfo = null;
                if (params.length >= 7) {
                    platformInfo = (Map<String, String>) params[6];
                }

                Map<String, String> sessionInfo = null;
                if (params.length >= 8) {
                    sessionInfo = (Map<String, String>) params[7];
                }
                // The facade takes vendorUserId before vendorCid, the reverse of the param order,
                // and null fills the slots this action does not supply.
                DorleVioSdkFacade.getInstance().startChatB2C(context, cid, vendorUserId, null, vendorCid, brandId, null, null, orderNo, extra, platformInfo, sessionInfo);
                return true;
            }
        } else if (DORLEVIO_START_CHAT_B2O.equalsIgnoreCase(action)) {
            LogUtil.d("DorleVio", "dorlevio start chat B2O");
            if (params == null || params.length < 1) {
                return false;
            }

            // params[0] is cast unchecked to a string map whose keys pick the chat options.
            Map<String, String> options = (Map<String, String>) params[0];
            JSONObject extParamsJson = null;
            // extParams must hold a JSON object string; if parsing throws, the error is logged and
            // null is passed on.
            if (options.containsKey("extParams")) {
                String inputExt = options.get("extParams");
                try {
                    extParamsJson = new JSONObject(inputExt);
                } catch (Exception e) {
                    L.exception(e);
                }
            }

            // Any option key absent from the map becomes a null argument.
            DorleVioSdkFacade.getInstance().startChatB2O(context,
                    options.containsKey("vendorRefId") ? options.get("vendorRefId") : null,
                    options.containsKey("serviceType") ? options.get("serviceType") : null,
                    options.containsKey("threadId") ? options.get("threadId") : null,
                    options.containsKey("orderNo") ? options.get("orderNo") : null,
                    options.containsKey("groupTitle") ? options.get("groupTitle") : null,
                    options.containsKey("pageCode") ? options.get("pageCode") : null,
                    extParamsJson == null ? null : extParamsJson);
            return true;
        } else if (DORLEVIO_IS_USER.equalsIgnoreCase(action)) {
            LogUtil.d("DorleVio", "is dorlevio user");
            // This check uses DorleVioSdk rather than the facade; when initialised, the result is
            // whether ConversationRecord holds active conversations. The action constant is
            // private, so callers must pass its string value.
            if (!DorleVioSdk.getInstance().isInitialized()) {
                return false;
            }

            return ConversationRecord.getInstance().hasActiveConversations();
        } else if (DORLEVIO_START_SHARE_LIST.equalsIgnoreCase(action)) {
            LogUtil.d("DorleVio", "jump dorlevio share");
            // shareListJump reports its outcome to the listener, and this branch returns null.
            shareListJump(context, params);
        }
        // Actions matching no constant end here with null.
        return null;
    }

    /**
     * Copies title, message, page URL and image URL from the share model, checks them, and reports
     * the outcome through the listener in params[1].
     */
    private void shareListJump(Context context, Object... params) {
        try {
            CTShareModel shareModel = (CTShareModel) params[0];
            final DorleVioShareModel dorleVioShareModel = new DorleVioShareModel(shareModel.getTitle(), shareModel.getMessage(), shareModel.getWebpageUrl(), shareModel.getImageUrl());
            CTShareConfig.CTIMShareResultListener shareResultListener = (CTShareConfig.CTIMShareResultListener) params[1];

            // partnerID defaults to an empty string and is only written to the log.
            String partnerID = "";
            if (params.length >= 3) {
                partnerID = (String) params[2];
            }

            LogUtil.d("DorleVio", "share list partnerID=" + partnerID);

            // Title and page URL must both be non-empty; otherwise the listener gets a fail result
            // with a message and nothing opens.
            if (TextUtils.isEmpty(dorleVioShareModel.getTitle())
                    || TextUtils.isEmpty(dorleVioShareModel.getWebpageUrl())) {
                shareResultListener.onIMShareResultBlock(CTShare.CTShareResult.CTShareResultFail, "title and pageUrl not null");
            } else {
                DorleVioSdkFacade.getInstance().openShareList(context, dorleVioShareModel);

                // Success is reported as soon as openShareList returns.
                shareResultListener.onIMShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess, null);
            }
        } catch (Exception e) {
            // Any exception, such as a bad cast or too few params, is only logged here, and the
            // listener is not called.
            LogUtil.e("chat_test", "chatBusObject = " + e.getMessage());
        }
    }

    @Override
    public void doAsyncURLJob(Context context, String path, AsyncCallResultListener listener) {

    }

    /**
     * URL jobs are not handled here; deep links go through the handle-URL action instead.
     */
    @Override
    public Object doURLJob(Context context, String path) {
        return null;
    }

    /**
     * Splits on "&" and then on the first "="; "uid=abc&x=1=2&flag" gives uid→"abc" and x→"1=2",
     * and drops flag. A repeated key keeps its last value, and values are kept as written.
     */
    public Map<String, String> splitQuery(String url) {
        Map<String, String> query_pairs = new HashMap<String, String>();
        // a URI without a query string yields no pairs
        if (url == null) {
            return query_pairs;
        }
        String[] pairs = url.split("&");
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
}
