/*
 * Opens the system picker for openable files of any type and passes the chosen content URIs,
 * unread, to a static callback set beforehand through setResultCallback, then finishes. onCreate
 * starts the picker immediately, so the callback must be in place before launch. fileToBase64 is a
 * separate static helper that Base64-encodes a local file. Each method first asks PatchProxy, and
 * a supported result replaces the method body.
 */
package ctrip.business.pic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.baselibs.baseui.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileChooiceActivity2 extends CtripBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public interface ResultCallback {
        void callback(Uri[] uris);
    }
    public static ResultCallback resultCallback1;

    public static void setResultCallback(ResultCallback resultCallback){
        resultCallback1 = resultCallback;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38580, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_empty_layout);
        onOpenFileChooice(resultCallback1);
    }

    public void onOpenFileChooice(ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{resultCallback}, this, changeQuickRedirect, false, 38581, new Class[]{ResultCallback.class}).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 38582, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        Uri[] uris = null;
        try {
            // Any outcome other than RESULT_OK with data, such as a cancel, leaves uris null, and
            // the callback receives null.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 多选
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multi-select results arrive as ClipData, one URI per item, in item order.
                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        uris[i] = item.getUri();
                    }

                }
                // 单选
                if (dataString != null) {
                    // When the intent also carries a data string, this one-element array replaces
                    // the array built from ClipData.
                    uris = new Uri[]{Uri.parse(dataString)};
                }
            }
            // Called even when uris is null; if no callback was set, the exception is swallowed
            // and the activity still finishes.
            resultCallback1.callback(uris);
        } catch (Exception ignored) {
        }
        finish();
    }

    /**
     * 格式化base64
     */
    public static String fileToBase64(File imgFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgFile}, null, changeQuickRedirect, true, 38583, new Class[]{File.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String base64 = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(imgFile);
            // The buffer is sized from available() and filled by a single read, and only the count
            // actually read is encoded.
            byte[] data = new byte[in.available()];
            int read = in.read(data);
            base64 = Base64.encodeToString(data, 0, read, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Null when the file is missing or reading fails.
        return base64;
    }

}
