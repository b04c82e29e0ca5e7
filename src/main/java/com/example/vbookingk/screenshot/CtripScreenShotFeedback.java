/*
 * Shows a slide-in feedback panel with a thumbnail when a screenshot is taken, either reported by
 * a file path or captured by hand from the current window. onScreenShot and openScreenshot both
 * lead to showDialog, which reads the image on a background thread, stores it as Base64 in
 * key-value storage, and then calls assembleDialog on the UI thread to build and attach the panel.
 * Remote config can block a page or first ask the user to confirm a security alert. The Handler,
 * the attached view, both animators and the close-click counters are shared state that the
 * UI-thread steps read and reset in turn.
 */
package com.example.vbookingk.screenshot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.example.vbookingk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.storage.CTKVStorage;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CtripScreenShotFeedback {

    /**
     * Every method first asks PatchProxy with this redirect; when the result reports isSupported,
     * the method returns at once, with the proxied result for methods that return a value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "CtripScreenShotFeedback";

    /**
     * Created in the constructor, so it is bound to the Looper of the thread that builds this
     * object; messages and posted runnables run on that thread.
     */
    private final Handler mHandler;
    /**
     * Runs two message kinds on the handler's thread: a finished manual save, which opens the
     * panel, and the timed auto-dismiss of the panel.
     */
    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7161, new Class[]{Message.class}).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Messages with any other what value are ignored after the superclass call.
            switch (msg.what) {
                case WHAT_SAVE_FILE_DONE:
                    Bundle dataBundle = msg.getData();
                    if (dataBundle != null) {
                        String path = dataBundle.getString("filePath");
                        if (StringUtil.isNotEmpty(path)) {
                            showDialog(dataBundle.getString("filePath"), dataBundle.getString("channel"));
                        }
                    }
                    // Cleared whether or not a path came back, so a failed save does not block the
                    // next manual capture.
                    isWriting = false;
                    break;
                case MESSAGE_DISMISS_DIALOG:
                    dismissDialog();
                    break;
            }
        }
    }

    /**
     * The id set on the panel view; removeDialogView looks it up by this id in the content root to
     * find the panel to detach.
     */
    private static final int SHOT_VIEW_ID = R.id.ctrip_shot_dialog_view;

    private static final int WHAT_SAVE_FILE_DONE = 1;
    private static final int MESSAGE_DISMISS_DIALOG = 2;

    /**
     * Static, so it counts close clicks across all instances; once it reaches 2, automatic
     * screenshots stop showing the panel (see assembleDialog).
     */
    private static int totalCountCloseButtonClicked = 0;

    /**
     * Must be called on a thread with a Looper, because the no-argument Handler constructor binds
     * to the caller's Looper and throws without one.
     */
    public CtripScreenShotFeedback(Activity activity) {
        mActivity = activity;
        mHandler = new MyHandler();
    }

    /**
     * Per instance: once the user closes the panel here, later automatic screenshots on this
     * instance show nothing.
     */
    private boolean isCurrentPageCloseButtonClicked = false;
    private String mPageCode;
    /**
     * Set by openScreenshot and not reset anywhere in this class, so after a manual capture the
     * close-click limits stop applying to this instance.
     */
    private boolean fromManual = false;
    private Activity mActivity;
    private CtripScreenShotView mView;
    private ObjectAnimator mStartAnim = null;
    private ObjectAnimator mEndAnim = null;

    private Dialog securityAlertDialog;

    /**
     * Volatile because it is set by the caller of openScreenshot and cleared by the Handler, which
     * may run on another thread.
     */
    private volatile boolean isWriting;

    /**
     * Entry point for a screenshot that already exists on disk; an empty or null path is ignored.
     */
    public void onScreenShot(final String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 7130, new Class[]{String.class}).isSupported) {
            return;
        }
        if (StringUtil.emptyOrNull(filePath)) {
            return;
        }

        // The page code is kept for the panel view; with other activity types the previous value
        // stays.
        if (mActivity instanceof CtripBaseActivity) {
            CtripBaseActivity act = (CtripBaseActivity) mActivity;
            mPageCode = act.getPageCode();
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("filePath", filePath);
        } catch (JSONException ignored) {

        }
        // The event is broadcast before the blocklist check, so listeners hear about every
        // screenshot, blocked pages included.
        CtripEventCenter.getInstance().sendMessage("CtripTakeScreenShot", obj);

        final String currentPage = getPageID();

        // A blocked page gets neither the alert nor the panel.
        if (disableByPageId(currentPage)) {
            LogUtil.d("ctrip_resolver", "block page: " + currentPage);
            return;
        }

        // A missing config gives an empty array, and a config without "pageid" gives null; both
        // take the default branch.
        JSONArray pageList = getScreenShotSecurityAlertPages();
        if (pageList != null && pageList.contains(currentPage)) {
            // The page list is not empty and contains the current page,showAlertDialog.
            mHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7150, new Class[0]).isSupported) {
                        return;
                    }
                    showAlertDialog(currentPage, filePath);
                }
            });
        } else {
            // Default behavior:showDialog
            mHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7152, new Class[0]).isSupported) {
                        return;
                    }
                    showDialog(filePath, null);
                }
            });
        }
    }

    /**
     * Shows a confirm alert first; the panel opens only after OK is pressed.
     */
    private void showAlertDialog(final String pageId, final String filePath) {
        if (PatchProxy.proxy(new Object[]{pageId, filePath}, this, changeQuickRedirect, false, 7134, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        // Skips the whole step while an alert is already showing, so a second screenshot on the
        // same page does not stack alerts or reach showDialog.
        if (null == securityAlertDialog || !securityAlertDialog.isShowing()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("page", pageId);
            AlertDialog.Builder securityAlert = new AlertDialog.Builder(mActivity);
            LayoutInflater inflater = LayoutInflater
                    .from(mActivity);
            View alertLayout = inflater.inflate(
                    R.layout.common_security_alert_dialog, null);
            TextView okButton = (TextView) alertLayout
                    .findViewById(R.id.security_alert_ok);
            // Touches outside the alert do not dismiss it.
            securityAlertDialog = securityAlert.create();
            securityAlertDialog.setCanceledOnTouchOutside(false);
            securityAlertDialog.show();
            // The content view is replaced after show() because AlertDialog installs its own
            // layout while showing; setting it earlier would be overwritten.
            Window window = securityAlertDialog.getWindow();
            window.setContentView(alertLayout);
            // The OK button is the only path from the alert to showDialog.
            okButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7154, new Class[]{View.class}).isSupported) {
                        return;
                    }
                    securityAlertDialog.dismiss();
                    // Show dialog.
                    showDialog(filePath, null);
                }

            });

        }

    }

    /**
     * Reads the "pageid" array from the "screenprompt" config; any parse error is printed and the
     * empty array made above is returned.
     */
    private JSONArray getScreenShotSecurityAlertPages() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7132, new Class[0]);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        CtripMobileConfigManager.CtripMobileConfigModel pageListModel = CtripMobileConfigManager.getMobileConfigModelByCategory("screenprompt");
        JSONArray array = new JSONArray();
        if (null == pageListModel) {
            return array;
        }
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(pageListModel.configContent);
            array = jsonObject.getJSONArray("pageid");
            LogUtil.d(TAG, "pageList is:" + array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Reports whether the page is in the "blacklist" array of the ScreenShotFeedbackBlackList
     * config. A missing config, a missing array or any parse error counts as not blocked.
     */
    private boolean disableByPageId(String pageId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 7133, new Class[]{String.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        CtripMobileConfigManager.CtripMobileConfigModel blocklistModel = CtripMobileConfigManager.getMobileConfigModelByCategory("ScreenShotFeedbackBlackList");
        if (blocklistModel == null)
            return false;

        com.alibaba.fastjson.JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(blocklistModel.configContent);
            JSONArray array = jsonObject.getJSONArray("blacklist");
            if (array == null)
                return false;

            int size = array.size();
            // Matching ignores case: a blacklist of ["HomePage"] blocks pageId "homepage" on the
            // first pass and returns true.
            for (int i = 0; i < size; i++) {
                if (array.getString(i).equalsIgnoreCase(pageId)) {
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * The file read, Base64 encoding and storage write run off the UI thread; only the view
     * building goes back to it.
     */
    private void showDialog(final String filePath, final String channel) {
        if (PatchProxy.proxy(new Object[]{filePath, channel}, this, changeQuickRedirect, false, 7136, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7155, new Class[0]).isSupported) {
                    return;
                }
                try {
                    // Gives null for an empty path or a missing file; a failure in the encode step
                    // lands in the catch below, and the panel is not shown.
                    byte[] imgs = readBinaryFromFile(filePath);
                    String imgsbase64 = Base64.encodeToString(imgs, Base64.DEFAULT);

                    boolean isSuccess = CTKVStorage.getInstance().setString("common", "screenShotImg", imgsbase64); //保存base64编码的字符串
                    // The panel is built only when the bytes were read and the Base64 string was
                    // stored under "common"/"screenShotImg".
                    if (imgs != null && isSuccess) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7156, new Class[0]).isSupported) {
                                    return;
                                }
                                assembleDialog(filePath, channel);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Manual capture of the given activity's window; channel rides along in the save-done message
     * and reaches assembleDialog.
     */
    public void openScreenshot(Activity activity, final String channel) {
        if (PatchProxy.proxy(new Object[]{activity, channel}, this, changeQuickRedirect, false, 7131, new Class[]{Activity.class, String.class}).isSupported) {
            return;
        }
        fromManual = true;
        mActivity = activity;
        // Only one capture runs at a time. The flag is cleared when the WHAT_SAVE_FILE_DONE message
        // is handled, or when copying the drawing cache throws.
        if (isWriting) {
            return;
        }
        isWriting = true;

        // Enable, build, copy, then disable in finally: the copy made with createBitmap keeps the
        // pixels after the drawing cache is released.
        View view = mActivity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        final Bitmap bitmap;
        try {
            // On failure the busy flag is cleared before rethrowing, so a later manual capture can
            // still start.
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
        } catch (RuntimeException | OutOfMemoryError e) {
            isWriting = false;
            throw e;
        } finally {
            view.setDrawingCacheEnabled(false);
        }

        // The save happens in the background; the result goes back through mHandler as
        // WHAT_SAVE_FILE_DONE, which opens the panel and clears isWriting.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7153, new Class[0]).isSupported) {
                    return;
                }
                // The path may be empty; handleMessage then skips the panel but still clears
                // isWriting.
                String filePath = CtripScreenShotUtils.saveBitmapToSDCard(bitmap);

                Message msg = mHandler.obtainMessage();
                msg.what = WHAT_SAVE_FILE_DONE;

                Bundle data = new Bundle();
                data.putString("channel", channel);
                data.putString("filePath", filePath);
                msg.setData(data);

                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds the panel and attaches it to the activity's content root, off-screen to the right. It
     * slides in once the image loads and fades out after a delay.
     */
    private void assembleDialog(String filePath, String channel) {
        if (PatchProxy.proxy(new Object[]{filePath, channel}, this, changeQuickRedirect, false, 7137, new Class[]{String.class, String.class}).isSupported) {
            return;
        }
        // Automatic screenshots are suppressed after two close clicks in total or one on this
        // instance; manual ones always pass.
        if (!fromManual && (totalCountCloseButtonClicked >= 2 || isCurrentPageCloseButtonClicked)) {
            return;
        }

        ViewGroup root = null;
        try {
            // A fade-out still running from an earlier panel is stopped, and the queued dismiss is
            // removed, so the old timer cannot fade the new panel early.
            if (mEndAnim != null) {
                mEndAnim.cancel();
            }

            mHandler.removeMessages(MESSAGE_DISMISS_DIALOG);

            root = (ViewGroup) mActivity.getWindow().findViewById(android.R.id.content);

            // Only one panel is attached at a time: the old one is found by SHOT_VIEW_ID and
            // removed before the new one is added.
            removeDialogView(root);
            mView = null;

            final String pageURL = getPageURL();
            CtripABTestingManager.CtripABTestResultModel abTestModel = CtripABTestingManager.getInstance()
                    .getABTestResultModelByExpCode("170418_oth_shots", null);

            if (abTestModel != null) abTestModel.expVersion = "A";
            if (abTestModel != null) {
                SharedPreferenceUtil.putString("Ctrip_ScreenShot_Logo_Pic", "A");
            }
            if (abTestModel != null && abTestModel.expVersion.equals("B")) {
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7157, new Class[0]).isSupported) {
                            return;
                        }
                        try {
                            long createTime = System.currentTimeMillis();
                            Bitmap QRLayoutBitmap = CtripScreenShotUtils.getQRLayoutBitmap(mActivity, pageURL, mPageCode);
                            Bitmap screenBitmap = BitmapFactory.decodeFile(filePath);
                            createTime = System.currentTimeMillis() - createTime;
                            LogUtil.d(TAG, "create img cost " + createTime + " times.");

                            long saveTime = System.currentTimeMillis();
                            Bitmap shotWithCodeBitmap = CtripScreenShotUtils.mosaicBitmap(mActivity, screenBitmap, QRLayoutBitmap);
                            String storePath = filePath.substring(0, filePath.lastIndexOf(".")) + "_ctrip_logo.png";
                            CtripScreenShotUtils.saveBitmapToSDCard(mActivity, storePath, shotWithCodeBitmap);

                            saveTime = System.currentTimeMillis() - saveTime;
                            LogUtil.d(TAG, "saveimg cost " + saveTime + " times.");
                        } catch (Exception ce) {
                            LogUtil.e(TAG, ce);
                        }
                    }
                });
            }

            // pageID goes to the view and to the trace logged below.
            final String pageID = getPageID();

            mView = new CtripScreenShotView(mActivity, filePath, pageID, pageURL, mPageCode);

            // 隐藏分享按钮
            mView.setShareTvStatus(View.GONE);

            // Close clicks raise the global and per-page counters that the check at the top of
            // this method reads.
            mView.setOnCloseButtonClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7158, new Class[]{View.class}).isSupported) {
                        return;
                    }

                    totalCountCloseButtonClicked++;
                    isCurrentPageCloseButtonClicked = true;
                }
            });

            mView.setFeedbackPageUrl(CTUserPageFlow.INSTANCE().getPageFlowInfo(mActivity));

            // Without this id, removeDialogView could not find the panel later.
            mView.setId(SHOT_VIEW_ID);
            // The slide-in starts only when the image loader reports success; if loading fails,
            // the panel stays translated off-screen until it is dismissed or replaced.
            mView.setBitmapPath(filePath, new HomeImageLoder.Callback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@Nullable String imgUrl, @Nullable ImageView imgView, @Nullable Drawable drawable) {
                    if (PatchProxy.proxy(new Object[]{imgUrl, imgView, drawable}, this, changeQuickRedirect, false, 7159, new Class[]{String.class, ImageView.class, Drawable.class}).isSupported) {
                        return;
                    }
                    showDialogView();
                }

            });
            // Fills the content root, added on top of the activity's own views.
            ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            root.addView(mView, l);

            Resources r = mActivity.getResources();
            float margin =
                    r.getDimensionPixelSize(R.dimen.shot_dialog_width) + r.getDimensionPixelSize(R.dimen.shot_dialog_right_margin);
            // Start offset is dialog width plus right margin: with a 200px width and 16px margin,
            // the panel starts at translationX 216, fully out of view.
            mView.setTranslationX(margin);

            // The view's own dismiss request goes through the same fade-out as the timer.
            mView.setOnDismissListener(new CtripScreenShotView.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void dismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7160, new Class[0]).isSupported) {
                        return;
                    }
                    dismissDialog();
                }
            });

            // Auto-dismiss 3300 ms after assembly, counted from now, not from the end of the
            // slide-in.
            mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_DIALOG, 3300);

            if (channel != null) {
                Map<String, String> map = new HashMap<>();
                map.put("Channel", channel);
            }

            // Dev trace with page id, user id and time for each panel that is assembled.
            Map<String, Object> ubtData = new HashMap<>();
            ubtData.put("pageID", pageID);
            ubtData.put("UID", CtripLoginManager.getUserID());
            ubtData.put("timestamp", System.currentTimeMillis());
            UBTLogUtil.logDevTrace("o_screenshotV2_call", ubtData);

        } catch (Exception | OutOfMemoryError e) {
            removeDialogView(root);
            LogUtil.e(TAG, e);
        }
    }

    /**
     * Slides the panel from the off-screen offset to 0 over 300 ms, using the same
     * width-plus-margin offset that assembleDialog sets.
     */
    private void showDialogView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7138, new Class[0]).isSupported) {
            return;
        }
        // Null when assembly failed before the view was created.
        if (mView == null) {
            return;
        }

        if (mStartAnim != null) {
            mStartAnim.cancel();
        }

        LogUtil.e(TAG, "showDialog");

        Resources r = mActivity.getResources();
        float height = r.getDimensionPixelSize(R.dimen.shot_dialog_width) + r.getDimensionPixelSize(R.dimen.shot_dialog_right_margin);

        // A slide-in still running is cancelled first, so a repeat callback restarts from the
        // offset instead of running two animators on one property.
        mStartAnim = ObjectAnimator.ofFloat(mView, "translationX", height, 0f);
        mStartAnim.setDuration(300);

        mStartAnim.start();
    }

    /**
     * Fades the panel from alpha 1 to 0 over 200 ms, then detaches it from the content root.
     */
    private void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7140, new Class[0]).isSupported) {
            return;
        }
        if (mView == null) {
            return;
        }

        // Alpha 0 means a fade already finished; this keeps the timer and a user close from
        // starting a second fade on a detached view.
        if (mView.getAlpha() == 0) {
            return;
        }

        if (mEndAnim != null) {
            mEndAnim.cancel();
        }

        LogUtil.e(TAG, "dismissDialog");

        mEndAnim = ObjectAnimator.ofFloat(mView, "alpha", 1f, 0f);

        // Removal is looked up by id on the current content root when the fade ends, so it finds
        // nothing if assembleDialog has already swapped the panel.
        mEndAnim.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 7151, new Class[]{Animator.class}).isSupported) {
                    return;
                }
                ViewGroup root = (ViewGroup) mActivity.getWindow().findViewById(android.R.id.content);
                removeDialogView(root);
            }
        });
        mEndAnim.setDuration(200);

        mEndAnim.start();

    }

    /**
     * A null root or a root without the panel is a no-op, so this can be called freely, including
     * from the failure path in assembleDialog.
     */
    private void removeDialogView(@Nullable ViewGroup root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 7139, new Class[]{ViewGroup.class}).isSupported) {
            return;
        }

        if (root == null) {
            return;
        }

        View shotDialogView = root.findViewById(SHOT_VIEW_ID);
        if (shotDialogView != null) {
            LogUtil.e(TAG, "removeDialogView");

            root.removeView(shotDialogView);
        }
    }


    /**
     * Returns the feedback URL for the current page, or "" when none is found.
     */
    private String getPageURL() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7141, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ret = "";
        // The first choice is a URL stored under "feedback" with the key page + "_fburl"; an empty
        // page or "0" skips this lookup.
        Map<String, String> pageInfo = UBTMobileAgent.getInstance().getCurrentPage();
        String curPage = (pageInfo != null && pageInfo.get("page") != null)
                ? pageInfo.get("page")
                : "";

        if (StringUtil.isNotEmpty(curPage) && !"0".equals(curPage)) {
            ret = CTStorage.getInstance().get("feedback", curPage + "_fburl", "");

        }

        if (StringUtil.isEmpty(ret)) {
            List<Fragment> fragments = null;

            // A cast failure for activities that are not CtripBaseActivity is caught here and
            // treated as having no fragments.
            try {
                fragments = ((CtripBaseActivity) mActivity).getSupportFragmentManager().getFragments();
            } catch (Exception e) {
                fragments = null;
            }

            // Only the last fragment in the manager's list is checked: an H5Fragment gives its
            // load URL, a CtripBaseFragment gives the tracked page value.
            if (fragments != null && fragments.size() > 0) {
                Fragment curFragment = fragments.get(fragments.size() - 1);

                String curFragmentUrl = "";
                if (curFragment instanceof H5Fragment) {
                    curFragmentUrl = ((H5Fragment) curFragment).getLoadURL();
                } else if (curFragment instanceof CtripBaseFragment) {
                    if (pageInfo != null) {
                        curFragmentUrl = pageInfo.get("page");
                    }
                }
                // Only https URLs are accepted; the fixed query string is appended to them as is.
                if (StringUtil.isNotEmpty(curFragmentUrl) && curFragmentUrl.startsWith("https://")) {
                    ret = curFragmentUrl + "/?sourceid=55554839&allianceid=108972&sid=552774&openapp=3&sepopup=39";
                }
            }
        }
        return ret;
    }

    /**
     * Prefers the page tracked by UBTMobileAgent, with fallbacks from the current activity.
     */
    private String getPageID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7142, new Class[0]);
        if (result.isSupported) {
            return (String) result.result;
        }

        Map<String, String> pageInfo = UBTMobileAgent.getInstance().getCurrentPage();
        String pageID = (pageInfo != null && pageInfo.get("page") != null)
                ? pageInfo.get("page")
                : "";

        // For an empty page or "0", a CtripBaseActivity gives its canonical class name. If its
        // last fragment is an H5Fragment, the fragment's load URL is used instead. Other
        // activities keep the empty or "0" value.
        if (StringUtil.emptyOrNull(pageID) || pageID.equals("0")) {

            if (mActivity instanceof CtripBaseActivity) {
                CtripBaseActivity mCtripBaseActivity = (CtripBaseActivity) mActivity;
                pageID = mCtripBaseActivity.getClass().getCanonicalName();

                List<Fragment> fragments = null;

                try {
                    fragments = mCtripBaseActivity.getSupportFragmentManager().getFragments();
                } catch (Exception e) {
                    fragments = null;
                }

                if (fragments != null && fragments.size() > 0) {
                    Fragment curFragment = fragments.get(fragments.size() - 1);

                    String curFragmentUrl = "";
                    if (curFragment instanceof H5Fragment) {
                        curFragmentUrl = ((H5Fragment) curFragment).getLoadURL();
                        pageID = curFragmentUrl;
                    } else if (curFragment instanceof CtripBaseFragment) {
                        pageID = mCtripBaseActivity.getClass().getCanonicalName();
                    }
                }
            }

        }

        return pageID;

    }

    /**
     * Reads the whole file into memory; returns null for an empty path or a missing file.
     */
    private static byte[] readBinaryFromFile(String pathName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pathName}, null, changeQuickRedirect, true, 7135, new Class[]{String.class});
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        if (StringUtil.emptyOrNull(pathName)) return null;
        File file = new File(pathName);
        byte[] buffer = null;
        if (file.exists()) {
            DataInputStream dis = null;
            try {
                // The buffer is sized from the file length cast to int. If a read error occurs, it
                // is printed and the already allocated buffer is still returned.
                buffer = new byte[(int) file.length()];
                dis = new DataInputStream(new FileInputStream(file));
                dis.readFully(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return buffer;
    }

}
