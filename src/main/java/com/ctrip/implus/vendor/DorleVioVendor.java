/*
 * Wraps the DorleVioClient SDK for the vendor app: one shared instance initializes the client from
 * login and config data, connects and disconnects it, and opens the conversation, chat, group chat
 * and share screens. init must run first, because it stores the login info that isInitSuccess
 * reuses, with config from VendorConfigManager, to retry initialization when connect finds the
 * client not ready. Building the instance also registers it as the H5 URL executor, so links from
 * the kit are routed through openH5Url.
 */
package com.ctrip.implus.vendor;

import android.common.lib.logcat.L;
import android.content.Context;

import com.ctrip.dorlevio.kit.adapter.chatholder.MessageHolderFactory;
import com.ctrip.implus.kit.extend.ChatExtendHolderFactory;
import com.ctrip.implus.kit.listener.H5UrlExecutor;
import com.ctrip.implus.kit.manager.URLHandler;
import com.ctrip.dorlevio.kit.model.DorleVioShareModel;
import com.ctrip.implus.lib.DorleVioClient;
import com.ctrip.implus.lib.DorleVioConnectionService;
import com.ctrip.implus.lib.callback.ResultCallBack;
import com.ctrip.implus.lib.logtrace.LogTraceUtils;
import com.ctrip.dorlevio.lib.model.ConfigInfo;
import com.ctrip.dorlevio.lib.model.LoginInfo;
import com.ctrip.dorlevio.lib.model.message.CustomMessage;
import com.ctrip.dorlevio.lib.sdkenum.ConversationType;
import com.ctrip.dorlevio.lib.utils.StringUtils;
import com.ctrip.dorlevio.vendor.view.activity.VendorChatActivity;
import com.ctrip.dorlevio.vendor.view.activity.VendorConActivity;
import com.ctrip.implus.vendor.view.widget.holder.DorleVioCTL01HolderFactory;

import ctrip.android.bus.Bus;

import java.util.Map;

import org.json.JSONObject;

/**
 * Vendor entry point: one app-wide instance that wraps DorleVioClient setup, connection and chat
 * screen launching.
 */
public class DorleVioVendor implements H5UrlExecutor {

    /**
     * Created lazily; getInstance checks it a second time inside the class lock so only the first
     * caller constructs it.
     */
    private static DorleVioVendor vendor;
    /**
     * Login info from the last init call, kept for retries; it is null until init runs, so a retry
     * before then fails at the uid and token check.
     */
    private LoginInfo loginInfo;

    public static DorleVioVendor getInstance() {
        if (vendor == null) {
            synchronized (DorleVioVendor.class) {
                if (vendor == null) {
                    vendor = new DorleVioVendor();
                }
            }
        }
        return vendor;
    }

    private DorleVioVendor() {
        // Because this runs in the constructor, URLHandler sends H5 links to this instance from
        // the first getInstance call, even before init.
        URLHandler.getInstance().setH5UrlExecutor(this);
    }

    /**
     * 建议Application里面调用
     */
    public void init(Context context, LoginInfo loginInfo, ConfigInfo configInfo) {
        LogTraceUtils.logBusInit(loginInfo);
        this.loginInfo = loginInfo;
        initSDK(context, loginInfo, configInfo);
        // This registration runs even when initSDK returned early for a missing uid or token.
        registerCustomMsg("CTL01", CustomMessage.class, new DorleVioCTL01HolderFactory(context));
    }

    /**
     * 连接SDK，成功登陆后，记得退出时调用disConnect方法
     */
    public void connect(Context context, final ResultCallBack callback) {
        LogTraceUtils.logBusIMConnect();
        // Initialization is retried once if needed; when it still fails the method returns without
        // calling the callback, so the caller gets no result at all.
        if (!isInitSuccess(context)) {
            VendorConfigManager.getInstance().logMessage("dorlevio sdk not init");
            return;
        }

        // The wrapper logs the status code and forwards status, data and message unchanged; a null
        // callback is allowed.
        DorleVioClient.getService(DorleVioConnectionService.class).connect(new ResultCallBack() {
            @Override
            public void onResult(StatusCode statusCode, Object data, String errMsg) {
                L.d("dorlevio sdk connect StatusCode = " + statusCode);
                if (callback != null) {
                    callback.onResult(statusCode, data, errMsg);
                }
            }
        });
    }

    /**
     * 主动断开SDK连接，如退出登录
     */
    public void disConnect() {
        LogTraceUtils.logBusDisconnect();
        // Returns early when the client reports it is not initialized, so a logout before init
        // makes no service call.
        if (!DorleVioClient.getInstance().isInit()) {
            return;
        }
        DorleVioClient.getService(DorleVioConnectionService.class).disconnect();
    }


    /**
     * 释放SDK资源
     */
    public void destroy() {
        // Same guard as disConnect: destroy is forwarded to the client only while it reports being
        // initialized.
        if (!DorleVioClient.getInstance().isInit()) {
            return;
        }
        DorleVioClient.getInstance().destroy();
    }

    /**
     * 进入会话列表
     */
    public void startConversation(Context context) {
        VendorConActivity.start(context);
        LogTraceUtils.logStartConversation();
    }

    public void startConversationWithBack(Context context) {
        VendorConActivity.start(context, "with_back");
        LogTraceUtils.logStartConversation();
    }

    /**
     * 进入聊天页
     */
    public void startChat(Context context, String targetId) {

        if (StringUtils.isEmpty(targetId)) {
            return;
        }
        // Single-chat ids are lowercased before the screen is opened and logged; startGroupChat
        // passes group ids as given.
        targetId = StringUtils.toLowerCase(targetId);

        VendorChatActivity.startChat(context, targetId, ConversationType.SINGLE);
        LogTraceUtils.logStartChat(targetId, "single");
    }

    /**
     * 进入群聊天页
     */
    public void startGroupChat(Context context, String targetId) {
        if (StringUtils.isEmpty(targetId)) {
            return;
        }
        VendorChatActivity.startChat(context, targetId, ConversationType.GROUP);
        LogTraceUtils.logStartChat(targetId, "group");
    }

    /**
     * 进入B2C群聊天页
     *
     * @param context     上下文
     * @param groupId     IM的会话id
     * @param customerUid C端用户Uid
     * @param extendInfo  自定义扩展信息
     */
    public void startGroupChatB2C(Context context, String groupId, String customerUid,
                                  String platform, String product, String productType,
                                  String orderId, String orderStatus, String tripDate, String orderType,
                                  Map<String, String> extendInfo) {
        // Context, groupId, customerUid and product are required; platform, the order fields and
        // extendInfo are passed on unchecked.
        if (context == null || StringUtils.isEmpty(groupId) || StringUtils.isEmpty(customerUid) || StringUtils.isEmpty(product)) {
            return;
        }
        VendorChatActivity.startChatB2C(context, groupId, customerUid, platform, product, productType,
                orderId, orderStatus, tripDate, orderType, null, extendInfo);
    }

    /**
     * 进入B2O群聊天页
     *
     * @param context    上下文
     * @param groupId    IM的会话id
     * @param ouid       C端用户Uid
     * @param extendInfo 自定义扩展信息
     */
    public void startGroupChatB2O(Context context, String groupId, String ouid,
                                  String ticket, String openId, String token, String sign,
                                  JSONObject extendInfo) {
        // Only context, groupId and ouid are checked; ticket, openId, token, sign and extendInfo
        // go to the activity unchecked.
        if (context == null || StringUtils.isEmpty(groupId) || StringUtils.isEmpty(ouid)) {
            return;
        }
        VendorChatActivity.startChatB2O(context, groupId, ouid, ticket, openId, token, sign, extendInfo);
    }

    /**
     * 进入B2B群聊天页
     *
     * @param context  上下文
     * @param groupId  IM的会话id
     * @param ouid     C端用户Uid
     * @param paras    自定义扩展信息
     */
    public void startGroupChatB2B(Context context, String groupId, String ouid,
                                  String ticket, String openId, String memberId, String billNo,
                                  Map<String, String> paras) {
        // Same checks as B2O: context, groupId and ouid must be present, while the other ids and
        // paras are passed on as they are.
        if (context == null || StringUtils.isEmpty(groupId) || StringUtils.isEmpty(ouid)) {
            return;
        }
        VendorChatActivity.startChatB2B(context, groupId, ouid, ticket, openId, memberId, billNo,
                paras);
    }

    /**
     * 进入分享列表页
     *
     * @param context 上下文
     * @param model   类型
     */
    public void startShareListPage(Context context, DorleVioShareModel model) {
        if (context == null || model == null) {
            return;
        }
        VendorChatActivity.startShareList(context, model);
    }

    /**
     * 注册自定义消息
     *
     * @param messageType   消息类型
     * @param messageClass  消息类
     * @param holderFactory 消息Item渲染工厂
     */
    public void registerCustomMsg(String messageType, Class<?> messageClass, ChatExtendHolderFactory holderFactory) {
        LogTraceUtils.logBusRegisterCustomMsg(messageType);
        // Registration goes straight to MessageHolderFactory under the given type string; init
        // uses this path for the CTL01 type.
        MessageHolderFactory.registerCustomMessage(messageType, messageClass, holderFactory);
    }
    /**
     * 初始化IMPlus SDK，内部已经调用
     */
    private void initSDK(Context context, LoginInfo loginInfo, ConfigInfo configInfo) {

        VendorConfigManager.getInstance().logMessage("login info is " + (loginInfo == null ? "null" : loginInfo.toString()));
        // Uid and token must both be non-empty; otherwise the client stays uninitialized and only
        // a log line records why.
        if (loginInfo == null || StringUtils.isEmpty(loginInfo.getUid()) || StringUtils.isEmpty(loginInfo.getToken())) {
            VendorConfigManager.getInstance().logMessage("uid or token is null, sdk init failed");
            return;
        }

        // The application context is passed rather than the caller's context, which may be an
        // activity.
        DorleVioClient.getInstance().init(context.getApplicationContext(), loginInfo, configInfo);
    }

    /**
     * Returns true at once when the client is ready; otherwise it reruns initSDK with the stored
     * login info and a freshly built ConfigInfo, then reports the client's state after that
     * attempt.
     */
    public boolean isInitSuccess(Context context) {
        if (DorleVioClient.getInstance().isInit()) {
            return true;
        }
        VendorConfigManager.getInstance().logMessage("dorlevio sdk not init, init again");
        ConfigInfo configInfo = VendorConfigManager.getInstance().getConfigInfo(context);
        initSDK(context, loginInfo, configInfo);

        return DorleVioClient.getInstance().isInit();
    }

    public boolean isInitialized(){
        return DorleVioClient.getInstance().isInit();
    }

    @Override
    public void openH5Url(Context context, String url, String characteristic) {
        if (StringUtils.isNotEmpty(url) && context != null) {
            // Only a non-empty url with a context is forwarded, through the Bus call vbk/gotoh5;
            // characteristic is not used.
            Bus.callData(context, "vbk/gotoh5", url);
        }
    }
}
