/*
 * Drives a share from the entry call to the platform call. doCommonShare and doCustomShare show a
 * CTShareDialog fragment and turn a tapped item into startToShare. doOneShare skips the panel and
 * goes through an optional third-app dialog, the privacy check and the WeChat toast before
 * reaching startToShare. startToShare stores the type, model, listener and IM id in fields and
 * gives the model the handler; dispatchShare reads those fields once the handler gets a
 * download-status message. The static dictionary gathers tracking values across all steps and
 * instances, and shareStartTime times each share for the metrics.
 */
package ctrip.business.share;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basecupui.blocktoast.BlockToastManager;
import ctrip.business.share.content.bean.CTShareTemplateItem;
import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.system.EmailEntryActivity;
import ctrip.business.share.system.SMSEntryActivity;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareLogUtil;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.business.share.wbsina.WBSinaAuth;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.share.wxapi.WXBaseEntryActivity;
import ctrip.business.systemshare.CTSystemShare;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import shareim.CTShareIMDataProvider;
import qq.QQAppIds;
import wechat.WeChatAppIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Share utils
 *
 */
public class CTShare {
    /**
     * Download outcome codes that the handler reads from msg.arg1. Each of the three leads to
     * dispatchShare, so the share still goes on after a failed download or when no download was
     * needed.
     */
    public static final int DOWNLOAD_FAIL = 2;
    public static final int DOWNLOAD_NOT = 3;
    public static final int DOWNLOAD_SUCCESS = 1;
    /**
     * Robust patch hook. When a patch is installed for a method, PatchProxy runs it and reports
     * isSupported, and the early return at the top of each method then skips the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 业务码
     */
    private String businessCode;
    /**
     * 客户端id
     */
    private String clientId;
    /**
     * 分享的类型
     */
    private CTShareType shareType;
    /**
     * 分享的内容
     */
    private CTShareModel shareModel;
    /**
     * Set by startToShare from the latest request and read later by dispatchShare and its
     * callbacks. A second share on this instance replaces it before the first one dispatches.
     */
    private CTShareResultListener resultListener;
    /**
     * IM target of the latest share. The value imID_more marks the IM "more" entry, which
     * startToShare logs under its own name and dispatchShare turns into an empty id.
     */
    private String imId;
    /**
     * 是否针对分享栏目的提升
     */
    private CTSharePromoModel promoModel;
    /**
     * 用户自定义栏目
     */
    private CTShareCustomItem customItem = new CTShareCustomItem();
    /**
     * 由客户端提供的自定义分享的数据源
     */
    private ArrayList<CTShareCustomItem> customItems;
    /**
     * 点击分享按钮后通知客户端
     */
    private ShareClickListener shareClickListener;
    /**
     * 分享面板的附加信息
     */
    private CTShareMeta shareMeta;
    /**
     * 自定义模版栏目
     */
    private CTShareTemplateItem templateItem = new CTShareTemplateItem();
    /**
     * 由客户端提供的自定义分享模版的数据源
     */
    private ArrayList<CTShareTemplateItem> templateItems;
    /**
     * 点击右上角举报的数据模型
     */
    private CTTopRightModel topRightModel;
    /**
     * 点击右上角举报监听
     */
    private TopRightClickListener topRightListener;
    /**
     * Shared tracking parameters for logs and metrics. The map is static, so every CTShare
     * instance and PrivacyDialogCallback write into the same map. Each entry method resets the
     * keys it owns, and later steps add shareType, s_guid, tipoff, ttype and the model fields
     * before each log call.
     */
    public static HashMap<String, String> dictionary = new HashMap<>();
    /**
     * Start time of the current share, set by each entry method. Cancel and success metrics log
     * the current time minus this value as the elapsed milliseconds.
     */
    public static long shareStartTime;

    /**
     * Tracking key names for dictionary. The methods below write the same strings as literals.
     */
    private final String KEY_BUSINESS_CODE = "businessCode";
    private final String KEY_CLIENT_ID = "clientId";
    private final String KEY_GUID = "s_guid";
    private final String KEY_SHARE_TYPE = "shareType";
    private final String KEY_SHARE_TITLE = "shareTitle";
    private final String KEY_SHARE_MESSAGE = "shareMessage";
    private final String KEY_SHARE_IMAGE_URL = "shareImageUrl";
    private final String KEY_BU_CUSTOM_URL = "buCustomUrl";
    private final String KEY_SHARE_WEBPAGE_URL = "shareWebpageUrl";
    private final String KEY_MINI_PROGRAM_ID = "miniProgramId";
    private final String KEY_MINI_PROGRAM_PATH = "miniProgramPath";
    private final String KEY_SHARE_METHOD = "shareMethod";
    private final String KEY_TIPOFF = "tipoff";
    private final String KEY_TEMPLATE_TYPE = "ttype";

    /**
     * The no-argument Handler constructor uses the looper of the thread that builds this CTShare.
     * startToShare hands this handler to the model. A message whose arg1 holds any of the three
     * download codes triggers dispatchShare, and any other arg1 value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 41035, new Class[]{Message.class}).isSupported) {
                return;
            }
            int type = msg.arg1;
            switch (type) {
                case DOWNLOAD_SUCCESS:
                case DOWNLOAD_FAIL:
                case DOWNLOAD_NOT:
                    dispatchShare();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * 构造函数
     *
     * @param context
     * @param businessCode
     */
    public CTShare(Context context, String businessCode) {

        // Context and business code are set first, because checkShareConfig may show a toast with
        // the context and getPromoModel matches on the business code.
        this.context = context;
        this.businessCode = businessCode;

        this.checkShareConfig();
        CTUtil.mkShareDir(context);

        // init AppId
        this.loadAppMetaData();

        // The promotion is looked up once per instance. It is null when nothing matches or the
        // config lookup throws.
        promoModel = getPromoModel();
    }

    /** 检查基本的分享配置 */
    private void checkShareConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41018, new Class[0]).isSupported) {
            return;
        }
        CTShareConfig config = CTShareConfig.getInstance();

        CTShareConfig.IShareConfigSource configSource = config.getShareConfigSource();
        // A missing config source only produces a toast; construction still goes on, and
        // getPromoModel then returns null through its exception handler.
        if (configSource == null) {
            CTUtil.showToast(this.context, "分享未初始化");
        }

    }

    /** 供 PrivacyDialogCallback 调用 */
    static void runShareWithToast(CTShare share, CTShareModel model, CTShareType type, CTShareResultListener listener, boolean isInit) {
        // Package-level entry so that PrivacyDialogCallback can resume the private shareWithToast
        // step after the user accepts the privacy dialog.
        share.shareWithToast(model, type, listener, isInit);
    }

    /**
     * 检查弹窗，有些分享需要提示用户即将跳转外部app，这种特殊case会有一个弹窗，同时根据需要也会检测app的安装状态
     * @param model 分享的model
     * @param type 分享的类型
     * @param listener 分享回调
     * @param isInit 有些分享可能需要提前进行初始化
     */
    private void shareWithToast(CTShareModel model, CTShareType type, final CTShareResultListener listener, final boolean isInit) {
        if (PatchProxy.proxy(new Object[]{model, type, listener, isInit ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 41026, new Class[]{CTShareModel.class, CTShareType.class, CTShareResultListener.class, Boolean.TYPE}).isSupported) {
            return;
        }

        // The warning path applies only to WeChat friend or circle, and only when the model asks
        // for it and isInit is false. doOneShare passes isInit true after the user has already
        // confirmed its third-app dialog, so that user does not get a second warning.
        if (model != null && model.isShowOpenThirdToast() && !isInit &&
                (type == CTShareType.CTShareTypeWeixinCircle || type == CTShareType.CTShareTypeWeixinFriend)) {

            // Without WeChat installed, a toast is shown on the UI thread and startToShare is
            // never reached, so no result reaches the listener.
            if (!CTShareUtil.getInstance().isWXAppInstalled()) {
                //未安装app
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41044, new Class[0]).isSupported) {
                            return;
                        }
                        CTUtil.showToast(context, "未安装微信");
                    }
                });

            } else {
                // The share starts only when the blocking toast is dismissed, not when it is
                // shown.
                BlockToastManager.showBlockToast(context, CTUtil.getOpenWXToastText(), new BlockToastManager.OnBlockToastStatusListener() {
                    @Override
                    public void onDismiss() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41045, new Class[0]).isSupported) {
                            return;
                        }
                        // Every path of this method passes isInit as true, so requests from
                        // doOneShare are always logged through shareInitOneLog in startToShare.
                        startToShare(type, model, listener, "", true);

                    }
                });
            }

        } else {
            startToShare(type, model, listener, "", true);
        }
    }

    /**
     * 检测分享的app是否有敏感权限，有些第三方app的权限敏感，需要经过一次检测
     * @param model 分享的model
     * @param type 分享的类型
     * @param listener 分享回调
     * @param isInit 有些分享可能需要提前进行初始化
     */
    private void shareWithPrivacyCheck(CTShareModel model, CTShareType type, final CTShareResultListener listener, final boolean isInit) {
        if (PatchProxy.proxy(new Object[]{model, type, listener, isInit ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 41024, new Class[]{CTShareModel.class, CTShareType.class, CTShareResultListener.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // The privacy dialog is used only when a base info provider exists and the type is a QQ or
        // Weibo type under restricted mode. PrivacyShareTask then shows the dialog on the UI
        // thread, and accepting it continues into shareWithToast with the same arguments.
        if (FoundationLibConfig.getBaseInfoProvider() != null && isPrivacyRestrictedType(type)) {
            ThreadUtils.runOnUiThread(new PrivacyShareTask(this, model, type, listener, isInit));
        } else {
            shareWithToast(model, type, listener, isInit);
        }
    }

    /**
     * 检测分享到QQ、微博时是否处于隐私合规受限模式
     */
    private static boolean isPrivacyRestrictedType(CTShareType type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 41025, new Class[]{CTShareType.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Outside restricted mode no type is restricted. Inside it, only the two Weibo types and
        // the two QQ types are.
        if(!CTUtil.isPrivacyRestrictedModeForShareSDK()){
            return false;
        }

        return type == CTShareType.CTShareTypeSinaWeibo ||
                type == CTShareType.CTShareTypeWeiboSuperGroup ||
                type == CTShareType.CTShareTypeQQ || 
                type == CTShareType.CTShareTypeQQZone;
    }

    /**
     * 展示分享面板，根据所需的分享类型来选择
     * @param listener 分享按钮选择后的回调
     * @param model    分享的数据
     * @param resultListener 分享完毕后的回调
     * @param shareTypes 所需的分享类型
     */
    private void showShareDialog(final ShareItemClickListener listener, final CTShareModel model, final CTShareResultListener resultListener, int shareTypes) {
        if (PatchProxy.proxy(new Object[]{listener, model, resultListener, Integer.valueOf(shareTypes)}, this, changeQuickRedirect, false, 41029, new Class[]{ShareItemClickListener.class, CTShareModel.class, CTShareResultListener.class, Integer.TYPE}).isSupported) {
            return;
        }
        // Nothing is shown unless the context is an Activity, because the dialog is added through
        // the Activity's FragmentManager. Otherwise no listener is called at all.
        if (context != null && context instanceof Activity) {
            final CTShareDialog dialog = new CTShareDialog();
            Bundle bundle = new Bundle();
            // shareTypes is a bit mask of CTShareType values. For example, 8193 is
            // CTShareTypeCustom (8192) plus CTShareTypeWeixinFriend (1).
            bundle.putInt("shareTypes", shareTypes);

            // promoModel may be null when no promotion matched the business code.
            bundle.putSerializable("promoModel", promoModel);

            if (topRightModel != null) {
                bundle.putSerializable("topRightModel", topRightModel);
            }

            // Custom items are passed only when the mask includes the custom bit and the list is
            // non-empty. For example, 8193 & 8192 equals 8192, so the items go in. With shareTypes
            // 0, as doCommonShare passes, neither custom nor template items are added.
            if ((shareTypes & CTShareType.CTShareTypeCustom.getValue()) == CTShareType.CTShareTypeCustom.getValue() &&
                    (customItems != null && customItems.size() > 0)) {
                bundle.putSerializable("customItems", customItems);
            }

            if ((shareTypes & CTShareType.CTShareTypeTemplate.getValue()) == CTShareType.CTShareTypeTemplate.getValue()
                    && !CTUtil.isEmptyCollection(templateItems)) {
                // Template items go through CTShareIMDataProvider before they are stored under
                // shareTemplateItems.
                bundle.putSerializable("shareTemplateItems", CTShareIMDataProvider.convertTemplateItems(templateItems));
            }

            if (shareMeta != null) {
                bundle.putSerializable("CT_Share_Meta_key", shareMeta);
            }

            dialog.setArguments(bundle);
            dialog.setShareCancelButtonClickedListener(new ShareCancelListener() {
                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41048, new Class[0]).isSupported) {
                        return;
                    }
                    // Cancel overwrites shareType and the guid in the shared dictionary and drops
                    // any tipoff or ttype left by earlier steps. It then logs the click and the
                    // elapsed time since shareStartTime.
                    dictionary.put("shareType", CTShareType.CTShareTypeCancel.getName());
                    if (model != null) {
                        dictionary.put("s_guid", model.getGuid());
                    }
                    dictionary.remove("tipoff");
                    dictionary.remove("ttype");

                    CTShareLogUtil.shareOperationClickLog(dictionary);
                    UBTLogUtil.logMetric("o_bbz_share_cancel", System.currentTimeMillis() - shareStartTime, dictionary);
                    // Reports the cancel to the caller's listener with CTShareTypeCancel as the
                    // type.
                    resultListener.onShareResultBlock(CTShareResult.CTShareResultCancel, CTShareType.CTShareTypeCancel, "收起浮层");
                }
            });

            dialog.setTopRightClickListener(new TopRightClickListener() {
                @Override
                public void doClick(String type) {
                    if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 41049, new Class[]{String.class}).isSupported) {
                        return;
                    }
                    // The caller's report listener runs first; then the click is logged with
                    // shareType set to tipoff.
                    if (topRightListener != null) {
                        topRightListener.doClick(type);
                    }
                    dictionary.put("shareType", "tipoff");
                    CTShareLogUtil.shareOperationClickLog(dictionary);
                }
            });

            dialog.setShareItemButtonSelectedListener(new ShareItemClickListener() {
                @Override
                public void onShareItemClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 41050, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    // Each item callback forwards to the caller's listener and then dismisses the
                    // panel, so one tap both starts the share and closes the panel.
                    listener.onShareItemClick(view);
                    dialog.dismiss();

                }

                @Override
                public void onShareItemSelected(CTShareType type, Map map) {
                    if (PatchProxy.proxy(new Object[]{type, map}, this, changeQuickRedirect, false, 41051, new Class[]{CTShareType.class, Map.class}).isSupported) {
                        return;
                    }
                    listener.onShareItemSelected(type, map);
                    dialog.dismiss();
                }

            });
            FragmentTransaction trans = ((Activity) context).getFragmentManager().beginTransaction();

            // 移除同名的Dialog
            Fragment fragment = ((Activity) context).getFragmentManager().findFragmentByTag("ShareDialog");
            // Any fragment already tagged ShareDialog is removed in the same transaction that
            // shows the new one, so only one panel is attached at a time.
            if (fragment != null) {
                trans.remove(fragment);
            }

            dialog.show(trans, "ShareDialog");

        }
    }

    // 去掉 metaPrefix 前缀
    private String stripMetaPrefix(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 41020, new Class[]{String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only a value that starts with metaPrefix is changed, and replace removes every
        // occurrence. For example, metaPrefix1234 becomes 1234, and metaPrefixAmetaPrefixB becomes
        // AB. Null and other values come back unchanged.
        if (value != null && value.startsWith("metaPrefix"))
            return value.replace("metaPrefix", "");
        return value;
    }

    // 获取appID 填充到静态变量中
    private void loadAppMetaData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41019, new Class[0]).isSupported) {
            return;
        }
        // The WeChat id is stored Base64-encoded and is also passed through EncodeUtil.Decode
        // before it becomes a string. The QQ id and Weibo key only have metaPrefix stripped, and
        // the Weibo redirect URL is used as stored.
        try {
            ApplicationInfo appInfo;
            // GET_META_DATA is needed for metaData to be filled. The
            // IDs go into static fields, so the most recently constructed CTShare sets them for
            // the whole process.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            //微信AppID
            WeChatAppIds.appId = new String(EncodeUtil.Decode(Base64.decode(appInfo.metaData.getString("WX_APP_ID"), Base64.NO_WRAP)));
            //qq的AppID
            QQAppIds.appId = stripMetaPrefix(appInfo.metaData.getString("QQ_APP_ID"));
            //微博的Key
            WBSinaAuth.CONSUMER_KEY = stripMetaPrefix(appInfo.metaData.getString("XLWB_APP_ID"));
            //微博的页面回调
            WBSinaAuth.REDIRECTURL = appInfo.metaData.getString("XLWB_APP_REDIRECT_URL");
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught; in that case the static ids keep whatever values
            // they held before.
            e.printStackTrace();
        }
    }

    /**
     * 根据分享类型进行对应的分享操作
     */
    private void dispatchShare() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41031, new Class[0]).isSupported) {
            return;
        }
        CTShareConfig config = CTShareConfig.getInstance();
        CTShareConfig.IShareConfigSource configSource = config.getShareConfigSource();

        // Routes on the fields that startToShare set. For SDK-backed types, the listener and type
        // go into static fields of the matching entry activity or dialog before the call, since
        // those classes report the result later. Custom, template, IM and system-more report
        // through this method's own code and callbacks.
        switch (shareType) {
            case CTShareTypeWeixinCircle:
            case CTShareTypeWeixinFriend: {
                WXBaseEntryActivity.shareTypeEnum = shareType;
                WXBaseEntryActivity.shareResultListener = resultListener;
                WXBaseEntryActivity.isShowResultToast = shareModel.isShowResultToast();
                // The boolean picks the target: true for the circle, false for a friend chat.
                CTShareUtil.getInstance().shareToWeiXin(shareModel, shareType == CTShareType.CTShareTypeWeixinCircle);

                break;

            }
            case CTShareTypeSinaWeibo:
            case CTShareTypeWeiboSuperGroup: {
                WBSinaEntryActivity.shareResultListener = resultListener;
                // Weibo results come back through WBSinaEntryActivity's static listener. The type
                // goes into the call itself rather than into a static field.
                CTShareUtil.getInstance().shareToSinaWB(shareModel, shareType);

                break;
            }
            case CTShareTypeQQ: {
                // QQ and QQ zone use the same entry activity fields and differ only in the share
                // call.
                TencentEntryActivity.shareType = shareType;
                TencentEntryActivity.resultListener = resultListener;
                CTShareUtil.getInstance().shareToQQ(shareModel);

                break;
            }
            case CTShareTypeQQZone: {
                TencentEntryActivity.shareType = shareType;
                TencentEntryActivity.resultListener = resultListener;
                CTShareUtil.getInstance().shareToQzone(shareModel);

                break;
            }
            case CTShareTypeEmail: {
                // Email and SMS follow the same pattern: static type and listener on their entry
                // activity, then the send call.
                EmailEntryActivity.shareType = shareType;
                EmailEntryActivity.resultListener = resultListener;
                CTShareUtil.getInstance().shareToEmail(shareModel);
                break;
            }
            case CTShareTypeSMS: {
                SMSEntryActivity.shareType = shareType;
                SMSEntryActivity.resultListener = resultListener;
                CTShareUtil.getInstance().shareToSMS(shareModel);
                break;
            }
            case CTShareTypeCustom: {
                // The custom link comes from the tapped view in doCustomShare and opens only if it
                // is non-empty. Success is reported right away, whether or not a link was opened.
                if (!StringUtil.emptyOrNull(customItem.customLink)) {
                    configSource.doCustomOnClick(context, customItem.customLink);
                }
                UBTLogUtil.logMetric("o_bbz_share_success", System.currentTimeMillis() - shareStartTime, dictionary);
                resultListener.onShareResultBlock(CTShareResult.CTShareResultSuccess, CTShareType.CTShareTypeCustom, "");

                break;
            }
            case CTShareTypeBuildPic: {

                // Picture generation reports through CTShareImageDialog's static fields and needs
                // the context to build the image.
                CTShareImageDialog.shareTypeEnum = shareType;
                CTShareImageDialog.shareResultListener = resultListener;
                CTShareUtil.getInstance().shareToCreateImage(this.context, shareModel);

                break;
            }

            case CTShareTypeCopy: {
                // 分享到复制板
                CTShareUtil.getInstance().shareToClipboard(shareModel);

                break;
            }
            case CTShareTypeIMFriend: {
                configSource.doIMOnClick(this.context, shareModel, new CTShareConfig.CTIMShareResultListener() {
                    @Override
                    public void onIMShareResultBlock(CTShareResult result, String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{result, errorMsg}, this, changeQuickRedirect, false, 41036, new Class[]{CTShareResult.class, String.class}).isSupported) {
                            return;
                        }
                        // Toasts for failure or cancel, and the trace logs, happen only when the
                        // model asks for result toasts. The success metric and the listener call
                        // run for every result.
                        if (shareModel.isShowResultToast()) {
                            switch (result) {
                                case CTShareResultSuccess:
                                    UBTLogUtil.logTrace("c_share_special_im_success", dictionary);
                                    break;
                                case CTShareResultFail:
                                    CTUtil.showToast(context, "分享未成功");
                                    UBTLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                                case CTShareResultCancel:
                                    CTUtil.showToast(context, "分享已取消");
                                    UBTLogUtil.logTrace("c_share_special_im_cancel", dictionary);
                                    break;
                                default:
                                    UBTLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                            }
                        }
                        UBTLogUtil.logMetric("o_bbz_share_success", System.currentTimeMillis() - shareStartTime, dictionary);
                        resultListener.onShareResultBlock(result, CTShareType.CTShareTypeIMFriend, errorMsg);
                    }
                }, "");
                break;
            }
            case CTShareTypeIMDetail: {
                // The IM "more" entry maps to an empty id, so doIMOnClick gets no specific target;
                // any other id passes through unchanged.
                final String imId = "imID_more".equals(this.imId) ? ""
                        : this.imId;
                configSource.doIMOnClick(this.context, shareModel, new CTShareConfig.CTIMShareResultListener() {
                    @Override
                    public void onIMShareResultBlock(CTShareResult result, String errorMsg) {
                        if (PatchProxy.proxy(new Object[]{result, errorMsg}, this, changeQuickRedirect, false, 41037, new Class[]{CTShareResult.class, String.class}).isSupported) {
                            return;
                        }
                        if (shareModel.isShowResultToast()) {
                            switch (result) {
                                case CTShareResultSuccess:
                                    UBTLogUtil.logTrace("c_share_special_im_success", dictionary);
                                    break;
                                case CTShareResultFail:
                                    CTUtil.showToast(context, "分享未成功");
                                    UBTLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                                case CTShareResultCancel:
                                    CTUtil.showToast(context, "分享已取消");
                                    UBTLogUtil.logTrace("c_share_special_im_cancel", dictionary);
                                    break;
                                default:
                                    UBTLogUtil.logTrace("c_share_special_im_fail", dictionary);
                                    break;
                            }
                        }
                        UBTLogUtil.logMetric("o_bbz_share_success", System.currentTimeMillis() - shareStartTime, dictionary);
                        resultListener.onShareResultBlock(result, CTShareType.CTShareTypeIMFriend, errorMsg);
                    }
                }, imId);

                break;
            }

            case CTShareTypeOSMore: {
                //分享到系统
                CTShareUtil.getInstance().shareInfoToMore(this.context, shareModel, new CTSystemShare.ShareCallback() {
                    @Override
                    public void onResult(CTSystemShare.ShareResult resInfo, String arg2) {
                        if (PatchProxy.proxy(new Object[]{resInfo, arg2}, this, changeQuickRedirect, false, 41038,
                                new Class[]{CTSystemShare.ShareResult.class, String.class}).isSupported) {
                            return;
                        }
                        if(resultListener != null){
                            // Any system result other than Success is reported as a failure, with
                            // the second argument passed on as the message.
                            resultListener.onShareResultBlock(resInfo == CTSystemShare.ShareResult.Success ? CTShareResult.CTShareResultSuccess : CTShareResult.CTShareResultFail,CTShareType.CTShareTypeOSMore, arg2);
                        }
                    }
                });
                break;
            }

            case CTShareTypeTemplate: {
                // The template link comes from templateItem, which onShareItemSelected replaces
                // when the panel passes a template. Success is reported without a metric log.
                if (!StringUtil.emptyOrNull(templateItem.templateLinkUrl)) {
                    configSource.doCustomOnClick(this.context, templateItem.templateLinkUrl);
                }

                this.resultListener.onShareResultBlock(CTShareResult.CTShareResultSuccess, CTShareType.CTShareTypeTemplate, "");
                break;
            }
            default:
                break;
        }

        // The click listener hears every dispatched type, including ones that fall to the default
        // branch, after the platform call has been started.
        if (this.shareClickListener != null) {
            this.shareClickListener.doClick(this.shareType);
        }
    }

    /**
     * Records a chosen share and prepares the model, but does not dispatch it. The type, model,
     * listener and IM id are stored in fields, and the handler is attached to the model.
     * dispatchShare runs only once that handler receives a download-status message. isInit chooses
     * which log call records the attempt.
     */
    private void startToShare(CTShareType type, CTShareModel model, CTShareResultListener listener, String imid, boolean isInit) {
        if (PatchProxy.proxy(new Object[]{type, model, listener, imid, isInit ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 41030, new Class[]{CTShareType.class, CTShareModel.class, CTShareResultListener.class, String.class, Boolean.TYPE}).isSupported) {
            return;
        }
        // A null type or model ends here with a toast. No listener is called, and the fields keep
        // the previous share.
        if (type == null || model == null) {
            CTUtil.showToast(this.context, "内容为空，分享失败");
            return;
        }

        // Two types are logged under names that differ from their enum names: BigImg is logged as
        // BuildPic and CustomList as Custom. So CTShareTypeBuildPic logs shareType BuildPic.
        if (type.getName().equals("BigImg")) {
            dictionary.put("shareType", "BuildPic");
        } else if (type.getName().equals("CustomList")) {
            dictionary.put("shareType", "Custom");
        } else {
            dictionary.put("shareType", type.getName());
        }

        // The IM "more" entry overrides whatever type name was just written.
        if ("imID_more".equals(imid)) {
            dictionary.put("shareType", "CTShareTypeIMMore");
        }

        this.shareType = type;
        this.shareModel = model;
        this.resultListener = listener;
        this.imId = imid;


        // The model keeps this handler; dispatchShare runs only when a download-status message
        // reaches it.
        this.shareModel.setHandler(handler);


        this.shareModel.formatWithShareType(this.context, this.shareType);

        // The model's fields are read after formatWithShareType, so the log records the values as
        // formatted for this type.
        dictionary.put("shareTitle", model.getTitle());
        dictionary.put("shareMessage", model.getMessage());
        dictionary.put("shareImageUrl", model.getImageUrl());
        dictionary.put("shareWebpageUrl", model.getWebpageUrl());
        dictionary.put("s_guid", model.getGuid());

        dictionary.put("miniProgramId", model.getMiniProgramID());
        dictionary.put("miniProgramPath", model.getMiniProgramPath());
        dictionary.put("buCustomUrl", customItem.customLink);
        // ttype is cleared first so that a template type from an earlier share never reaches a
        // non-template log.
        dictionary.remove("ttype");
        // 模板分享时记录模板类型
        if (type.equals(CTShareType.CTShareTypeTemplate)) {
            dictionary.put("ttype", templateItem != null ? templateItem.templateType : null);
        }

        dictionary.remove("tipoff");

        // false for a tap in a panel, logged as an operation click; true from doOneShare, logged
        // as a one-share init.
        if (!isInit) {
            CTShareLogUtil.shareOperationClickLog(dictionary);
        } else {
            CTShareLogUtil.shareInitOneLog(dictionary);
        }
    }

    /**
     * 通过聚合所有平台分享提供方式，客户端需要实现一个点击对应分享方式的监听者接口
     * @param content
     * @param listener
     */
    public void doCommonShare(final CTShareModel content, final CTShareResultListener listener) {
        if (PatchProxy.proxy(new Object[]{content, listener}, this, changeQuickRedirect, false, 41022, new Class[]{CTShareModel.class, CTShareResultListener.class}).isSupported) {
            return;
        }
        // Resets event, shareType, tipoff and ttype so that values from an earlier share on any
        // instance do not reach this panel's init log. Then tipoff and event are set only when
        // this instance has a report model or a custom activity.
        shareStartTime = System.currentTimeMillis();

        dictionary.put("businessCode", businessCode);
        dictionary.put("clientId", getClientID());
        dictionary.put("shareMethod", "doCommonShare");
        dictionary.remove("event");
        dictionary.remove("shareType");
        dictionary.remove("tipoff");
        dictionary.remove("ttype");

        if (this.topRightModel != null) {
            dictionary.put("tipoff", "1");
        }
        if (this.shareMeta != null && this.shareMeta.customActivity != null) {
            dictionary.put("event", "1");
        }

        CTShareLogUtil.shareInitLog(dictionary, templateItems);

        this.showShareDialog(new ShareItemClickListener() {
            @Override
            public void onShareItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 41034, new Class[]{View.class}).isSupported) {
                    return;
                }
                // The tapped view carries its type and IM id as tags. A missing type becomes
                // CTShareTypeNone and a missing id an empty string. The same content model is used
                // for every type.
                CTShareType type = (CTShareType) (view.getTag(R.id.share_type) != null ? view.getTag(R.id.share_type) : CTShareType.CTShareTypeNone);
                String imId = (String) (view.getTag(R.id.share_im_id) != null ? view.getTag(R.id.share_im_id) : "");
                startToShare(type, content, listener, imId, false);
            }

            // Selections that carry an args map do nothing in the common panel.
            @Override
            public void onShareItemSelected(CTShareType shareType, Map args) {

            }
        }, content, listener, 0);
    }

    /**
     * 通过写死或者配置将所有分享平台分别提供出来，客户端需要实现一个
     * 点击对应分享方式的监听者接口
     * @param model
     * @param shareType
     * @param resultListener
     */

    public void doOneShare(final CTShareModel model, final CTShareType shareType, final CTShareResultListener resultListener) {
        if (PatchProxy.proxy(new Object[]{model, shareType, resultListener}, this, changeQuickRedirect, false, 41023, new Class[]{CTShareModel.class, CTShareType.class, CTShareResultListener.class}).isSupported) {
            return;
        }

        shareStartTime = System.currentTimeMillis();

        dictionary.put("businessCode", businessCode);
        dictionary.put("clientId", getClientID());
        dictionary.put("shareMethod", "doOneShare");

        // Names the type in the dictionary directly, with the same renaming as startToShare. A
        // null type logs an empty string.
        if (shareType != null) {
            if (shareType.getName().equals("BigImg")) {
                dictionary.put("shareType", "BuildPic");
            } else if (shareType.getName().equals("CustomList")) {
                dictionary.put("shareType", "Custom");
            } else {
                dictionary.put("shareType", shareType.getName());
            }
        } else {
            dictionary.put("shareType", "");
        }

        dictionary.remove("tipoff");
        dictionary.remove("ttype");

        String categoryName = "";
        // A null type is treated as CTShareTypeNone so the switch cannot throw. Only the WeChat,
        // Weibo, QQ, email and SMS types get a category name, and only they can bring up the
        // third-app dialog.
        switch (shareType != null ? shareType : CTShareType.CTShareTypeNone) {
            case CTShareTypeWeixinFriend:
            case CTShareTypeWeixinCircle: {
                categoryName = "微信";
                break;
            }
            case CTShareTypeSinaWeibo:
            case CTShareTypeWeiboSuperGroup: {
                categoryName = "新浪微博";
                break;
            }

            case CTShareTypeQQ:
            case CTShareTypeQQZone: {
                categoryName = "QQ";
                break;
            }
            case CTShareTypeEmail: {
                categoryName = "邮件";
                break;
            }
            case CTShareTypeSMS: {
                categoryName = "短信";
                break;
            }

            default:
                break;
        }

        boolean needContinueForShare = true;
        //弹窗提示用户正在打开第三方App
        if (!TextUtils.isEmpty(categoryName) && model != null) {
            // When the provider returns true, the share waits for the dialog. onPositiveClick
            // continues with isInit true, and onNegativeClick logs and reports a cancel. When it
            // returns false, the share continues at once with isInit false.
            needContinueForShare = !FoundationLibConfig.getBaseInfoProvider()
                    .showOneShareThirdAppDialog(context, shareType.name, categoryName, model.getDialogKey(),
                            new FoundationLibConfig.DialogCallback() {
                                //确定打开
                                @Override
                                public void onPositiveClick() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41039, new Class[0]).isSupported) {
                                        return;
                                    }
                                    shareWithPrivacyCheck(model, shareType, resultListener, true);
                                }

                                //取消
                                @Override
                                public void onNegativeClick() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41040, new Class[0]).isSupported) {
                                        return;
                                    }
                                    dictionary.put("shareType", CTShareType.CTShareTypeCancel.getName());
                                    dictionary.put("s_guid", model.getGuid());
                                    UBTLogUtil.logMetric("o_bbz_share_cancel", System.currentTimeMillis() - shareStartTime, dictionary);
                                    CTShareLogUtil.shareInitOneLog(dictionary);
                                    if (resultListener != null) {
                                        resultListener.onShareResultBlock(CTShareResult.CTShareResultCancel, CTShareType.CTShareTypeCancel, "用户点击取消");
                                    }
                                }
                            });
        }
        if (needContinueForShare) {
            shareWithPrivacyCheck(model, shareType, resultListener, false);
        }
    }

    public String getClientID() {
        return clientId;
    }

    /**
     * 从mobileconfig获取优惠相关信息
     * @return
     */
    public CTSharePromoModel getPromoModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41021, new Class[0]);
        if (proxy.isSupported) {
            return (CTSharePromoModel) proxy.result;
        }
        CTShareConfig config = CTShareConfig.getInstance();
        CTShareConfig.IShareConfigSource configSource = config.getShareConfigSource();

        try {
            // Takes the first Prolist entry whose businesscode list contains this instance's
            // business code. A missing config source, a missing key or a non-object entry throws
            // and is caught, which gives null, as does finding no match.
            JSONArray proArray = configSource.getPromoFromMobileConfig().optJSONArray("Prolist");
            if (proArray != null && proArray.length() > 0) {
                for (int index = 0; index < proArray.length(); index++) {
                    JSONObject joPromo = proArray.getJSONObject(index);

                    CTSharePromoModel promo = new CTSharePromoModel();
                    promo.bizCodeList = promo.getBizCodesList(joPromo.getString("businesscode"));
                    if (promo.bizCodeList != null && promo.bizCodeList.contains(businessCode)) {
                        promo.promoID = joPromo.getString("proId");
                        promo.shareLayerImg = joPromo.getString("SharelayerImg");
                        promo.shareBoxImg = joPromo.getString("ShareboxImg");
                        promo.shareBoxNote = joPromo.getString("ShareboxNote");
                        return promo;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public boolean isThirdAppInstallWithShareType(CTShareType shareType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareType}, this, changeQuickRedirect, false, 41033, new Class[]{CTShareType.class});
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The answer comes from CTShareUtil.isShowShareBtWithShareType for the given type.
        return CTShareUtil.getInstance().isShowShareBtWithShareType(shareType);
    }

    public void setClientID(String clientID) {
        this.clientId = clientID;
    }

    /**
     * Stored as given; showShareDialog passes the list to the panel only when the mask has the
     * custom bit.
     */
    public void setCustomShare(ArrayList<CTShareCustomItem> customItems) {
        this.customItems = customItems;
    }

    public void setCustItemClickListener(final CustomItemClickListener customItemClickListener) {
    }

    public void setShareClickListener(final ShareClickListener listener) {
        this.shareClickListener = listener;
    }

    public void setShareMeta(CTShareMeta shareMeta) {
        this.shareMeta = shareMeta;
    }

    public void setShareTemplateItemClickListener(final TemplateItemClickListener listener) {
    }

    public void setTemplatesData(ArrayList<CTShareTemplateItem> templates) {
        // Stored as given; used for the init log and, when the template bit is set, for the panel.
        this.templateItems = templates;
    }

    public void setTopRightClickListener(String topRightModeJsonString, TopRightClickListener topRightClickListener) {
        if (PatchProxy.proxy(new Object[]{topRightModeJsonString, topRightClickListener}, this, changeQuickRedirect, false, 41032, new Class[]{String.class, TopRightClickListener.class}).isSupported) {
            return;
        }
        // An empty or null JSON string keeps the previous report model. The listener is always
        // replaced, even with null.
        if (!StringUtil.emptyOrNull(topRightModeJsonString)) {
            this.topRightModel = JsonUtils.parse(topRightModeJsonString, CTTopRightModel.class);
        }

        this.topRightListener = topRightClickListener;
    }

    /**
     * 通过聚合所有平台分享提供方式，客户端需要实现一个
     * 点击对应分享方式的监听者接口
     *
     * @param dataSourceListener
     * @param ctShareResultListener
     */
    public void doCustomShare(final CTShareDataSourceListener dataSourceListener, final CTShareResultListener ctShareResultListener) {
        if (PatchProxy.proxy(new Object[]{dataSourceListener, ctShareResultListener}, this, changeQuickRedirect, false, 41027, new Class[]{CTShareDataSourceListener.class, CTShareResultListener.class}).isSupported) {
            return;
        }
        // Mask 0 is passed, so the panel receives no custom or template items.
        this.doCustomShare(dataSourceListener, ctShareResultListener, 0);
    }

    /**
     * 客户端根据需求将可用的分享类型通过shareTypes参数
     * @param dataSourceListener 分享数据源
     * @param resultListener 分享回调
     * @param shareTypes 需要的分享屏蔽
     */
    public void doCustomShare(final CTShareDataSourceListener dataSourceListener,
                              final CTShareResultListener resultListener,
                              int shareTypes) {
        if (PatchProxy.proxy(new Object[]{dataSourceListener, resultListener, Integer.valueOf(shareTypes)}, this, changeQuickRedirect, false, 41028, new Class[]{CTShareDataSourceListener.class, CTShareResultListener.class, Integer.TYPE}).isSupported) {
            return;
        }
        shareStartTime = System.currentTimeMillis();
        dictionary.put("businessCode", businessCode);
        dictionary.put("clientId", getClientID());
        dictionary.put("shareMethod", "doCustomShare");
        dictionary.remove("event");
        dictionary.remove("shareType");
        dictionary.remove("tipoff");
        dictionary.remove("ttype");

        if (this.topRightModel != null) {
            dictionary.put("tipoff", "1");
        }
        if (this.shareMeta != null && this.shareMeta.customActivity != null) {
            dictionary.put("event", "1");
        }


        CTShareLogUtil.shareInitLog(dictionary, templateItems);

        this.showShareDialog(new ShareItemClickListener() {
            @Override
            public void onShareItemClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 41046, new Class[]{View.class}).isSupported) {
                    return;
                }
                CTShareType type = (CTShareType) (view.getTag(R.id.share_type) != null ? view.getTag(R.id.share_type) : CTShareType.CTShareTypeNone);
                String imId = (String) (view.getTag(R.id.share_im_id) != null ? view.getTag(R.id.share_im_id) : "");

                // Copies the custom fields from the tapped view's tags into the single shared
                // customItem, which dispatchShare and the buCustomUrl log read. Missing tags
                // become empty strings.
                customItem.customType = (String) (view.getTag(R.id.share_custom_item_type) != null ? view.getTag(R.id.share_custom_item_type) : "");
                customItem.customLink = (String) (view.getTag(R.id.share_custom_item_link) != null ? view.getTag(R.id.share_custom_item_link) : "");
                customItem.customIcon = (String) (view.getTag(R.id.share_custom_item_icon) != null ? view.getTag(R.id.share_custom_item_icon) : "");
                customItem.customTitle = (String) (view.getTag(R.id.share_custom_item_title) != null ? view.getTag(R.id.share_custom_item_title) : "");
                // The model is requested from the data source for each type. A null result ends in
                // startToShare's empty-content toast.
                startToShare(type, dataSourceListener.getShareModel(type), resultListener, imId, false);
            }

            @Override
            public void onShareItemSelected(CTShareType shareType, Map args) {
                if (PatchProxy.proxy(new Object[]{shareType, args}, this, changeQuickRedirect, false, 41047, new Class[]{CTShareType.class, Map.class}).isSupported) {
                    return;
                }
                // Selections carry the IM id and, for templates, the chosen template in args. A
                // null template keeps the previous templateItem.
                String imId = (String) args.get("imID");
                CTShareTemplateItem template = (CTShareTemplateItem) args.get("CTShareTemplateItem");
                if (template != null) {
                    templateItem = template;
                }
                startToShare(shareType, dataSourceListener.getShareModel(shareType), resultListener, imId, false);
            }
        }, null, resultListener, shareTypes);
    }

    /**
     * 分享的结果，
     *
     */
    public interface CTShareResultListener {
        /**
         * @param shareResult   分享结果
         * @param type 分享类型
         * @param errorMessage 错误详情
         */
        void onShareResultBlock(CTShareResult shareResult, CTShareType type, String errorMessage);
    }

    /**
     * 获取分享内容的数据源
     *
     */
    public interface CTShareDataSourceListener {
        /**
         * @param type 获取分享的model
         * @return 根据类型得到的model
         */
        public CTShareModel getShareModel(CTShareType type);
    }

    /**
     * 自定义item点击的回调
     *
     */
    public interface CustomItemClickListener {
    }

    /***
     * 将分享类型回传给客户端, 客户端主要会使用到的是CTShareTypeCustom 类型
     *
     */
    public interface ShareClickListener {
        /**
         * Receives the type after dispatchShare has started the platform call.
         */
        public void doClick(CTShareType type);
    }

    /**
     * 模版item点击的回调
     *
     */
    public interface TemplateItemClickListener {
    }

    /**
     * 分享取消的回调
     *
     */
    public interface ShareCancelListener {
        public void onCancel();
    }

    public interface ShareItemClickListener {
        /**
         * Called with the tapped view, whose tags carry the type, the IM id and the custom item
         * data.
         */
        public void onShareItemClick(View view);

        /**
         * Called with a type and an args map, which doCustomShare reads for the IM id and the
         * template.
         */
        public void onShareItemSelected(CTShareType shareType, Map args);
    }

    /**
     * 点击右上角举报的回调
     *
     */
    public interface TopRightClickListener {
        /**
         * Receives the type string from the panel's report button.
         */
        public void doClick(String promoModelDetailUrl);
    }

    /**
     * 分享类型
     *
     */
    public static enum CTShareType {
        /** 不需要分享 */
        CTShareTypeNone("None", 0),
        /** 自定义列表 */
        CTShareTypeCustom("CustomList", 1 << 13),
        /** 生成图片 */
        CTShareTypeBuildPic("BigImg", 1 << 12),
        /** 微信好友 */
        CTShareTypeWeixinFriend("WeixinFriend", 1 << 0),
        /** 微信朋友圈 */
        CTShareTypeWeixinCircle("WeixinCircle", 1 << 1),
        /** QQ */
        CTShareTypeQQ("QQ", 1 << 3),
        /** QQ空间 */
        CTShareTypeQQZone("QQZone", 1 << 4),
        /** 新浪微博 */
        CTShareTypeSinaWeibo("SinaWeibo", 1 << 2),
        /** 微博超话*/
        CTShareTypeWeiboSuperGroup("WeiboSuperGroup", 1 << 15),
        /** IM好友 */
        CTShareTypeIMFriend("IM", 1 << 10),
        /** 邮件 */
        CTShareTypeEmail("Email", 1 << 6),
        /** 短信 */
        CTShareTypeSMS("SMS", 1 << 5),
        /** 复制 */
        CTShareTypeCopy("Copy", 1 << 7),
        /** 系统更多 */
        CTShareTypeOSMore("OSMore", 1 << 8),
        /** 取消 */
        CTShareTypeCancel("Cancel", 1 << 9),
        /** IM详情 */
        CTShareTypeIMDetail("IMList", 1 << 11),
        /** 分享模版 */
        CTShareTypeTemplate("Template", 1 << 14),
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Name used in the tracking logs and matched by getShareTypeByName.
         */
        private String name;
        /**
         * A single bit used in shareTypes masks. CTShareTypeNone is 0, so it matches no mask bit.
         */
        private int value;

        private CTShareType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Case-insensitive match on the name; for example, weixinfriend gives
         * CTShareTypeWeixinFriend. Null or unknown names give CTShareTypeNone.
         */
        public static CTShareType getShareTypeByName(String name){
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 41056, new Class[]{String.class});
            if (proxy.isSupported) {
                return (CTShareType) proxy.result;
            }
            for(CTShareType type : CTShareType.values()){
                if(type.getName().equalsIgnoreCase(name)){
                    return type;
                }
            }

            return CTShareTypeNone;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * 分享结果
     *
     */
    public static enum CTShareResult {
        /** 默认未分享就未结果 */
        CTShareResultNone(0),
        /** 分享成功 */
        CTShareResultSuccess(1),
        /** 分享错误 */
        CTShareResultFail(2),
        /** 参数错误 */
        CTShareResultParamError(3),
        /** 分享取消 */
        CTShareResultCancel(4),
        ;

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Numeric code of the result, from 0 for none to 4 for cancel.
         */
        private int value;

        private CTShareResult(int value) {
            this.value = value;
        }

        /** 获取分享的结果 */
        public int getValue() {
            return value;
        }

    }

}
