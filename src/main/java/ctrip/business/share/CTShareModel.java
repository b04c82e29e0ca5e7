/*
 * Holds the content of one share (title, message, page URL, image as a bitmap or a URL, a
 * multi-image list, mini program fields and toast flags) and prepares it for a chosen channel. The
 * constructors tag Ctrip page URLs with a per-instance guid. formatWithShareType then appends the
 * page URL to the text for text-style channels, and for image channels it runs
 * fetchImageToDiskCache, which turns the image into a local file path. Results are reported as a
 * status in Message.arg1, sent through the Handler given to setHandler: 1 when a load callback
 * completes, 2 on failure, and 3 when nothing had to be downloaded.
 */
package ctrip.business.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.share.CTShare.CTShareType;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTUtil;
import ctrip.business.share.wbsina.WeiboSuperGroupParams;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import share.image.ImageListCallback;
import share.image.ShareImagePreparer;

public class CTShareModel {
    /**
     * Matches the initial value of showOpenThirdToast below, as the next constant matches
     * withShareTicket.
     */
    public static final boolean SHOWOPENTHIRDTOAST_DEFAULT = false;
    public static final boolean withshareticket_default = false;
    /**
     * PatchProxy.proxy checks this at the top of the methods that start with it; when the proxy
     * reports isSupported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Bitmap bitMap;
    private List<CTShare.CTShareType> channelTypes;
    private List<String> multiImagesPath;
    private List<String> multiImagesUrl;
    private String ext;
    private String fileName;
    private String fileUrl;
    /**
     * Field initializers run before a constructor body, so the guid already exists when the
     * constructors call appendGuidToUrl.
     */
    private String guid = UUID.randomUUID().toString();
    private String imageUrl;
    private String message;
    private String miniProgramId;
    private String miniProgramPath;
    private String miniprogramType;
    private String title;
    private String webpageUrl;
    /**
     * Result toasts are on by default, unlike the two flags below.
     */
    private boolean showResultToast = true;
    private boolean withShareTicket = false;
    private boolean showOpenThirdToast = false;
    /**
     * Target of sendStatusMessage; it must be set with setHandler before formatWithShareType or
     * fetchImageToDiskCache runs, since they report their status through it.
     */
    private Handler handler;
    /**
     * 分享微博的superGroup参数
     */
    private WeiboSuperGroupParams superGroupParams;
    /**
     * 标记显示分享弹框的界面，默认为null
     */
    private String dialogKey;

    /**
     * Only the constructors add the guid to the URL; setWebpageUrl stores its argument as is. Both
     * constructors start from the full default channel list.
     */
    public CTShareModel(String title, String message, String url, Bitmap bitmap) {
        this.title = title;
        this.message = message;
        this.webpageUrl = this.appendGuidToUrl(url);
        this.bitMap = bitmap;
        this.channelTypes = initDefaultChannelTypes();
    }

    /**
     * Same as above, but the image is a URL or path that fetchImageToDiskCache later resolves to a
     * local file.
     */
    public CTShareModel(String title, String message, String url, String imageUrl) {
        this.title = title;
        this.message = message;
        this.webpageUrl = this.appendGuidToUrl(url);
        this.imageUrl = imageUrl;
        this.channelTypes = initDefaultChannelTypes();
    }

    /**
     * Hides the progress dialog only while the activity is still alive; an exception from dismiss
     * is swallowed so it does not propagate into the image callbacks that call this.
     */
    private void dismissDialog(Activity activity, Dialog mDialog) {
        if (PatchProxy.proxy(new Object[]{activity, mDialog}, this, changeQuickRedirect, false, 41092,
            new Class[]{Activity.class, Dialog.class}).isSupported) {
            return;
        }
        if (activity != null && !activity.isFinishing() && mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Adds s_guid to Ctrip URLs so the shared link carries this instance's guid.
     */
    private String appendGuidToUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 41095,
                new Class[]{String.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Any exception here, such as a URI syntax error, is printed and leaves the URL unchanged.
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            //ctrip域名下，url加上guid参数
            if (CTUtil.isCtripURL(url) && !host.equalsIgnoreCase("t.cn") &&
                    !host.equalsIgnoreCase("t.ctrip.cn")) {
                // Skipped when the text s_guid occurs anywhere in the URL, so a tagged URL is not
                // tagged twice; the two short-link hosts checked above are never tagged.
                if (!url.contains("s_guid")) {
                    // A URL with a query, such as one ending in "?a=1", becomes "...?a=1&s_guid="
                    // plus the guid; a URL without '?' gets "?s_guid=" plus the guid.
                    if (url.contains("?")) {
                        url = url + "&s_guid=" + this.getGuid();
                    } else {
                        url = url + "?s_guid=" + this.getGuid();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    private void sendStatusMessage(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 41094,
                new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        // The status travels in arg1 to the handler's own target, so the receiver handles it on
        // the handler's thread rather than inside the caller or an image callback.
        Message msg = handler.obtainMessage();
        msg.arg1 = status;
        msg.sendToTarget();
    }

    private void showDialog(String msg, Activity activity, Dialog mDialog) {
        if (PatchProxy.proxy(new Object[]{msg, activity, mDialog}, this, changeQuickRedirect, false, 41093,
            new Class[]{String.class, Activity.class, Dialog.class}).isSupported) {
            return;
        }
        if (activity != null && !activity.isFinishing() && mDialog != null) {
            try {
                mDialog.show();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds a new mutable list of nine channels on each call, so one model can edit its list
     * without affecting another's.
     */
    public static List<CTShare.CTShareType> initDefaultChannelTypes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41088, new Class[0]);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<CTShare.CTShareType> defaultChannelTypes = new ArrayList<>();
        defaultChannelTypes.add(CTShare.CTShareType.CTShareTypeWeixinFriend);
        defaultChannelTypes.add(CTShare.CTShareType.CTShareTypeWeixinCircle);
        defaultChannelTypes.add(CTShare.CTShareType.CTShareTypeSinaWeibo);
        defaultChannelTypes.add(CTShare.CTShareType.CTShareTypeQQ);
        defaultChannelTypes.add(CTShare.CTShareType.CTShareTypeQQZone);
        defaultChannelTypes.add(CTShare.CTShareType.CTShareTypeSMS);
        defaultChannelTypes.add(CTShare.CTShareType.CTShareTypeEmail);
        defaultChannelTypes.add(CTShare.CTShareType.CTShareTypeCopy);
        defaultChannelTypes.add(CTShare.CTShareType.CTShareTypeOSMore);
        return defaultChannelTypes;
    }

    /**
     * Resolves the share image to local file(s), in priority order: Weibo multi-images, then
     * bitMap, then imageUrl, otherwise status 3 at once. On the multi-image and URL paths the
     * context is cast to Activity, so it must be one there.
     */
    public void fetchImageToDiskCache(final Context context, CTShareType shareType) {
        final ProgressDialog mDialog;
        if (PatchProxy.proxy(new Object[]{context, shareType}, this, changeQuickRedirect, false, 41091,
            new Class[]{Context.class, CTShareType.class}).isSupported) {
            return;
        }
        // Only plain Sina Weibo with a non-empty URL list takes this branch; the super-group type
        // falls through to the single-image logic below.
        if (shareType == CTShareType.CTShareTypeSinaWeibo && getMultiImagesUrl() != null && getMultiImagesUrl().size() > 0) {
            mDialog = new ProgressDialog(context, R.style.CtripProgressDialog);
            this.showDialog("加载中...", (Activity) context, mDialog);
            List<String> multiImagesURLList = getMultiImagesUrl();
            // At most nine images are prepared; for twelve URLs, subList(0, 9) keeps indices 0
            // through 8 and drops the last three.
            if (multiImagesURLList.size() > 9) {
                multiImagesURLList = multiImagesURLList.subList(0, 9);
            }
            ShareImagePreparer.prepareImages(multiImagesURLList, shareType, new ImageListCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(List<String> path) {
                    if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 41096,
                            new Class[]{List.class}).isSupported) {
                        return;
                    }
                    // The dialog is dismissed whatever the outcome. A null path list counts as
                    // failure (status 2); on success multiImagesPath receives the local paths.
                    CTShareModel.this.dismissDialog((Activity) context, mDialog);
                    if (path != null) {
                        CTShareModel.this.multiImagesPath = path;
                        CTShareModel.this.sendStatusMessage(1);
                    } else {
                        CTShareModel.this.sendStatusMessage(2);
                    }
                }
            });
        } else {
            final String tempDir = CTUtil.getShareRootPath(context);
            if (this.bitMap != null) { //第一优先级，分享Bitmap
                // A millisecond timestamp names the file, so each call writes a new file. Status 3
                // follows even if saving failed, and in that case imageUrl keeps its previous
                // value.
                String shareFilePath = tempDir + "shareFileTemp_" + System.currentTimeMillis() + ".jpg";
                CTUtil.saveMyBitmap(shareFilePath, this.bitMap);
                if (new File(shareFilePath).exists()) {
                    this.setImageUrl(shareFilePath);
                }
                this.sendStatusMessage(3);
            } else if (!CTUtil.emptyOrNull(this.imageUrl)) { //第二优先级：分享图片图片或gif
                mDialog = new ProgressDialog(context, R.style.CtripProgressDialog);
                CTShareConfig.IShareConfigSource source = CTShareConfig.getInstance().getShareConfigSource();
                // Only URLs whose text ends with ".gif" take this path; the check is
                // case-sensitive, so ".GIF" goes to the ordinary loader.
                if (this.imageUrl.endsWith(".gif")) { //处理gif分享
                    this.showDialog("加载中...", (Activity) context, mDialog);
                    source.fetchToDiskCache(imageUrl, new CTShareConfig.ImageDownloadListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(File file) {
                            if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 41097,
                                    new Class[]{File.class}).isSupported) {
                                return;
                            }
                            // decodeFile returns null when the file can't be decoded. In that
                            // case, or when the name doesn't end with ".cnt", the cached file path
                            // is used as is.
                            String imagePath = file.getAbsolutePath();
                            Bitmap image = BitmapFactory.decodeFile(imagePath);
                            // 如果分享的是gif图片的第一帧，转换成jpg文件再分享
                            if (image != null && file.getName().endsWith(".cnt")) {
                                // replace swaps every "cnt" in the name, so "abc.cnt" becomes
                                // "abc.jpg" and the path becomes tempDir +
                                // "shareFileTemp_abc.jpg"; an existing file of that name is reused
                                // rather than rewritten.
                                String fileName = file.getName().replace("cnt", "jpg");
                                String filePath = tempDir + "shareFileTemp_" + fileName;
                                //优先使用本地已有的jpg
                                if (!new File(filePath).exists()) {
                                    // 如果不存在，存储jpg文件
                                    CTUtil.saveMyBitmap(filePath, image);
                                }
                                imagePath = filePath;
                            }
                            // The path is set before status 1 is posted, so a handler reading
                            // getImageUrl sees the local file.
                            CTShareModel.this.setImageUrl(imagePath);
                            CTShareModel.this.sendStatusMessage(1);
                            CTShareModel.this.dismissDialog((Activity) context, mDialog);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 41098,
                                    new Class[]{Throwable.class}).isSupported) {
                                return;
                            }
                            CTShareModel.this.sendStatusMessage(2);
                            CTShareModel.this.dismissDialog((Activity) context, mDialog);
                        }
                    });
                } else { //一般图片需要下载存入磁盘缓存
                    // The name comes from CTUtil.md5 of the URL, so the same URL always maps to
                    // the same file and a later share can skip the download in the branch below.
                    final String shareFilePath = tempDir + "shareFileTemp_" + CTUtil.md5(this.imageUrl) + ".jpg";
                    if (!(new File(shareFilePath).exists())) {
                        source.loadBitmap(imageUrl, new CTShareConfig.ImageLoadListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onLoadingStarted(String imageUri, ImageView view) {
                                if (PatchProxy.proxy(new Object[]{imageUri, view}, this,
                                        changeQuickRedirect, false, 41099,
                                        new Class[]{String.class, ImageView.class}).isSupported) {
                                    return;
                                }
                                CTShareModel.this.showDialog("加载中...", (Activity) context, mDialog);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, ImageView view, Throwable cause) {
                                if (PatchProxy.proxy(new Object[]{imageUri, view, cause}, this,
                                        changeQuickRedirect, false, 41100,
                                        new Class[]{String.class, ImageView.class, Throwable.class}).isSupported) {
                                    return;
                                }
                                // Clearing imageUrl after a failure means the share goes on
                                // without an image once status 2 arrives.
                                CTShareModel.this.setImageUrl(null);
                                CTShareModel.this.sendStatusMessage(2);
                                CTShareModel.this.dismissDialog((Activity) context, mDialog);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImageBitmap) {
                                if (PatchProxy.proxy(new Object[]{imageUri, view, loadedImageBitmap}, this,
                                        changeQuickRedirect, false, 41101,
                                        new Class[]{String.class, ImageView.class, Bitmap.class}).isSupported) {
                                    return;
                                }
                                // If no bitmap arrives, or saving fails, imageUrl keeps the remote
                                // URL and status 1 is still sent.
                                if (loadedImageBitmap != null) {
                                    CTUtil.saveMyBitmap(shareFilePath, loadedImageBitmap);
                                    if (new File(shareFilePath).exists()) {
                                        CTShareModel.this.setImageUrl(shareFilePath);
                                    }
                                }
                                CTShareModel.this.sendStatusMessage(1);
                                CTShareModel.this.dismissDialog((Activity) context, mDialog);
                            }
                        });
                    } else { // 图片已经在本地，直接使用
                        // In the cached case status 3 is reported synchronously, and the dialog is
                        // never shown.
                        this.setImageUrl(shareFilePath);
                        this.sendStatusMessage(3);
                    }
                }
            } else {
                // With no bitmap and no image URL there is nothing to prepare.
                this.sendStatusMessage(3);
            }
        }
    }

    /**
     * 分享信息按照不同类型进行格式化
     */
    public void formatWithShareType(Context context, CTShareType shareType) {
        if (PatchProxy.proxy(new Object[]{context, shareType}, this, changeQuickRedirect, false, 41089,
                new Class[]{Context.class, CTShareType.class}).isSupported) {
            return;
        }
        // Appends webpageUrl right after the message with no separator, on every call; message
        // "Hi" and URL "u" give "Hiu", and a second call would append the URL again.
        switch (shareType) {
            case CTShareTypeSinaWeibo:
            case CTShareTypeWeiboSuperGroup:
            case CTShareTypeCopy:
            case CTShareTypeOSMore:
            case CTShareTypeSMS:
            case CTShareTypeEmail:
                if (!CTUtil.emptyOrNull(webpageUrl))
                    this.message = this.message + webpageUrl;
                break;
            default:
                break;
        }

        // Email appears in both switches, so it gets the URL in its text and an image fetch. Types
        // not listed here report status 3 at once.
        switch (shareType) {
            case CTShareTypeWeiboSuperGroup:
            case CTShareTypeSinaWeibo:
                this.fetchImageToDiskCache(context, shareType);
                break;
            case CTShareTypeWeixinFriend:
            case CTShareTypeWeixinCircle:
            case CTShareTypeQQ:
            case CTShareTypeQQZone:
            case CTShareTypeEmail:
            case CTShareTypeBuildPic:
                this.fetchImageToDiskCache(context, shareType);
                break;
            default:
                this.sendStatusMessage(3);
                break;
        }
    }

    public Bitmap getBitMap() {
        return this.bitMap;
    }

    public String getDialogKey() {
        return dialogKey;
    }

    public String getExt() {
        return ext;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * Returns "" in place of null, so appendGuidToUrl never appends the text "null".
     */
    public String getGuid() {
        return this.guid == null ? "" : this.guid;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMiniProgramID() {
        return this.miniProgramId;
    }

    public String getMiniProgramPath() {
        return this.miniProgramPath;
    }

    public String getMiniprogramType() {
        return miniprogramType;
    }

    public List<String> getMultiImagesPath() {
        return this.multiImagesPath;
    }

    public List<String> getMultiImagesUrl() {
        return multiImagesUrl;
    }

    public WeiboSuperGroupParams getSuperGroupParams() {
        return superGroupParams;
    }

    public String getTitle() {
        return this.title;
    }

    public String getWebpageUrl() {
        return this.webpageUrl;
    }

    public boolean isShowOpenThirdToast() {
        return showOpenThirdToast;
    }

    public boolean isShowResultToast() {
        return showResultToast;
    }

    public boolean isWithShareTicket() {
        return withShareTicket;
    }

    public void setBitMap(Bitmap bitMap) {
        this.bitMap = bitMap;
    }

    public void setDialogKey(String dialogKey) {
        this.dialogKey = dialogKey;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The one-argument form also resets miniProgramId to "".
     */
    public void setMiniProgramPath(String miniProgramPath) {
        if (PatchProxy.proxy(new Object[]{miniProgramPath}, this, changeQuickRedirect, false, 41090,
                new Class[]{String.class}).isSupported) {
            return;
        }
        setMiniProgramPath(miniProgramPath, "");
    }

    public void setMiniprogramType(String miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public void setMultiImagesUrl(List<String> multiImagesUrl) {
        this.multiImagesUrl = multiImagesUrl;
    }

    public void setShowOpenThirdToast(boolean showOpenThirdToast) {
        this.showOpenThirdToast = showOpenThirdToast;
    }

    public void setShowResultToast(boolean showResultToast) {
        this.showResultToast = showResultToast;
    }

    public void setSuperGroupParams(WeiboSuperGroupParams superGroupParams) {
        this.superGroupParams = superGroupParams;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stored as given; unlike in the constructors, no s_guid is added.
     */
    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setWithShareTicket(boolean withShareTicket) {
        this.withShareTicket = withShareTicket;
    }

    @Override
    public String toString() {
        // The text omits the mini program, file, multi-image and flag fields.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41087, new Class[0]);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new StringBuilder(1024).append("CTShareModel ")
                .append("title:")
                .append(this.title)
                .append(" message:")
                .append(this.message)
                .append(" webpageUrl:")
                .append(this.webpageUrl)
                .append(" imageUrl:")
                .append(this.imageUrl)
                .append(" bitmap:")
                .append(this.bitMap)
                .toString();
    }

    /**
     * Sets the path and the id together; the id is "" when called through the one-argument
     * overload.
     */
    public void setMiniProgramPath(String path, String miniProgramId) {
        this.miniProgramPath = path;
        this.miniProgramId = miniProgramId;
    }
}
