/*
 * Turns a share model into a request for one channel: WeChat chat or timeline, QQ, Qzone, Weibo,
 * SMS, email, the system share sheet, a generated-image dialog or the clipboard. One lazily built
 * instance keeps the context taken at construction, a cached WeChat API handle and a cached Weibo
 * auth object, and both the availability check and the share methods read these. A caller can ask
 * isShowShareBtWithShareType whether a channel can be offered and then call that channel's share
 * method. Several channels start a dedicated entry activity with the model's fields as extras,
 * while WeChat builds its message here and sends it on a background thread. Most methods first
 * pass their arguments to PatchProxy.proxy and return its result instead of running their own body
 * when that result is supported.
 */
package ctrip.business.share.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareImageDialog;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.R;
import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.system.EmailEntryActivity;
import ctrip.business.share.system.SMSEntryActivity;
import ctrip.business.share.wbsina.WBSinaAuth;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.systemshare.CTSystemShare;
import ctrip.business.systemshare.CTSystemShareParams;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qq.QQAppIds;
import wechat.WeChatAppIds;

/**
 * Singleton holder. Callers reach it through getInstance, because the constructor is private.
 */
public class CTShareUtil {

    /**
     * Passed to every PatchProxy.proxy call in this class. Each guarded method runs its own body
     * only when the proxy reports that its result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built on the first getInstance call and cleared by resetInstance. After a reset, the next
     * getInstance builds a new object with a newly read context and no cached WeChat or Weibo
     * handles.
     */
    private static CTShareUtil instance;
    /**
     * Built lazily by getIWXAPI and reused after that. sendWxRequest skips the send while it is
     * still null.
     */
    private IWXAPI wxApi;
    /**
     * Built at most once by isShowShareBtWithShareType, and only when both the Weibo consumer key
     * and the redirect URL are non-empty. While it stays null, the Weibo channels are reported as
     * unavailable.
     */
    public AuthInfo mAuthInfo = null;
    /**
     * Read once from FoundationContextHolder. Activity starts, toasts and package queries go
     * through it, except where a host context or the current activity is used instead.
     */
    private Context context;

    private CTShareUtil() {
        context = FoundationContextHolder.getContext();
    }

    /**
     * Returns the cached object, building it on first use.
     */
    public static CTShareUtil getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41224, new Class[0]);
        if (proxy.isSupported) {
            return (CTShareUtil) proxy.result;
        }
        if (instance == null) {
            instance = new CTShareUtil();
        }
        return instance;
    }

    /**
     * Only drops the static reference. The old object's cached WeChat API and Weibo auth are not
     * carried over to the next instance.
     */
    public void resetInstance() {
        instance = null;
    }

    /**
     * Builds the transaction tag for a WeChat request by appending the current millisecond clock
     * to the type. If the clock reads 12345, "img" gives "img12345" and null gives "12345". Two
     * tags with the same type made in the same millisecond are equal.
     */
    private String makeTransaction(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 41228, new Class[]{String.class});
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends on a background thread so the caller returns at once. Logging of the opened app and of
     * the request parameters happens only after sendReq. Nothing is sent or logged while wxApi is
     * null.
     */
    private void sendWxRequest(final SendMessageToWX.Req req) {
        if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 41226, new Class[]{SendMessageToWX.Req.class}).isSupported) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41241, new Class[0]).isSupported && CTShareUtil.this.wxApi != null) {
                    CTShareUtil.this.wxApi.sendReq(req);
                    CTShareLogUtil.startOpenThirdAppLog("wechat");
                    CTShareLogUtil.shareCallWXApiParams(req);
                }
            }
        });
    }

    /**
     * Creates the WeChat API handle if needed. Any exception from creating it or from the install
     * check is reported as not installed.
     */
    public boolean isWXAppInstalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41227, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return getIWXAPI().isWXAppInstalled();
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Fallback for shareInfoToMore. It opens the system chooser for a plain-text ACTION_SEND and
     * adds the subject only when it is non-empty. The text extra is always set, even when it is
     * null.
     */
    private void shareTextBySystem(String subject, String text) {
        if (!PatchProxy.proxy(new Object[]{subject, text}, this, changeQuickRedirect, false, 41239, new Class[]{String.class, String.class}).isSupported) {
            Intent intent = new Intent("android.intent.action.SEND");
            if (!TextUtils.isEmpty(subject)) {
                intent.putExtra("android.intent.extra.SUBJECT", subject);
            }
            intent.putExtra("android.intent.extra.TEXT", text);
            intent.setType("text/plain");
            try {
                Intent createChooser = Intent.createChooser(intent, null);
                // A new task is required because the stored context need not be an Activity. A
                // failed start is ignored.
                createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(createChooser);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Creation uses the WeChat app id. Registration with WeChat is a separate step, done in
     * shareToWeiXin and not here.
     */
    public IWXAPI getIWXAPI() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41223, new Class[0]);
        if (proxy.isSupported) {
            return (IWXAPI) proxy.result;
        }
        if (this.wxApi == null) {
            this.wxApi = WXAPIFactory.createWXAPI(this.context, WeChatAppIds.appId);
        }
        return this.wxApi;
    }

    /**
     * Reports whether at least one activity can handle an SMS intent. When none is found, this is
     * logged before false is returned.
     */
    public boolean isSMSIntentAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41231, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        PackageManager packageManager = this.context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        // Before SDK 19 the probe is an ACTION_VIEW with the mms-sms type. From 19 on it is an
        // ACTION_SENDTO to an empty smsto: URI. Both carry an empty sms_body.
        if (CTUtil.getSDKVersionInt() < 19) {
            intent.putExtra("sms_body", "");
            intent.setType("vnd.android-dir/mms-sms");
        } else {
            intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
            intent.putExtra("sms_body", "");
        }
        // Only activities accepting the default category count.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean available = queryIntentActivities != null && queryIntentActivities.size() > 0;
        if (!available) {
            CTShareLogUtil.logCheckNotInstalled("sms");
        }
        return available;
    }

    /**
     * Reports whether any activity accepts an ACTION_SEND with the type set below and an empty
     * subject and text. As with the SMS check, each call that finds no handler logs it.
     */
    public boolean isEmailIntentAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41233, new Class[0]);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        PackageManager packageManager = this.context.getPackageManager();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", "");
        intent.putExtra("android.intent.extra.TEXT", "");
        intent.setType("plain/text");
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean available = queryIntentActivities != null && queryIntentActivities.size() > 0;
        if (!available) {
            CTShareLogUtil.logCheckNotInstalled("Email");
        }
        return available;
    }

    /**
     * Builds one WeChat request from the model and sends it to a chat (toTimeline false) or to the
     * timeline (true). The message kind follows a fixed order. A non-empty webpage URL gives a
     * webpage or mini-program card; otherwise an image path or bitmap gives an image; otherwise
     * plain text is sent. Each branch can stop early with a toast. After the branch, a WeChat app
     * below the supported API level also stops the send.
     */
    public void shareToWeiXin(CTShareModel cTShareModel, boolean toTimeline) {
        if (!PatchProxy.proxy(new Object[]{cTShareModel, new Byte(toTimeline ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 41225, new Class[]{CTShareModel.class, Boolean.TYPE}).isSupported) {
            this.wxApi = getIWXAPI();
            // Registration is repeated on every call, before the install check.
            this.wxApi.registerApp(WeChatAppIds.appId);
            if (!this.wxApi.isWXAppInstalled()) {
                CTUtil.showToast(this.context, "未安装微信");
                return;
            }
            Bitmap bitMap = cTShareModel.getBitMap();
            String title = cTShareModel.getTitle();
            String message = cTShareModel.getMessage();
            String webpageUrl = cTShareModel.getWebpageUrl();
            String imageUrl = cTShareModel.getImageUrl();
            String miniProgramPath = cTShareModel.getMiniProgramPath();
            // Only 0, 1 and 2 are passed through below; any other parsed value becomes 0.
            int miniProgramType = StringUtil.toInt(cTShareModel.getMiniprogramType());
            boolean isWithShareTicket = cTShareModel.isWithShareTicket();
            boolean emptyOrNull = CTUtil.emptyOrNull(webpageUrl);
            // True when either a bitmap or an image path is supplied. The image branch still needs
            // the path itself.
            boolean hasImage = bitMap != null || !CTUtil.emptyOrNull(imageUrl);
            WXMediaMessage mediaMessage = new WXMediaMessage();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            if (!emptyOrNull) {
                // A non-empty image path wins over a supplied bitmap. The file is decoded if it
                // exists, and the bundled launcher drawable is used if it does not. With no path,
                // the supplied bitmap is used, or the launcher drawable when there is none.
                if (!CTUtil.emptyOrNull(imageUrl)) {
                    if (new File(imageUrl).exists()) {
                        bitMap = BitmapFactory.decodeFile(imageUrl);
                    } else {
                        bitMap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.common_share_launcher);
                    }
                } else if (bitMap == null) {
                    bitMap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.common_share_launcher);
                }
                // Decoding can still give null, for example from an unreadable file. In that case
                // the share stops with a toast.
                if (bitMap == null) {
                    CTUtil.showToast(this.context, "分享的图片不存在");
                    return;
                }
                int thumbLimitKb;
                // Timeline shares always get a webpage object. A mini-program card is built only
                // for chat shares that have a mini-program path. The two kinds use different
                // thumbnail limits: 32 KB and 128 KB.
                if (CTUtil.emptyOrNull(miniProgramPath) || toTimeline) {
                    mediaMessage = new WXMediaMessage();
                    WXWebpageObject wXWebpageObject = new WXWebpageObject();
                    wXWebpageObject.webpageUrl = webpageUrl;
                    mediaMessage.mediaObject = wXWebpageObject;
                    thumbLimitKb = 32;
                } else {
                    WXMiniProgramObject wXMiniProgramObject = new WXMiniProgramObject();
                    wXMiniProgramObject.webpageUrl = webpageUrl;
                    // An empty mini-program id in the model falls back to the literal user name on
                    // the next line.
                    if (StringUtil.emptyOrNull(cTShareModel.getMiniProgramID())) {
                        wXMiniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
                    } else {
                        wXMiniProgramObject.userName = cTShareModel.getMiniProgramID();
                    }
                    wXMiniProgramObject.path = miniProgramPath;
                    wXMiniProgramObject.withShareTicket = isWithShareTicket;
                    // For example, a model type of "2" keeps 2, while "7" is sent as 0.
                    if (miniProgramType != 0) {
                        if (miniProgramType != 1) {
                            if (miniProgramType != 2) {
                                wXMiniProgramObject.miniprogramType = 0;
                            } else {
                                wXMiniProgramObject.miniprogramType = 2;
                            }
                        } else {
                            wXMiniProgramObject.miniprogramType = 1;
                        }
                    } else {
                        wXMiniProgramObject.miniprogramType = 0;
                    }
                    mediaMessage = new WXMediaMessage(wXMiniProgramObject);
                    thumbLimitKb = 128;
                }
                // sampleSize doubles on each pass. With the 128 KB limit (131072 bytes) and a
                // first encoding of 300000 bytes, the image is reloaded with sample size 2, then
                // 4, and so on until it fits. When the model gave no path, the reload reads
                // CTUtil.getLocationIcon instead, so the shrunk thumbnail is that icon rather than
                // the original bitmap. Any throwable during encoding or reloading is printed, and
                // the message keeps whatever thumbData was last set.
                int sampleSize = 1;
                try {
                    // shrink the thumbnail until it fits the size limit of the message type
                    mediaMessage.thumbData = CTUtil.bmpToByteArray(bitMap, false);
                    while (mediaMessage.thumbData.length > thumbLimitKb * 1024) {
                        sampleSize *= 2;
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = CTUtil.getLocationIcon(this.context);
                        }
                        mediaMessage.thumbData = CTUtil.bmpToByteArray(CTUtil.getBitmap(imageUrl, sampleSize), true);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                mediaMessage.title = title;
                mediaMessage.description = message;
                req.transaction = makeTransaction("webpage");
                // The bitmap is recycled once its bytes are in thumbData. This includes a bitmap
                // supplied by the model, which cannot be drawn afterwards.
                if (!bitMap.isRecycled()) {
                    bitMap.recycle();
                }
            } else if (hasImage) {
                try {
                    // A bitmap with no path is not enough here, because the image object needs a
                    // file path. The share stops with a toast instead.
                    if (CTUtil.emptyOrNull(imageUrl)) {
                        CTUtil.showToast(this.context, "分享的图片不存在");
                        return;
                    }
                    WXImageObject wXImageObject = new WXImageObject();
                    wXImageObject.setImagePath(imageUrl);
                    // newer WeChat versions get the image through a content URI
                    if (this.wxApi.getWXAppSupportAPI() >= 654314752) {
                        // The file is exposed through the app's FileProvider authority, and the
                        // WeChat package gets a read grant (flag 1 is the read-URI permission). If
                        // building the URI fails, the plain file path set above stays in place.
                        try {
                            File file = new File(imageUrl);
                            Context appContext = this.context;
                            Uri uriForFile = FileProvider.getUriForFile(appContext, CTUtil.getFileProviderAuthorities(appContext), file);
                            this.context.grantUriPermission("com.tencent.mm", uriForFile, 1);
                            wXImageObject.setImagePath(uriForFile.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The thumbnail comes from the same path at sample size 1. The sample size
                    // then doubles until the bytes are at most 32768, the same 32 KB limit as a
                    // webpage card. A failure anywhere in this branch is printed, and the request
                    // still proceeds with whatever fields were set.
                    mediaMessage.thumbData = CTUtil.bmpToByteArray(CTUtil.getBitmap(imageUrl, 1), true);
                    mediaMessage.mediaObject = wXImageObject;
                    int sampleSize = 1;
                    while (mediaMessage.thumbData.length > 32768) {
                        sampleSize *= 2;
                        mediaMessage.thumbData = CTUtil.bmpToByteArray(CTUtil.getBitmap(imageUrl, sampleSize), true);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                req.transaction = makeTransaction("img");
            } else {
                // Used when there is no URL, no bitmap and no image path. The message text becomes
                // both the text object and the description.
                WXTextObject wXTextObject = new WXTextObject();
                wXTextObject.text = message;
                mediaMessage.mediaObject = wXTextObject;
                mediaMessage.description = message;
                mediaMessage.title = title;
                req.transaction = makeTransaction("text");
            }
            req.message = mediaMessage;
            // This check runs after the message is built and applies to every branch, chat and
            // timeline alike. Below the threshold the tip toast is shown and nothing is sent.
            if (this.wxApi.getWXAppSupportAPI() < 553779201) {
                Context appContext = this.context;
                CTUtil.showToast(appContext, appContext.getString(R.string.share_sdk_weixin_friend_line_not_support_tip));
                return;
            }
            // 0 and 1 are the WeChat SDK's chat-session and timeline scenes.
            req.scene = !toTimeline ? 0 : 1;
            sendWxRequest(req);
        }
    }

    /**
     * Hands only the message text and the toast flag to the SMS entry activity. Handler
     * availability is checked separately by isSMSIntentAvailable, not here.
     */
    public void shareToSMS(CTShareModel cTShareModel) {
        if (!PatchProxy.proxy(new Object[]{cTShareModel}, this, changeQuickRedirect, false, 41230, new Class[]{CTShareModel.class}).isSupported) {
            Intent intent = new Intent(this.context, SMSEntryActivity.class);
            intent.putExtra("sms_show_result_toast", cTShareModel.isShowResultToast());
            intent.putExtra("sms_share_content", cTShareModel.getMessage());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }

    /**
     * Passes the image path, link, text and toast flag to the Weibo entry activity. The
     * super-group parameters are added only for the super-group share type, and the multi-image
     * list only when the model has one.
     */
    public void shareToSinaWB(CTShareModel cTShareModel, CTShare.CTShareType shareType) {
        if (!PatchProxy.proxy(new Object[]{cTShareModel, shareType}, this, changeQuickRedirect, false, 41229, new Class[]{CTShareModel.class, CTShare.CTShareType.class}).isSupported) {
            Intent intent = new Intent(this.context, WBSinaEntryActivity.class);
            intent.putExtra("weibo_share_pic_url", cTShareModel.getImageUrl());
            intent.putExtra("weibo_share_link_url", cTShareModel.getWebpageUrl());
            intent.putExtra("weibo_share_content", cTShareModel.getMessage());
            intent.putExtra("weibo_show_result_toast", cTShareModel.isShowResultToast());
            if (shareType == CTShare.CTShareType.CTShareTypeWeiboSuperGroup) {
                intent.putExtra("weibo_share_SuperGroupParams", cTShareModel.getSuperGroupParams());
            }
            if (cTShareModel.getMultiImagesPath() != null) {
                // The model's list must be an ArrayList, since the cast here throws for any other
                // List implementation.
                intent.putExtra("weibo_share_pic_list", (ArrayList) cTShareModel.getMultiImagesPath());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }

    /**
     * Decides whether a channel is offered. WeChat needs the app installed and a non-empty app id.
     * SMS and email need a handling activity. Weibo needs an auth object,
     * isPrivacyRestrictedModeForShareSDK false, CTUtil.isSdCardExist true and the Weibo app
     * installed. QQ and Qzone need isPrivacyRestrictedModeForShareSDK false, the QQ package and a
     * non-empty QQ app id. Any other type is always shown.
     */
    public boolean isShowShareBtWithShareType(CTShare.CTShareType shareType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{shareType}, this, changeQuickRedirect, false, 41238, new Class[]{CTShare.CTShareType.class});
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean isPrivacyRestrictedModeForShareSDK = CTUtil.isPrivacyRestrictedModeForShareSDK();
        boolean show = true;
        switch (shareType) {
            case CTShareTypeWeixinFriend:
            case CTShareTypeWeixinCircle:
                this.wxApi = getIWXAPI();
                if (!this.wxApi.isWXAppInstalled() || CTUtil.emptyOrNull(WeChatAppIds.appId)) {
                    return false;
                }
                return true;
            case CTShareTypeSMS:
                return isSMSIntentAvailable();
            case CTShareTypeSinaWeibo:
            case CTShareTypeWeiboSuperGroup:
                // Once created, the auth object is reused. A later check passes this step even if
                // the key or redirect URL has since become empty.
                if (this.mAuthInfo == null && !StringUtil.emptyOrNull(WBSinaAuth.CONSUMER_KEY) && !StringUtil.emptyOrNull(WBSinaAuth.REDIRECTURL)) {
                    this.mAuthInfo = new AuthInfo(this.context, WBSinaAuth.CONSUMER_KEY, WBSinaAuth.REDIRECTURL, "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                }
                // The Weibo install check is built from the current activity in
                // FoundationContextHolder, not from the stored context.
                if (this.mAuthInfo == null || isPrivacyRestrictedModeForShareSDK || !CTUtil.isSdCardExist() || !WBAPIFactory.createWBAPI(FoundationContextHolder.getCurrentActivity()).isWBAppInstalled()) {
                    return false;
                }
                return true;
            case CTShareTypeQQ:
            case CTShareTypeQQZone:
                if (isPrivacyRestrictedModeForShareSDK) {
                    return false;
                }
                if (!CTUtil.isPkgInstalled(this.context, "com.tencent.mobileqq") || CTUtil.emptyOrNull(QQAppIds.appId)) {
                    show = false;
                }
                return show;
            case CTShareTypeEmail:
                return isEmailIntentAvailable();
            default:
                return true;
        }
    }

    /**
     * Starts the QQ entry activity with a bundle whose req_type selects the share kind. The
     * model's bitmap only helps choose the kind and is never put into the bundle.
     */
    public void shareToQQ(CTShareModel cTShareModel) {
        if (!PatchProxy.proxy(new Object[]{cTShareModel}, this, changeQuickRedirect, false, 41234, new Class[]{CTShareModel.class}).isSupported) {
            if (!CTUtil.isPkgInstalled(this.context, "com.tencent.mobileqq")) {
                CTUtil.showToast(this.context, "未安装QQ");
                return;
            }
            Bitmap bitMap = cTShareModel.getBitMap();
            String title = cTShareModel.getTitle();
            String message = cTShareModel.getMessage();
            String webpageUrl = cTShareModel.getWebpageUrl();
            String imageUrl = cTShareModel.getImageUrl();
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this.context, TencentEntryActivity.class);
            intent.putExtra("tencent_result_toast", cTShareModel.isShowResultToast());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // a link share unless there is only an image to send
            boolean shareAsLink = true;
            // For example, no URL plus an image path gives an image share. No URL plus only a
            // bitmap also leaves the link path, but then falls through to the title-and-summary
            // bundle, because there is no path to send.
            if (CTUtil.emptyOrNull(webpageUrl) && (bitMap != null || !CTUtil.emptyOrNull(imageUrl))) {
                shareAsLink = false;
            }
            // Evaluated before the link branch can fill in imageUrl, so it reflects the model's
            // own path.
            boolean emptyOrNull = CTUtil.emptyOrNull(imageUrl);
            if (shareAsLink) {
                // A link share with no URL gets a fixed default target. With no image path, it
                // uses CTUtil.getLocationIcon as the picture.
                if (CTUtil.emptyOrNull(webpageUrl)) {
                    webpageUrl = "http://m.travelapp.example/html5";
                }
                if (CTUtil.emptyOrNull(imageUrl)) {
                    imageUrl = CTUtil.getLocationIcon(this.context);
                }
                bundle.putInt("req_type", 1);
                bundle.putString("targetUrl", webpageUrl);
                bundle.putString("title", title);
                bundle.putString("summary", message);
                bundle.putString("imageUrl", imageUrl);
                intent.putExtras(bundle);
            } else if (!emptyOrNull) {
                // Carries only the local image path; the title and message are not sent.
                bundle.putInt("req_type", 5);
                bundle.putString("imageLocalUrl", imageUrl);
                intent.putExtras(bundle);
            } else {
                bundle.putInt("req_type", 1);
                bundle.putString("title", title);
                bundle.putString("summary", message);
                intent.putExtras(bundle);
            }
            this.context.startActivity(intent);
        }
    }

    /**
     * Prefers a file share through CTSystemShare when the model's file URL and name allow it. That
     * path needs a FragmentActivity host; otherwise it reports Fail through the callback, if there
     * is one. When a file cannot be shared, the title and message go to the plain-text chooser
     * instead, and the callback is not called on that path.
     */
    public void shareInfoToMore(Context hostContext, CTShareModel cTShareModel, CTSystemShare.ShareCallback shareCallback) {
        if (!PatchProxy.proxy(new Object[]{hostContext, cTShareModel, shareCallback}, this, changeQuickRedirect, false, 41240, new Class[]{Context.class, CTShareModel.class, CTSystemShare.ShareCallback.class}).isSupported) {
            CTSystemShareParams cTSystemShareParams = new CTSystemShareParams(cTShareModel.getFileUrl(), cTShareModel.getFileName());
            if (CTSystemShare.canShare(cTSystemShareParams)) {
                if (!(hostContext instanceof FragmentActivity)) {
                    if (shareCallback != null) {
                        shareCallback.onResult(CTSystemShare.ShareResult.Fail, "context is not FragmentActivity");
                    }
                    return;
                }
                new CTSystemShare((FragmentActivity) hostContext).share(cTSystemShareParams, shareCallback);
                return;
            }
            shareTextBySystem(cTShareModel.getTitle(), cTShareModel.getMessage());
        }
    }

    /**
     * Always builds a link-type bundle with req_type 1. An empty URL is replaced by a fixed
     * default, and the image list is either empty or holds the single model image path.
     */
    public void shareToQzone(CTShareModel cTShareModel) {
        if (!PatchProxy.proxy(new Object[]{cTShareModel}, this, changeQuickRedirect, false, 41235, new Class[]{CTShareModel.class}).isSupported) {
            if (!CTUtil.isPkgInstalled(this.context, "com.tencent.mobileqq")) {
                CTUtil.showToast(this.context, "未安装QQ");
                return;
            }
            cTShareModel.getBitMap();
            String title = cTShareModel.getTitle();
            String message = cTShareModel.getMessage();
            String webpageUrl = cTShareModel.getWebpageUrl();
            String imageUrl = cTShareModel.getImageUrl();
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this.context, TencentEntryActivity.class);
            intent.putExtra("tencent_result_toast", cTShareModel.isShowResultToast());
            bundle.putInt("req_type", 1);
            bundle.putString("title", title);
            bundle.putString("summary", message);
            if (CTUtil.emptyOrNull(webpageUrl)) {
                webpageUrl = "http://m.travelapp.example";
            }
            ArrayList<String> arrayList = new ArrayList<>();
            if (!CTUtil.emptyOrNull(imageUrl)) {
                arrayList.add(imageUrl);
            }
            bundle.putString("targetUrl", webpageUrl);
            bundle.putStringArrayList("imageUrl", arrayList);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }

    /**
     * Passes the title, text, image path, link and toast flag to the email entry activity. No
     * check for an email handler is made here.
     */
    public void shareToEmail(CTShareModel cTShareModel) {
        if (!PatchProxy.proxy(new Object[]{cTShareModel}, this, changeQuickRedirect, false, 41232, new Class[]{CTShareModel.class}).isSupported) {
            Intent intent = new Intent(this.context, EmailEntryActivity.class);
            intent.putExtra("email_share_title", cTShareModel.getTitle());
            intent.putExtra("email_share_content", cTShareModel.getMessage());
            intent.putExtra("email_share_image_url", cTShareModel.getImageUrl());
            intent.putExtra("email_share_webpage_url", cTShareModel.getWebpageUrl());
            intent.putExtra("email_show_result_toast", cTShareModel.isShowResultToast());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }

    /**
     * Shows the generated image in a dialog fragment tagged ShareImageDialog. hostContext must be
     * a FragmentActivity, because the cast below throws otherwise. An empty image path returns
     * earlier, with a toast on hostContext.
     */
    public void shareToCreateImage(Context hostContext, CTShareModel cTShareModel) {
        if (!PatchProxy.proxy(new Object[]{hostContext, cTShareModel}, this, changeQuickRedirect, false, 41237, new Class[]{Context.class, CTShareModel.class}).isSupported) {
            String imageUrl = cTShareModel.getImageUrl();
            if (CTUtil.emptyOrNull(imageUrl)) {
                CTUtil.showToast(hostContext, "生成的图片不存在");
                return;
            }
            CTShareImageDialog cTShareImageDialog = new CTShareImageDialog();
            Bundle bundle = new Bundle();
            bundle.putString("ImagePath", imageUrl);
            cTShareImageDialog.setArguments(bundle);
            FragmentActivity fragmentActivity = (FragmentActivity) hostContext;
            FragmentTransaction beginTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            // A previous dialog with the same tag is removed in the same transaction, so the new
            // one replaces it. If show throws IllegalStateException, the error is printed and
            // ignored.
            Fragment findFragmentByTag = fragmentActivity.getSupportFragmentManager().findFragmentByTag("ShareImageDialog");
            if (findFragmentByTag != null) {
                beginTransaction.remove(findFragmentByTag);
            }
            try {
                cTShareImageDialog.show(beginTransaction, "ShareImageDialog");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies only the message text. The success hint is shown after the attempt even when the
     * clipboard service is missing. Any exception switches to the failure hint.
     */
    public void shareToClipboard(CTShareModel cTShareModel) {
        if (!PatchProxy.proxy(new Object[]{cTShareModel}, this, changeQuickRedirect, false, 41236, new Class[]{CTShareModel.class}).isSupported) {
            try {
                ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService("clipboard");
                if (clipboardManager != null) {
                    clipboardManager.setText(cTShareModel.getMessage());
                }
                CTUtil.showToast(this.context, this.context.getString(R.string.share_sdk_copy_success_hint));
            } catch (Exception unused) {
                CTUtil.showToast(this.context, this.context.getString(R.string.share_sdk_copy_fail_hint));
            }
        }
    }
}
