/*
 * Shows a floating card with a screenshot thumbnail and close, feedback and share actions, all
 * tied to one screenshot file on disk. The constructor stores the file path and page identifiers
 * and builds the layout. Callers then fill the thumbnail through setBitmap or setBitmapPath and
 * register close and dismiss listeners. Each of the three actions ends in dismiss(), which deletes
 * the file unless mNeedDeleteFile has been cleared and then notifies the dismiss listener. The
 * flag is cleared when the file has already vanished or has been handed to sharing.
 */
package com.example.vbookingk.screenshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vbookingk.Env;
import com.example.vbookingk.R;
import com.example.vbookingk.activity.VbkWebViewActivity;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.util.WebxUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.market.CTMarketManager;
import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.common.BaseApplication;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.util.BitmapUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CtripScreenShotView extends FrameLayout implements View.OnClickListener {
    /**
     * Static hook checked at the top of each method through PatchProxy.proxy; when the proxy
     * reports the call as supported, the method returns at once, or returns the proxy's result,
     * and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mBuName = "";
    private String mBuType = "";
    private String mChannel = "";
    private String mChatUrl = "";
    private View.OnClickListener onCloseButtonClickListener;
    private LinearLayout mTvFeedBack;
    private LinearLayout mTvShare;
    /**
     * Screenshot location used for the existence check, decoding, the size reported to feedback,
     * and deletion on dismiss.
     */
    private String mFilePath;
    private ImageView mImageView;
    /**
     * Holds the downscaled thumbnail built by setBitmap; the source bitmap is recycled there and
     * not kept.
     */
    private volatile Bitmap mBitmap;
    private OnDismissListener mOnDismissListener;
    /**
     * Starts true so any dismissal removes the screenshot file; set to false before dismissing
     * when the file is missing or was passed to sharing.
     */
    private boolean mNeedDeleteFile = true;
    private String mPageId;
    private String mPageUrl;
    private String mPageCode;
    private String mFeedbackPageUrl = "";
    private Context mContext;
    private CustomerInfoManager mCustomerManager;

    public CtripScreenShotView(Context context, String filePath, String pageId, String pageUrl, String pageCode) {
        super(context);
        mContext = context;
        mFilePath = filePath;
        mPageId = pageId;
        mPageUrl = pageUrl;
        mPageCode = pageCode;
        initView();
    }

    public interface OnDismissListener {
        void dismiss();
    }

    /**
     * Returns false for a null or empty path without touching the file system; otherwise returns
     * File.exists for that path.
     */
    private boolean checkFileExist() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7183, new Class[0]);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (StringUtil.emptyOrNull(this.mFilePath)) {
            return false;
        }
        return new File(this.mFilePath).exists();
    }

    /**
     * The file is deleted before the listener runs, so a listener that closes the host sees the
     * file already gone when the flag was true.
     */
    private void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7177, new Class[0]).isSupported) {
            return;
        }
        if (mNeedDeleteFile) {
            CtripScreenShotUtils.deleteImage(mContext, mFilePath);
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.dismiss();
        }
    }

    /**
     * Decodes the full-size image from mFilePath; BitmapFactory returns null when the file cannot
     * be decoded.
     */
    private synchronized Bitmap getBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7181, new Class[0]);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        return BitmapFactory.decodeFile(mFilePath);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7176, new Class[0]).isSupported) {
            return;
        }
        // Inflating with this as parent but attachToRoot false gives the root
        // FrameLayout.LayoutParams from the XML, which makes the cast below valid; the view is
        // then attached explicitly.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.common_shot_dialog_view, this, false);
        addView(root);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) root.getLayoutParams();

        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.shot_dialog_right_margin);

        // For one manufacturer, matched case-insensitively on Build.MANUFACTURER, the card is
        // lifted by half the dialog height; for example, a 200px dimension gives a 100px bottom
        // margin.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.shot_dialog_height) >> 1;
        }
        // Pins the card to the end edge and centres it vertically.
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        root.setLayoutParams(layoutParams);

        mImageView = (ImageView) root.findViewById(R.id.iv_thumbnail);
        mTvFeedBack = root.findViewById(R.id.tv_feedback);
        mTvShare = root.findViewById(R.id.tv_share);

        // The caller's close listener runs first, then dismiss(); the file is deleted unless an
        // earlier action cleared mNeedDeleteFile.
        root.findViewById(R.id.shot_close_bt).setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7185, new Class[]{View.class}).isSupported) {
                    return;
                }
                if (onCloseButtonClickListener != null) {
                    onCloseButtonClickListener.onClick(view);
                }
                Map usertest = new HashMap();
                usertest.put("pageID", mPageId);
                usertest.put("UID", CtripLoginManager.getUserID());
                usertest.put("timestamp", System.currentTimeMillis());
                dismiss();
            }
        });
        mTvFeedBack.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        // The label text is fetched by key through the Bus call and cast to String before being
        // set on the feedback TextView.
        String activityName = (String) Bus.callData(getContext(), "vbk/getSharkString", "key.vbk.app.userfeedback");
        TextView feedbackTv = findViewById(R.id.feedbackTv);
        feedbackTv.setText(activityName);
    }

    /**
     * Handles the feedback and share buttons; both first check that the screenshot still exists,
     * and if it does not, the card is dismissed with deletion turned off because there is nothing
     * to delete.
     */
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7182, new Class[]{View.class}).isSupported) {
            return;
        }
        if (null != v) {
            int resId = v.getId();
            if (!checkFileExist()) {
                mNeedDeleteFile = false;
                dismiss();
                return;
            }
            if (resId == R.id.tv_feedback) {
                Bitmap lb = BitmapFactory.decodeFile(mFilePath);
                long length = new File(mFilePath).length();
                // size is the byte length of the screenshot file on disk.
                String url = Env.getCtripHost() + "webapp/vbk/suggestionFeedBack?imgtype=jpg&size=" + length + "&from=screenshot";
                if (!TextUtils.isEmpty(url)) {
                    // When the URL asks for the webx container or the switch enables it, the page
                    // opens through the router and the method returns before dismiss(), so the
                    // card stays shown and the file is kept.
                    if (url.contains("usewebx=1") || WebxUtil.isWebxContainerSwitchEnable(url)) {
                        CTRouter.openUri(BaseApplication.getCurrentActivity(), url, "");
                        return;
                    }
                }
                // Otherwise the feedback page opens in VbkWebViewActivity, carried by a
                // VbkWebModel with an empty title; dismiss() then deletes the file because the
                // flag is still true.
                Intent intent = new Intent(getContext(), VbkWebViewActivity.class);
                VbkWebModel tempModel = new VbkWebModel();
                tempModel.setTitle("");
                tempModel.setUrl(url);
                intent.putExtra("model", tempModel);
                getContext().startActivity(intent);
                dismiss();
            } else if (resId == R.id.tv_share) {
                Map usertest = new HashMap();
                usertest.put("pageID", mPageId);
                usertest.put("UID", CtripLoginManager.getUserID());
                usertest.put("timestamp", System.currentTimeMillis());
                Map tags = new HashMap();
                tags.put("content", mPageId);
                CTShare mShare = new CTShare(mContext, "Printscreen");
                // The share option passed to doCustomShare is 13 or 15, chosen by
                // isGoogleChannel().
                int builtin_wechat_timeline = CTMarketManager.INSTANCE.isGoogleChannel() ? 13 : 15;
                mShare.doCustomShare(new CTShare.CTShareDataSourceListener() {
                    public CTShareModel getShareModel(CTShare.CTShareType type) {
                        return null;
                    }
                }, new CTShare.CTShareResultListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    public void onShareResultBlock(CTShare.CTShareResult shareResult, CTShare.CTShareType shareType, String shareKey) {
                        if (PatchProxy.proxy(new Object[]{shareResult, shareType, shareKey}, this, changeQuickRedirect, false, 7186, new Class[]{CTShare.CTShareResult.class, CTShare.CTShareType.class, String.class}).isSupported) {
                            return;
                        }
                        if (shareResult.equals(CTShare.CTShareResult.CTShareResultSuccess)) {
                        }
                    }
                }, builtin_wechat_timeline);
                // The file is left on disk for the share flow, so deletion is turned off before
                // dismissing.
                mNeedDeleteFile = false;
                dismiss();
            }
        }
    }

    public void setFeedbackPageUrl(String feedbackPageUrl) {
        mFeedbackPageUrl = feedbackPageUrl;
    }

    public void setOnCloseButtonClickListener(View.OnClickListener onCloseButtonClickListener) {
        this.onCloseButtonClickListener = onCloseButtonClickListener;
    }

    /**
     * Scales the image to a fixed width of 86dp and keeps its aspect ratio; at 3x density, 258px
     * wide, a 1080x2340 source gives 258*2340/1080 = 559px high, and a zero dimension falls back
     * to a square; the bitmap passed in is recycled afterwards, so the caller must not use it
     * again.
     */
    public synchronized void setBitmap(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 7180, new Class[]{Bitmap.class}).isSupported) {
            return;
        }
        int viewWidth = DeviceUtil.getPixelFromDip(86.0f);
        int viewHeight = (bm.getWidth() == 0 || bm.getHeight() == 0) ? viewWidth : (viewWidth * bm.getHeight()) / bm.getWidth();
        mBitmap = BitmapUtil.resizeBitmap(bm, viewWidth, viewHeight);
        mImageView.setImageBitmap(mBitmap);
        bm.recycle();
    }

    public synchronized void setBitmapPath(String filePath, HomeImageLoder.Callback callBack) {
        if (PatchProxy.proxy(new Object[]{filePath, callBack}, this, changeQuickRedirect, false, 7178, new Class[]{String.class, HomeImageLoder.Callback.class}).isSupported) {
            return;
        }
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(new ColorDrawable(Color.TRANSPARENT))
                .showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
                .showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT))
                .setRoundParams(ImageLoaderUtils.buildRoundParams(DeviceUtil.getPixelFromDip(2f)))
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .setTapToRetryEnabled(false)
                .build();
        HomeImageLoder.INSTANCE.displayImage("file://" + filePath, mImageView, displayImageOptions, callBack);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE for the share button.
     */
    public void setShareTvStatus(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 7179, new Class[]{Integer.TYPE}).isSupported) {
            return;
        }
        mTvShare.setVisibility(visibility);
    }
}
