/*
 * Shows a full-screen dialog with an image loaded from a file path, scaled to the screen width,
 * above a five-column grid of share channels. onCreate reads the path from the arguments.
 * onCreateView decodes and sizes the image, gives the spacer under it the grid's height, and wires
 * the close button and the grid's item clicks. onStart then makes the window transparent and full
 * screen. Results go to the static listener, and both click handlers end by dismissing the dialog.
 */
package ctrip.business.share;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.util.CTShareLogUtil;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.share.wxapi.WXBaseEntryActivity;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;

public class CTShareImageDialog extends DialogFragment {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported, the
     * method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String imagePath;
    private RecyclerView recyclerGrid;
    private LinearLayout recyclerLayout;
    private RelativeLayout belowImageView;
    /**
     * One value drives the layout manager's column count, the item decoration and the spacing
     * call, so the three always agree on five columns.
     */
    private final int spanSize = 5;
    /**
     * Static, so the value is shared by every instance; the close button reports whichever type
     * was last assigned here.
     */
    public static CTShare.CTShareType shareTypeEnum;
    /**
     * Static and shared like the type above; it may be null, so each caller checks it before
     * reporting, and it is also handed on to the channel entry activities.
     */
    public static CTShare.CTShareResultListener shareResultListener;
    /**
     * Stays null when the path is empty, the file is missing or decoding fails; in those cases the
     * image view keeps its layout defaults.
     */
    private Bitmap bitmap = null;
    private CTShareRecyclerAdapter shareRecyclerAdapter;

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 41081, new Class[]{Configuration.class}).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Spacing is reapplied on the UI thread after a rotation or other configuration change,
        // using the same column count as in onCreateView.
        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41085, new Class[0]).isSupported) {
                    return;
                }
                // Skips the work when the change arrives before onCreateView has built the grid
                // and set its adapter, which is the last step there.
                if (recyclerGrid == null || recyclerGrid.getAdapter() == null) {
                    return;
                }
                CTShareDialog.applyGridSpacing(spanSize, recyclerGrid);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 41078, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments, imagePath stays null, and onCreateView then shows no image.
        if (getArguments() != null) {
            imagePath = getArguments().getString("ImagePath");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 41079, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class});
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View contentView = inflater.inflate(R.layout.share_sdk_full_screen_image_layout, null);
        // The title bar is removed here because this must happen before the dialog's content is
        // set, which DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView shareImageView = contentView.findViewById(R.id.share_sdk_full_screen_image);

        // The bitmap is only shown when all three checks pass: the path is non-empty, the file
        // exists and decoding returns a bitmap.
        if (!CTUtil.emptyOrNull(imagePath)) {
            File srcImage = new File(imagePath);
            if (srcImage.exists()) {
                bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap != null) {
                    WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    int width = windowManager.getDefaultDisplay().getWidth();
                    // Height is kept in proportion to width; for example, a 1080×1920 bitmap on a
                    // 720-pixel-wide screen gives a scale of about 1.778 and a height of 1280.
                    float scale = (float) bitmap.getHeight() / bitmap.getWidth();
                    int height = (int) (scale * width);

                    // The cast requires the image view's parent in the layout to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareImageView.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    shareImageView.setLayoutParams(params);

                    shareImageView.setImageBitmap(bitmap);
                }
            }
        }

        recyclerLayout = contentView.findViewById(R.id.share_sdk_recyclerView_layout);
        belowImageView = contentView.findViewById(R.id.share_sdk_below_image_view);

        // Posting defers the step until after layout, when recyclerLayout has a measured height;
        // read earlier, getHeight would return 0.
        recyclerLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41082, new Class[0]).isSupported) {
                    return;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) belowImageView.getLayoutParams();
                params.height = recyclerLayout.getHeight();
                belowImageView.setLayoutParams(params);
                belowImageView.requestLayout();
            }
        });

        View codeClose = contentView.findViewById(R.id.share_sdk_image_close);
        codeClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 41083, new Class[]{View.class}).isSupported) {
                    return;
                }
                // Cancel is logged through the shared CTShare.dictionary before the listener hears
                // of it, and the listener is sent the static shareTypeEnum, not a clicked channel.
                CTShare.dictionary.put("shareType", CTShare.CTShareType.CTShareTypeCancel.getName());
                UBTLogUtil.logTrace("c_buildpic_operation_click", CTShare.dictionary);
                if (shareResultListener != null) {
                    shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultCancel, shareTypeEnum, getString(R.string.share_sdk_cancel));
                }
                dismiss();
            }
        });

        recyclerGrid = contentView.findViewById(R.id.share_sdk_image_recycler);
        // The same spacing call runs again from onConfigurationChanged.
        CTShareDialog.applyGridSpacing(spanSize, recyclerGrid);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanSize, RecyclerView.VERTICAL, false);
        recyclerGrid.setLayoutManager(gridLayoutManager);
        CTShareGridSpacingItemDecoration shareGridSpacingItemDecoration = new CTShareGridSpacingItemDecoration(spanSize, true);
        recyclerGrid.addItemDecoration(shareGridSpacingItemDecoration);
        recyclerGrid.setHasFixedSize(true);


        shareRecyclerAdapter = new CTShareRecyclerAdapter(getActivity(),
                4111,
                2, null, true, null);
        shareRecyclerAdapter.setOnItemClickListener(new CTShareRecyclerAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View itemView) {
                if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 41084, new Class[]{View.class}).isSupported) {
                    return;
                }
                // The model carries only the image path, as the fourth argument. A view without a
                // share_type tag counts as CTShareTypeNone, which falls to the default branch.
                boolean isCircleChannel = false;
                CTShareModel shareInfoModel = null;
                shareInfoModel = new CTShareModel("", "", "", imagePath);
                CTShare.CTShareType shareType = CTShare.CTShareType.CTShareTypeNone;
                if (itemView.getTag(R.id.share_type) != null) {
                    shareType = (CTShare.CTShareType) itemView.getTag(R.id.share_type);
                }
                switch (shareType) {
                    case CTShareTypeWeixinFriend:
                    case CTShareTypeWeixinCircle:
                        if (shareType == CTShare.CTShareType.CTShareTypeWeixinFriend) {
                            CTShare.dictionary.put("shareType", CTShare.CTShareType.CTShareTypeWeixinFriend.getName());
                        } else {
                            CTShare.dictionary.put("shareType", CTShare.CTShareType.CTShareTypeWeixinCircle.getName());
                        }
                        // The static fields on the entry activity are set before the share call,
                        // so that the listener and type are in place when the result comes back
                        // through that activity.
                        WXBaseEntryActivity.shareTypeEnum = shareType;
                        WXBaseEntryActivity.shareResultListener = shareResultListener;
                        WXBaseEntryActivity.isShowResultToast = shareInfoModel.isShowResultToast();
                        // True only for the circle channel; the friend channel passes false.
                        isCircleChannel = (shareType == CTShare.CTShareType.CTShareTypeWeixinCircle);
                        CTShareUtil.getInstance().shareToWeiXin(shareInfoModel, isCircleChannel);
                        break;

                    // The album file name gets the current time in milliseconds after "Share", so
                    // saves made at different moments do not share a name.
                    case CTShareTypeBuildPic:
                        CTShare.dictionary.put("shareType", "SavePic");
                        boolean isSaved = CTUtil.saveImageToSysAlbum(getActivity(), "Share" + System.currentTimeMillis(), imagePath);
                        // The listener hears only of a successful save; a failure just shows a
                        // toast.
                        if (isSaved) {
                            CTUtil.showToast(getActivity(), "已保存至相册");
                            if (shareResultListener != null) {
                                shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess, shareType, "已保存到相册");
                            }
                        } else {
                            CTUtil.showToast(getActivity(), "保存失败");
                        }
                        break;
                    case CTShareTypeSinaWeibo:
                        CTShare.dictionary.put("shareType", shareType.getName());
                        // Only the listener is handed to the Weibo activity; the share type goes
                        // to the share call as an argument.
                        WBSinaEntryActivity.shareResultListener = shareResultListener;
                        CTShareUtil.getInstance().shareToSinaWB(shareInfoModel, shareType);
                        break;

                    case CTShareTypeQQ:
                        CTShare.dictionary.put("shareType", CTShare.CTShareType.CTShareTypeQQ.getName());
                        // As with Weixin, the type and listener are placed on the QQ entry
                        // activity before sharing starts.
                        TencentEntryActivity.shareType = shareType;
                        TencentEntryActivity.resultListener = shareResultListener;
                        CTShareUtil.getInstance().shareToQQ(shareInfoModel);
                        break;
                    // Unhandled types leave the dictionary's shareType as it was, so the logs
                    // below carry that earlier value.
                    default:
                        break;

                }
                // Both logs and the dismiss run for every item click, whichever branch was taken.
                CTShareLogUtil.shareInitOneLog(CTShare.dictionary);
                UBTLogUtil.logTrace("c_buildpic_operation_click", CTShare.dictionary);
                dismiss();
            }
        });
        // The adapter is attached last, after its click listener is set; the guard in
        // onConfigurationChanged checks for this adapter.
        recyclerGrid.setAdapter(shareRecyclerAdapter);
        return contentView;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41080, new Class[0]).isSupported) {
            return;
        }
        super.onStart();
        // getDialog() is non-null here because the dialog already exists by onStart; the
        // transparent background lets the layout draw edge to edge at full width and height.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.share_sdk_transparent)));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
