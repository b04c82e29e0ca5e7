/*
 * Builds the HTTP endpoint addresses the IM SDK calls, choosing hosts by reading
 * IMSDK.getSDKOptions().envType on every call, so nothing is cached. Most REST endpoints are a
 * method name appended to a gateway root from getBaseSOAUrlWithServiceCode. That root takes either
 * the service code IMSDKConfig returns (via getBaseSOAUrl) or a fixed code written into the
 * getter. Upload, media and location addresses use their own per-environment hosts. Nearly every
 * method first offers its call to the Robust PatchProxy, so an installed patch can return a
 * different address.
 */
package ctrip.android.imlib.nodb.sdk.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.nodb.sdk.db.util.IMLogger;

import java.util.Locale;

/**
 * IM REST Api 地址配置
 *
 */
public class IMUrlConfig {

    /**
     * Never assigned in this class; every PatchProxy.proxy call here passes it in, and it is
     * public and static so the Robust patch runtime can set it from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all getters for debug output of the addresses they build.
     */
    private static IMLogger logger = IMLogger.getLogger(IMUrlConfig.class);

    /**
     * 获得一个群的详细信息
     */
    public static String getGroupSettingInfoURL() {
        // Each hooked method starts this way. PatchProxy gets the argument array, a null receiver
        // for a static method, the redirect, true for static, an integer that differs for each
        // method in this class, and the parameter and return types. If the patch handles the call,
        // its result is returned as the address and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7068, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "getPartnerDetail";
    }

    /**
     * 退出群
     */
    /** The navigation service that names the XMPP servers (18088/json/getImServer). */
    public static String getNaviUrl() {
        // Bypasses both the patch hook and IMSDKConfig's service code: the code is fixed, and only
        // the host still follows envType.
        return getBaseSOAUrlWithServiceCode(18088) + "getImServer";
    }

    public static String getQuitGroupUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7069, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "quitGroup";
    }

    /**
     * 发送消息
     */
    public static String getSendHttpMessageUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7070, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "sendMessage";
    }

    /**
     * 设置用户在群里的状态
     */
    public static String getSetMyNickNameInGroupUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7071, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "updateGroupConfig";
    }

    /**
     * 消息免打扰接口
     */
    public static String getMuteConversationStatusUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7072, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "updateMsgBlockConfig";
    }

    /**
     * 语音消息上传接口
     */
    public static String getVoiceUploadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7073, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = null;
        // envType is read fresh here, and switching on a null enum throws NullPointerException, so
        // the SDK options must carry an environment before any address is asked for.
        switch (IMSDK.getSDKOptions().envType) {
            case PRD:
            // default shares the PRD branch, so any environment without its own case, LPT included
            // here, gets the production upload host.
            default:
                url = "https://nephele.travel.example/voice/v1/api/";
                break;
            case FAT:
                url = "http://ws.voice.upload.fx.fws.qa.nt.corp.example/voice/v1/api/";
                break;
            case UAT:
                url = "http://ws.voice.upload.fx.uat.qa.nt.corp.example/voice/v1/api/";
                break;
        }
        // Logged after the switch, so the line shows exactly the address returned.
        logger.d("voice upload url is : " + url);
        return url;
    }

    /**
     * 图片上传接口
     */
    public static String getNewImageUploadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7074, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = null;
        switch (IMSDK.getSDKOptions().envType) {
            case PRD:
            default:
                url = "https://nephele.travel.example/image/v1/api/";
                break;
            case FAT:
                url = "http://uploadimg.fws.qa.nt.corp.example/image/v1/api/";
                break;
            case UAT:
                url = "http://uploadimg.uat.qa.nt.corp.example/image/v1/api/";
                break;
        }
        logger.d("image upload url is : " + url);
        return url;
    }

    /**
     * 视频文件上传接口
     */
    public static String getVideoUploadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7075, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = null;
        switch (IMSDK.getSDKOptions().envType) {
            case PRD:
            default:
                url = "https://nephele.travel.example/video/v1/api/";
                break;
            case FAT:
                url = "http://ws.video.upload.fx.fws.qa.nt.corp.example/video/v1/api/";
                break;
            case UAT:
                url = "http://ws.video.upload.fx.uat.qa.nt.corp.example/video/v1/api/";
                break;
            // Unlike the voice and image uploads, video has an LPT case, so LPT builds get a test
            // host here rather than the production default.
            case LPT:
                url = "http://ws.video.upload.fx.lpt.qa.nt.corp.example/video/v1/api/";
                break;
        }
        logger.d("video upload url is : " + url);
        return url;
    }

    /**
     * 视频封面的URL前缀
     */
    public static String getVideoCoverUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7076, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = null;
        switch (IMSDK.getSDKOptions().envType) {
            case PRD:
            default:
                // Returned as a prefix ending in a slash, so a relative file path can follow it
                // directly.
                url = "https://video.travel-cdn.example/videos/";
                break;
            case FAT:
                url = "http://video.fws.qa.nt.corp.example/videos/";
                break;
            case UAT:
                url = "http://video.uat.qa.nt.corp.example/videos/";
                break;
            case LPT:
                url = "http://video.lpt.qa.nt.corp.example/videos/";
                break;
        }
        logger.d("video cover url is : " + url);
        return url;
    }

    /**
     * Gateway root for the IM service itself, using whatever service code IMSDKConfig returns at
     * call time; most public getters append their method name to this.
     */
    private static String getBaseSOAUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7077, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrlWithServiceCode(IMSDKConfig.getServiceCode());
    }

    /**
     * Formats the gateway root for one service code. The result always ends in /json/, so callers
     * concatenate the method name with no separator. LPT has no case here and falls to the
     * production gateway.
     */
    private static String getBaseSOAUrlWithServiceCode(int serviceCode) {
        // The int is boxed to fit the Object[] argument list PatchProxy takes, and int.class tells
        // it the parameter type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(serviceCode)}, null, changeQuickRedirect, true, 7078, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = null;
        switch (IMSDK.getSDKOptions().envType) {
            case PRD:
            default:
                url = String.format(Locale.US, "https://m.travel.example/restapi/soa2/%d/json/", serviceCode);
                break;
            case FAT:
                url = String.format(Locale.US, "http://gateway.m.fws.qa.nt.corp.example/restapi/soa2/%d/json/", serviceCode);
                break;
            case UAT:
                url = String.format(Locale.US, "http://gateway.m.uat.qa.nt.corp.example/restapi/soa2/%d/json/", serviceCode);
                break;
        }
        // Logged on every call, including from each getter built on it, so a lookup such as
        // getMessageCenterList prints two debug lines: base, then full address.
        logger.d("base soa url is : " + url);
        return url;
    }

    /**
     * 批量获取会话的最新消息接口
     */
    public static String getConversationLatestMessagesUrlINBulk() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7079, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The appended segments are used verbatim as the last path element, so their spelling and
        // case must stay exactly as written.
        return getBaseSOAUrl() + "getLatestMessageInBulk";
    }

    /**
     * 获取群聊的消息列表
     */
    public static String getGroupMessagesByGidSentUid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7080, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "getGroupMessagesByGidSentUid";
    }

    /**
     * 删除会话
     */
    public static String getRemoveConversationUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7081, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "RemoveConversation";
    }

    /**
     * 设置某个会话已读
     */
    public static String getAdviceOfReadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7082, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "putAdviceOfReadByMsgId";
    }

    /**
     * 获取用户信息
     */
    public static String getUserInfoUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7083, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "getPartnerInfo";
    }

    /**
     * 获取群成员：此接口是获取群成员的接口
     */
    public static String getGroupMembersUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7084, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "getGroupMembersEn";
    }

    /**
     * 创建单聊的服务
     */
    public static String getCreateThreadUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7085, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "createThread";
    }

    /**
     * 获取单聊服务的 接口
     */
    public static String getThreadInfoUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7086, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "getThread";
    }

    /**
     * 删除历史消息
     */
    public static String getDeleteMessageUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7087, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "removeMessage";
    }


    /**
     * 获取所有会话的最新消息
     */
    public static String getLatestConversationsUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7088, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "getLatestConversation";
    }

    public static String getMessageCenterList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7089, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = getBaseSOAUrlWithServiceCode(10612) + "getMainMsgList";
        logger.d("messagecenter list url is : " + url);
        return url;
    }

    public static String deleteMessageCenterInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7090, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same fixed service code as getMessageCenterList, so both calls reach one service with
        // different method names.
        String url = getBaseSOAUrlWithServiceCode(10612) + "deleteMsgService";
        logger.d("deleteMessageCenterInfo url is : " + url);
        return url;
    }

    public static String getShowLocationUrlPrefix() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7091, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = null;
        switch (IMSDK.getSDKOptions().envType) {
            case PRD:
            default:
                // Returns a page path, not a gateway root: there is no trailing slash, so anything
                // added must bring its own separator or query string.
                url = "https://m.travel.example/webapp/cchat/location/showlocation";
                break;
            case FAT:
                url = "http://m.travel.fat340.qa.nt.corp.example/webapp/cchat/location/showlocation";
                break;
            case UAT:
                url = "http://m.uat.qa.nt.corp.example/webapp/cchat/location/showlocation";
                break;
        }
        logger.d("getShowLocationUrlPrefix is : " + url);
        return url;
    }

    public static String getAllOPStatusURL() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7092, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getBaseSOAUrl() + "getChatPartnerStatus";
    }

    /**
     * 获取单聊相关提示
     */
    public static String getCarTipUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7093, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = getBaseSOAUrlWithServiceCode(11036) + "imWords";
        logger.d("getCarTipUrl is : " + url);
        return url;
    }

    /**
     * 查看联系人列表接口
     */
    public static String getContactUrl(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7094, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // This getter and updateContactUrl log the final address as well as the base line from
        // getBaseSOAUrlWithServiceCode.
        String url = getBaseSOAUrl() + "viewContacts";

        logger.d("getContactUrl is : " + url);
        return url;
    }

    /**
     * 更新联系人接口
     */
    public static String updateContactUrl(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7095, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = getBaseSOAUrl() + "updateContacts";

        logger.d("updateContactUrl is : " + url);
        return url;
    }
    /**
     * 查询附近POI信息接口
     */
    public static String getNearbyPOIUrl(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7096, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Fixed code 12378; only the base builder's log line is written for this address.
        String url = getBaseSOAUrlWithServiceCode(12378) + "searchNearbyPOI";
        return url;
    }

    /**
     * 获取推荐昵称列表
     */
    public static String getRecNickNameURL() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7097, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // getRecNickNameURL and getSubmitNickURL share service code 13213 and differ only in the
        // method name.
        String url = getBaseSOAUrlWithServiceCode(13213) + "getRecommendNickName";
        return url;
    }

    /**
     * 提交推荐昵称选择结果
     */
    public static String getSubmitNickURL() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7098, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = getBaseSOAUrlWithServiceCode(13213) + "submitNickName";
        return url;
    }

    /**
     * 撤回消息
     */
    public static String getRevokeMessageURL() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7099, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String url = getBaseSOAUrl() + "recallMessage";
        return url;
    }

    /**
     * 登出接口
     */
    public static String getIMLogOutURL(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7100, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Logout goes to fixed service code 13229, not the configured IM service code.
        String url = getBaseSOAUrlWithServiceCode(13229) + "logoutFromClient";
        return url;
    }

    public static String getGoogleStaticMapUrl() {
        // Has no patch hook and ignores envType, so every environment, test ones included, gets
        // this production address.
        return "https://m.travel.example/restapi/soa2/12901/json/getSignatureUrl";
    }
}
