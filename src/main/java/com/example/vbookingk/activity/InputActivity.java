/*
 * Debug home screen with buttons that exercise other modules. The URL field is prefilled from the
 * value AndroidUtil stored under "text". Its button opens the URL through CTRouter or
 * VbkWebViewActivity, and on the second path it saves the field back under "text". The second
 * field feeds an ID into a chat URI or a group-chat URI, each handed to a Bus.callData handler as
 * a single Uri parameter, and another button opens the conversation list the same way. The scan
 * button asks for camera permission first, and onRequestPermissionsResult re-enters initQrScan
 * once permission is granted, which then reaches scanDirectly.
 */
package com.example.vbookingk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.vbookingk.R;
import com.example.vbookingk.model.VbkWebModel;
import com.example.vbookingk.util.AndroidUtil;
import com.example.vbookingk.util.WebxUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ctrip.android.bus.Bus;
import ctrip.common.BaseApplication;
import ctrip.foundation.crouter.CTRouter;

/**
 * Debug首页，测试H5等模块
 */
public class InputActivity extends Activity {

    /**
     * Request code that links the camera permission request in initQrScan to its answer in
     * onRequestPermissionsResult; any other code is passed on to the superclass.
     */
    private final static int REQUEST_CAMERA_PER = 0x10;
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText text;
    private EditText text2;

    private ClipboardManager mClipboard;

    /**
     * Starts a scan only when CAMERA is already granted; otherwise it requests the permission and
     * returns, leaving the scan to the permission callback.
     */
    private void initQrScan(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6234, new Class[]{Context.class}).isSupported) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PER);
        } else {
            scanDirectly();
        }
    }

    private void scanDirectly() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6235, new Class[0]).isSupported) {
            return;
        }
        try {
            // The scanner activity class is looked up by name through Bus rather than referenced
            // directly; a null result starts nothing.
            Class clazz = (Class) Bus.callData(this, "qrcode/getQRScanActivity");
            if (clazz != null) {
                Intent intent = new Intent(this, clazz);
                startActivity(intent);
            }
        } catch (Exception e) {
            // A failing Bus call, or a returned value that is not a Class (ClassCastException), is
            // only printed, so the tap does nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6233, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_input);
        text = findViewById(R.id.edit);
        text2 = findViewById(R.id.ttt);

        // Restores the last URL saved by the first button, or an empty string the first time.
        text.setText(AndroidUtil.getString(this,"text",""));
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6238, new Class[]{View.class}).isSupported) {
                    return;
                }
                String url = text.getText().toString();

                // Same routing test as the debug web view screen: an empty URL never goes to
                // CTRouter.
                if (!TextUtils.isEmpty(url) && (url.contains("usewebx=1") || WebxUtil.isWebxContainerSwitchEnable(url))) {
                    CTRouter.openUri(BaseApplication.getCurrentActivity(), url, "");
                } else {
                    Intent intent = new Intent(InputActivity.this, VbkWebViewActivity.class);
                    VbkWebModel model = new VbkWebModel();
                    model.setUrl(url);
                    // Saved only on this path, so a URL opened through CTRouter is not restored on
                    // the next launch.
                    AndroidUtil.putString(InputActivity.this,"text",text.getText().toString());
                    intent.putExtra("model", model);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.d).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6239, new Class[]{View.class}).isSupported) {
                    return;
                }
                String pageId = text2.getText().toString();     //输入的值
                String bizCode = "";                           //业务类型，为空时默认2
                String originalUrl = "";
                // bizCode is empty at this point, so it becomes "2".
                bizCode = TextUtils.isEmpty(bizCode) ? "2" : bizCode;

                originalUrl = "ctrip://wireless/dorlevio_chat?uid=" + pageId + "&bizType=" + bizCode;

                //强制打开tsend
                originalUrl += "&tsend=1";
                // The Bus handler receives a one-element array holding the parsed Uri.
                Object[] params = {Uri.parse(originalUrl)};
                Bus.callData(InputActivity.this, "dorlevio/handleURL", params);
            }
        });

        findViewById(R.id.h).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6240, new Class[]{View.class}).isSupported) {
                    return;
                }
                String originalUrl = "ctrip://wireless/dorlevio_conversations?";
                //强制打开tsend
                originalUrl += "tsend=1";

                Uri mUri = Uri.parse(originalUrl);
                //打开IM会话列表
                Object[] params = {mUri};
                Bus.callData(InputActivity.this, "dorlevio/handleURL", params);
            }
        });

        findViewById(R.id.bbb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6241, new Class[]{View.class}).isSupported) {
                    return;
                }
                initQrScan(InputActivity.this);
            }
        });


        findViewById(R.id.q).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6242, new Class[]{View.class}).isSupported) {
                    return;
                }
                String url = "ctrip://wireless/tour_groupchat?gid=" + text2.getText() + "";
                if (!TextUtils.isEmpty("")) {
                    url = url + "&from=";
                }
                if (!TextUtils.isEmpty("")) {
                    url = url + "&gtype=";
                }

                Object[] params = {Uri.parse(url)};
                Bus.callData(InputActivity.this, "tour/handleURL", params);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 6236, new Class[]{int.class, String[].class, int[].class}).isSupported) {
            return;
        }

        // A denied request, or an empty grantResults when the request is interrupted, does
        // nothing, and the user has to tap scan again.
        if (REQUEST_CAMERA_PER == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This re-enters initQrScan rather than scanDirectly, so the permission is checked
                // once more before scanning.
                initQrScan(this);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
