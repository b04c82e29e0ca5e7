/*
 * Lets the user pick one openable file of any type with the system picker and hands the caller a
 * JSON result: code 0 with the file's bytes Base64-encoded and its lower-case extension, or code 1
 * when nothing usable came back. The caller must set the static callback through setResultCallback
 * before the activity starts, because onCreate opens the picker at once and onActivityResult
 * reports to that field before finishing. The extension comes from the file name read through
 * ContentResolverQueryHook, with the MIME type as a fallback. Each method first asks PatchProxy,
 * and a supported result replaces the method body.
 */
package ctrip.business.pic;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.baselibs.baseui.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class FileChooiceActivity extends CtripBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public interface ResultCallback {
        void callback(JSONObject info);
    }
    /**
     * Static, so it is shared by every instance and stays set after the activity finishes; the
     * last setResultCallback call wins.
     */
    public static ResultCallback resultCallback1;

    public static void setResultCallback(ResultCallback resultCallback){
        resultCallback1 = resultCallback;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38575, new Class[]{Bundle.class}).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_empty_layout);
        // onOpenFileChooice does not read this argument; the result reaches the caller only
        // through resultCallback1 in onActivityResult.
        onOpenFileChooice(resultCallback1);
    }

    public void onOpenFileChooice(ResultCallback resultCallback) {
        if (PatchProxy.proxy(new Object[]{resultCallback}, this, changeQuickRedirect, false, 38576, new Class[]{ResultCallback.class}).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // onActivityResult checks neither this request code nor the result code; a cancelled pick
        // arrives with null data and is reported as code 1.
        startActivityForResult(intent, 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 38577, new Class[]{int.class, int.class, Intent.class}).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        try {
            JSONObject resultJson = new JSONObject();
            Uri uri = data == null ? null : data.getData();
            String fileStr = uri == null ? null : uriToBase64(uri);
            // A zero-byte file encodes to an empty string and is reported as code 1, just like a
            // cancel or a read failure.
            if (!TextUtils.isEmpty(fileStr)) {
                resultJson.put("code", 0);
                resultJson.put("fileContent", fileStr);
                resultJson.put("fileNameSuffix", getSuffixFromUri(uri));
                if (resultCallback1 != null) {
                    resultCallback1.callback(resultJson);
                }
            } else {
                resultJson.put("code", 1);
                resultJson.put("fileContent", -1);
                resultJson.put("fileNameSuffix", "");
                if (resultCallback1 != null) {
                    resultCallback1.callback(resultJson);
                }
            }
        } catch (Exception ignored) {
        }
        // Runs even when building the JSON or the callback throws, because that exception is
        // swallowed above, so the activity always closes.
        finish();
    }

    /**
     * uri解析出来base64
     */
    private String uriToBase64(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 38578, new Class[]{Uri.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return null;
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            // The whole file is buffered in memory in 8192-byte chunks until read reports no more
            // bytes; Base64.DEFAULT wraps the output with line breaks.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private String getSuffixFromUri(Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 38579, new Class[]{Uri.class});
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String fileName = null;
        Cursor cursor = null;
        try {
            // The first row's column 0 is taken as the file name; any query error leaves it null,
            // and the code falls through to the MIME type.
            cursor = ContentResolverQueryHook.queryWithHook(getContentResolver(), uri, new String[]{}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                fileName = cursor.getString(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        String extension;
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            // Takes the text after the last dot, so "Report.Final.PDF" gives "pdf"; a name without
            // a dot, such as "README", goes on to the MIME lookup.
            extension = fileName.substring(fileName.lastIndexOf('.') + 1);
            return extension.toLowerCase();
        }

        String mimeType = getContentResolver().getType(uri);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        extension = mime.getExtensionFromMimeType(mimeType);

        // A MIME type with no known extension yields an empty string; for example, "image/png"
        // gives "png".
        return extension == null ? "" : extension.toLowerCase();
    }
}
