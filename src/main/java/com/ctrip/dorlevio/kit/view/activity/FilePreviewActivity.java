/*
 * Shows a chat file message's name, type icon and size, and lets the user download the file into
 * the app's external files folder and open it with another app. onCreate reads the file details
 * from the Intent extras, binds the views and calls loadFile, which picks the starting state. A
 * local copy that already exists goes straight to the open state; otherwise the user is offered a
 * download. The button text doubles as the screen's state: beforeLoading, startLoading,
 * finishLoading and errorLoading each set it, and onClick compares it against the localized
 * strings to decide whether to download, cancel or open. A finished download stores its path in
 * filePath, which openFile later shares through a FileProvider.
 */
package com.ctrip.dorlevio.kit.view.activity;

import android.common.lib.downloader.DownloadInfo;
import android.common.lib.downloader.DownloadListener;
import android.common.lib.downloader.DownloadManager;
import android.common.lib.logcat.L;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ctrip.dorlevio.kit.R;
import com.ctrip.dorlevio.kit.adapter.chatholder.FileMessageHolder;
import com.ctrip.dorlevio.kit.manager.I18NStringManager;
import com.ctrip.dorlevio.kit.utils.BarColorUtil;
import com.ctrip.dorlevio.kit.utils.CtripStatusBarUtil;
import com.ctrip.dorlevio.kit.utils.FileUtil;
import com.ctrip.dorlevio.kit.utils.ToastUtils;
import com.ctrip.implus.kit.view.widget.dialog.MultiContentDialog;
import com.ctrip.implus.lib.utils.ContextHolder;
import com.ctrip.implus.lib.utils.NetworkUtil;
import com.ctrip.dorlevio.lib.utils.PermissionRequestCode;
import com.ctrip.dorlevio.lib.utils.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView fileImg;
    private TextView fileNameView;
    private String fileUrl;
    private String fileName;
    private TextView fileSizeView;
    private ProgressBar fileLoading;
    private Button fileOpen;

    private long fileSize;
    /**
     * True when the current user sent the message; only then does loadFile accept filePath as an
     * existing local copy without checking the download folder.
     */
    private boolean isSelf;
    private String filePath;//本地文件的路径
    private String msgId;//消息id
    private String localId;//本地id

    /**
     * Intent extra keys; callers must put the values under exactly these names for onCreate to
     * find them.
     */
    public static String FILE_URL = "imFileUrl";
    public static String FILE_NAME = "imFileName";
    public static String FILE_SIZE = "imFileSize";
    public static String FILE_PATH = "imFilePath";
    public static String SELF_MESSAGE = "imFileIsSelf";

    //data field
    public static String MSG_ID = "msgId"; // 消息的id
    public static String MSG_LOCAL_ID = "localId"; // 消息的本地id

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before setContentView, since window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.dorlevio_white, null));
        CtripStatusBarUtil.setStatusBarLightMode(this, true);
        // On API 35 and later the bar colours go through the BarColorUtil helpers; older versions
        // set the navigation bar colour on the window directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            BarColorUtil.setNavigationBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
            BarColorUtil.fitBarTextColor(getWindow(), true);
            BarColorUtil.setStatusBarColor35(getWindow(), getResources().getColor(R.color.dorlevio_white, null));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dorlevio_white, null));
        }

        Intent intent = getIntent();

        // Without an Intent, the fields keep their defaults: null strings, false and 0.
        if (intent != null) {
            fileUrl = intent.getStringExtra(FILE_URL);
            fileName = intent.getStringExtra(FILE_NAME);
            // A missing size defaults to 1, not 0.
            fileSize = intent.getLongExtra(FILE_SIZE, 1);
            // isSelf is still false at this point, so a missing extra yields false.
            isSelf = intent.getBooleanExtra(SELF_MESSAGE, isSelf);
            filePath = intent.getStringExtra(FILE_PATH);
            msgId = intent.getStringExtra(MSG_ID);
            localId = intent.getStringExtra(MSG_LOCAL_ID);
        }

        setContentView(R.layout.dorlevio_activity_file_preview);
        ((TextView) findViewById(R.id.tv_title)).setText(
            I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_file_preview));
        findViewById(R.id.iv_back).setOnClickListener(this);
        fileImg = (ImageView) findViewById(R.id.file_img);
        fileNameView = (TextView) findViewById(R.id.file_name);
        fileSizeView = (TextView) findViewById(R.id.file_size);
        fileLoading = (ProgressBar) findViewById(R.id.file_loading);
        fileOpen = (Button) findViewById(R.id.file_open);
        fileOpen.setOnClickListener(this);

        // The icon is chosen from the file type that FileUtil derives from the name.
        fileImg.setImageResource(FileMessageHolder.generateImg(FileUtil.getFileType(fileName)));
        fileNameView.setText(fileName);

        // Must run after the views are bound, because every state method writes to them.
        loadFile();
    }

    /**
     * Example: for a self-sent message whose filePath exists, the cache lookup is skipped.
     * Otherwise the path from generateFilePath is checked, so a file downloaded on an earlier
     * visit opens without a new download.
     */
    private void loadFile() {
        if (isSelf && !TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            finishLoading();
            return;
        }

        String path = generateFilePath(fileUrl, fileName);
        // Adopting the cached path here is what lets openFile find the file later.
        if (new File(path).exists()) {
            filePath = path;
            finishLoading();
        } else if (TextUtils.isEmpty(fileUrl)) { //获取文件的链接失败
            ToastUtils.showShortToast(this, I18NStringManager.getInstance()
                .getI18NString(null, R.string.key_dorlevio_file_link_error));
        } else {
            beforeLoading();
        }


    }

    /**
     * Idle state, also used after a cancel: shows the formatted size and the start text, which
     * onClick treats as a download request.
     */
    private void beforeLoading() {
        fileSizeView.setText(FileUtil.formatFileSize(fileSize));
        fileLoading.setVisibility(View.GONE);
        fileOpen.setText(
            I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_download_start));
        fileOpen.setBackgroundResource(R.drawable.dorlevio_selector_common_btn_bg);
        fileOpen.setTextColor(Color.WHITE);
    }

    /**
     * Downloading state: the progress is reset to 0 and the button shows the cancel text, which
     * onClick maps to cancelDownload, in grey rather than white.
     */
    private void startLoading() {
        fileLoading.setVisibility(View.VISIBLE);
        fileLoading.setProgress(0);
        fileSizeView.setText(
            I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_downloading));
        fileOpen.setText(
            I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_download_cancel));
        fileOpen.setBackgroundResource(R.drawable.dorlevio_selector_common_btn_bg);
        fileOpen.setTextColor(0xFF666666);
    }

    /**
     * Done state: the open-with-other-app text is what onClick maps to openFile, so this must run
     * only once filePath points at an existing file.
     */
    private void finishLoading() {
        fileSizeView.setText(
            I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_can_not_open_file));
        fileLoading.setVisibility(View.GONE);
        fileOpen.setText(
            I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_file_open_other_app));
        fileOpen.setBackgroundResource(R.drawable.dorlevio_selector_common_btn_bg);
        fileOpen.setTextColor(Color.WHITE);
    }

    /**
     * Failed state: onClick matches the retry text the same way as the start text, so a tap starts
     * the download again.
     */
    private void errorLoading() {
        fileLoading.setVisibility(View.GONE);
        fileSizeView.setText(FileUtil.formatFileSize(fileSize));
        fileOpen.setText(
            I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_download_again));
        fileOpen.setBackgroundResource(R.drawable.dorlevio_selector_common_btn_bg);
        fileOpen.setTextColor(Color.WHITE);
        ToastUtils.showShortToast(this, I18NStringManager.getInstance()
            .getI18NString(null, R.string.key_dorlevio_download_again));
    }

    /**
     * Downloads fileUrl to the same path that loadFile checks, so the finished file is found
     * directly on the next visit.
     */
    private void downloadFile() {
        Map<String, String> formFields = new HashMap<>();
        formFields.put("fileUrl", fileUrl);
        formFields.put(MSG_ID, msgId);
        formFields.put(MSG_LOCAL_ID, localId);
        formFields.put("realSize", fileSize + "");

        // The UI switches to the cancel state before the download starts, so a tap during the
        // download maps to cancelDownload.
        startLoading();

        String path = generateFilePath(fileUrl, fileName);

        final DownloadInfo downloadInfo =
            DownloadManager.getInstance().generatorDownloadInfo(fileUrl, path);

        // Each callback posts its view changes through ThreadUtils.runOnUiThread, so views are
        // touched on the UI thread whichever thread calls the listener. onStart and onStop change
        // nothing.
        DownloadManager.getInstance().startDownload(downloadInfo, new DownloadListener() {
            @Override public void onStart(DownloadInfo info) {
            }

            @Override public void onStop(DownloadInfo info) {

            }

            @Override public void onSuccess(DownloadInfo info) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        L.d("file download path=" + info.getFilePath());
                        // The path comes from the download info, not the generated path. It must
                        // be set before finishLoading makes the open action available.
                        filePath = info.getFilePath();
                        finishLoading();
                        final String path = filePath;
                        // Asks the media scanner to index the newly downloaded file.
                        update(path);

                    }
                });

            }

            @Override public void onError(DownloadInfo info) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        errorLoading();
                    }
                });
            }

            @Override public void onProgress(DownloadInfo info, int progress) {
                final int fProgress = progress;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // The value feeds both the bar and the downloading format string; for
                        // example, a progress of 42 sets the bar to 42 and formats 42 into the
                        // size line.
                        fileLoading.setProgress(fProgress);
                        fileSizeView.setText(String.format(
                            I18NStringManager.getInstance()
                                .getI18NString(null, R.string.key_dorlevio_download_process), fProgress));
                    }
                });
            }
        });
    }

    private void cancelDownload() {
        // Stops the manager's download without passing downloadInfo; the caller resets the UI
        // afterwards.
        DownloadManager.getInstance().stopDownload();
    }

    /**
     * The result has the form <external files dir>/dorlevio/download/<urlPart>_<baseName>.
     */
    private String generateFilePath(String url, String name) {
        // The folder is the app's external files directory plus a fixed dorlevio/download
        // subfolder.
        String folder =
            ContextHolder.getContext().getExternalFilesDir(null).getAbsoluteFile() + "/dorlevio/download"
                + File.separator;
        return folder + generateFileName(url, name);
    }

    /**
     * Example: the name "docs/report.pdf" gives the base name "report.pdf". The combined string
     * goes through File.getName again, so if the URL-derived part contains a separator, only the
     * text after the last one is kept. A null name becomes the text "null" in the concatenation.
     */
    private String generateFileName(String url, String name) {
        String baseName = name == null ? null : new File(name).getName();
        return new File(FileUtil.getFileName(url) + "_" + baseName).getName();
    }

    /**
     * The scan completion listener is empty, so nothing waits for or uses the scan result.
     */
    private void update(String filePath) {
        MediaScannerConnection.scanFile(this, new String[]{filePath}, null,
            new MediaScannerConnection.OnScanCompletedListener() {
                @Override public void onScanCompleted(String path, Uri uri) {

                }
            });
    }

    /**
     * Dispatches on the button's current text instead of a separate state field. The state methods
     * and these comparisons must therefore use the same string keys, or taps stop matching any
     * branch.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.file_open) {
            if (TextUtils.equals(
                I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_download_start),
                fileOpen.getText()) || TextUtils.equals(
                I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_download_again),
                fileOpen.getText())) {
                // The download only begins inside afterPermission, once PermissionRequestCode has
                // dealt with the network-state permission.
                PermissionRequestCode.afterNetworkStatePermission(this,
                        new PermissionRequestCode.AfterPermission() {
                            @Override public void afterPermission() {
                                // ask for confirmation only when a network is available and its class is not 1
                                boolean needsConfirm =
                                    NetworkUtil.isNetAvailable(FilePreviewActivity.this)
                                        && NetworkUtil.getNetworkClassByType(FilePreviewActivity.this)
                                        != 1;
                                if (needsConfirm) {
                                    MultiContentDialog.showNetConfirmDialog(FilePreviewActivity.this,
                                            I18NStringManager.getInstance()
                                                    .getI18NString(null, R.string.key_dorlevio_uploads_remind),
                                            new MultiContentDialog.MultiDialogCallback() {
                                                @Override
                                                public void onProceed() {
                                                    downloadFile();
                                                }

                                                // Declining leaves the button in its start or retry
                                                // state, so the user can tap again.
                                                @Override
                                                public void onCanceled() {

                                                }
                                            });
                                } else {
                                    downloadFile();
                                }
                            }
                        });
            } else if (TextUtils.equals(
                I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_file_open_other_app),
                fileOpen.getText())) {
                // openFile can throw, for example when FileProvider.getUriForFile rejects a path
                // outside its configured roots. Any exception becomes a toast instead of a crash.
                try {
                    openFile(this);
                } catch (Exception ex) {
                    ToastUtils.showShortToast(this,
                        I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_file_open_error));
                    ex.printStackTrace();
                }

            } else if (TextUtils.equals(
                I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_download_cancel),
                fileOpen.getText())) {
                // After stopping, beforeLoading restores the start text, so the next tap runs
                // downloadFile again.
                cancelDownload();
                beforeLoading();
            }
        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    /**
     * Builds an ACTION_VIEW intent for filePath, using a media type derived from its file type and
     * read permission on the content Uri. The chooser appears only if at least one activity can
     * handle the intent.
     */
    public void openFile(Context context) {
        File file = new File(filePath);
        String fileType = FileUtil.getFileType(filePath);
        String fileMediaType = FileUtil.generateFileMediaType(fileType);

        Uri uri;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority is the package name plus ".fileprovider"; it must match the provider
        // declared in the manifest, or getUriForFile throws.
        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(uri, fileMediaType);
        Intent chooserIntent = Intent.createChooser(intent,
            I18NStringManager.getInstance().getI18NString(null, R.string.key_dorlevio_choose_app));
        // MATCH_ALL counts every matching activity. An empty result shows the no-app toast instead
        // of opening an empty chooser.
        List<ResolveInfo> appList = getPackageManager().queryIntentActivities(
            intent,
            PackageManager.MATCH_ALL
        );
        if (appList != null && appList.size() > 0) {
            startActivity(chooserIntent);
        } else {
            ToastUtils.showShortToast(FilePreviewActivity.this, I18NStringManager.getInstance()
                .getI18NString(null, R.string.key_dorlevio_no_app));
        }
    }
}
