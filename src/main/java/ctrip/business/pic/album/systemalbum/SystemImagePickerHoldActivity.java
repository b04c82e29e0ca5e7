package ctrip.business.pic.album.systemalbum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.base.ui.mediatools.base.CTMediaToolsBaseActivity;
import ctrip.base.ui.mediatools.externalapi.CTMediaToolsLogApiProvider;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.utils.PicSelectLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SystemImagePickerHoldActivity extends CTMediaToolsBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key into SystemImagePickerManager's callback map, read from the "intent_id_key" extra; null
     * means no callback can be found.
     */
    private String intentId;
    /**
     * Set in onCreate and used to time how long it takes to reach the picker launch.
     */
    private long callTime;

    /**
     * Request code matched in onActivityResultHandle; any other code is treated as a cancel.
     */
    private static final int REQUEST_SYSTEM_ALBUM_CODE = 1263;
    private AlbumConfig mAlbumConfig;

    /**
     * Runs its work on the UI thread, so callbacks never fire on the background thread that copied
     * the file.
     */
    private void doCallback(final ImagePickerImageInfo imageInfo) {
        if (PatchProxy.proxy(new Object[]{imageInfo}, this, changeQuickRedirect, false, 36129, new Class[]{ImagePickerImageInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36136, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // When intentId is null the lookup returns null, so nothing is delivered.
                SystemImagePickerManager.SystemImagePickerCallback callback = SystemImagePickerManager.getCallbackByIntentId(intentId);
                if (callback != null) {
                    if (imageInfo != null) {
                        callback.onResult(imageInfo, getLogBaseMap());
                    } else {
                        callback.onCancel();
                    }
                }

                // Removal happens even when no callback was found, so each id is delivered at most
                // once.
                SystemImagePickerManager.removeCameraCallback(intentId);
            }
        });
    }

    /**
     * resultCode is not checked here; a result counts as a pick only when the request code matches
     * and data is non-null.
     */
    private void onActivityResultHandle(int requestCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, 36128, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        ImagePickerImageInfo imageInfo = null;
        if (REQUEST_SYSTEM_ALBUM_CODE == requestCode && data != null) {
            try {
                // 文件Uri
                Uri uri = data.getData();
                if (uri == null) {
                    // Throwing sends this case to the catch below, so it is logged and imageInfo
                    // stays null, which ends in onCancel.
                    throw new NullPointerException("uri is null");
                }
                // 读取、写入文件
                InputStream inputStream = this.getContentResolver().openInputStream(uri);
                if (inputStream == null) {
                    throw new NullPointerException("inputStream is null");
                }
                // The picked content is copied to a newly created path and described from that
                // copy, while the original Uri string is kept alongside it.
                String fileName = ImageInfoUtil.createOriginalImagePath("");
                ImageInfoUtil.writeToFile(inputStream, fileName);
                // Without an AlbumConfig the size limit passed is -1.
                imageInfo = ImageInfoUtil.getImageInfo(uri.toString(), fileName, false, mAlbumConfig != null ? mAlbumConfig.getMaxReturnImageFileSize() : -1L);
            } catch (Exception e) {
                e.printStackTrace();
                PicSelectLogUtil.logError("getImageInfo", e + ",StackTrace=" + ThreadUtils.getStackTraceString(e.getStackTrace()), getLogBaseMap());
            }
            // Reached with null after any exception, so a failed copy reports as a cancel instead
            // of an error.
            doCallback(imageInfo);
        } else {
            doCallback(null);
        }
    }

    private void startSystemAlbum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36123, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Intent intent1 = new Intent();
        intent1.setAction(Intent.ACTION_PICK);
        intent1.setType("image/*");
        startActivityForResult(intent1, REQUEST_SYSTEM_ALBUM_CODE);

        // Only logged when onCreate recorded a time; for example, a 250 ms gap logs 0.25 seconds.
        if (callTime > 0) {
            double costTime = (System.currentTimeMillis() - callTime) / 1000.0;
            CTMediaToolsLogApiProvider.logMetric("o_bbz_imageselected_call_time", costTime, getLogBaseMap());
        }

    }

    @Override
    public String getPageCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36125, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // MULTI maps to "widget_all_select" and VIDEO to "widget_video_select". Every other mode,
        // and a missing config, falls through to "widget_img_select".
        if (mAlbumConfig != null && mAlbumConfig.getViewMode() == AlbumConfig.ViewMode.MULTI) {
            return "widget_all_select";
        } else if (mAlbumConfig != null && mAlbumConfig.getViewMode() == AlbumConfig.ViewMode.VIDEO) {
            return "widget_video_select";
        }
        return "widget_img_select";
    }

    @Override
    public Map<String, Object> getPageCodeData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36126, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        return getLogBaseMap();
    }

    private Map<String, Object> getLogBaseMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36130, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        // Each call builds a new map. The biztype, source and ext fields appear only when an
        // AlbumConfig is present.
        Map<String, Object> map = new HashMap<>();
        map.put("CTUnified", true);
        map.put("albumType", "system");
        if (mAlbumConfig != null) {
            map.put("biztype", mAlbumConfig.getBuChannel());
            map.put("source", mAlbumConfig.getSource());
            map.put("ext", mAlbumConfig.getExt());
        }
        return map;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 36127, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // File reading and copying run off the UI thread. finish() is called right after posting,
        // so the screen closes without waiting for the copy.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36135, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onActivityResultHandle(requestCode, data);
            }
        });

        this.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 36122, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        callTime = System.currentTimeMillis();
        intentId = getIntent().getStringExtra("intent_id_key");
        mAlbumConfig = (AlbumConfig) getIntent().getSerializableExtra("AlbumConfig");
        // Failures while making the status bar transparent are ignored so the picker still opens.
        try {
            CtripStatusBarUtil.setTransparent(this);
        } catch (Exception ignored) {
        }

        // A saved state means the screen was recreated, so it closes instead of opening a second
        // picker, and no callback is sent from this path.
        if (savedInstanceState != null) {
            finish();
        } else {
            // Posted with no delay so the picker is launched after onCreate returns rather than
            // inside it.
            ThreadUtils.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36134, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    startSystemAlbum();
                }
            }, 0L);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 36124, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Any touch on the transparent screen closes it.
        this.finish();
        return super.onTouchEvent(event);
    }
}
