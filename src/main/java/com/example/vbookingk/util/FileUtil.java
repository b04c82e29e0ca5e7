/*
 * Static helpers for the app's files and for web bridge calls. They write and read text files,
 * create a file, and load the bundled CDN key map into VbkConfigConstant.localCdnKey. They also
 * turn a Base64-encoded JSON argument into a camera or photo-picker request, and those two bridge
 * helpers clear VbkConfigConstant.base64Img before handling their input. Most failures are caught
 * and printed or ignored rather than passed to the caller.
 */
package com.example.vbookingk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.vbookingk.webClient.WVJBWebViewClient;
import com.example.vbookingk.webview.IWebViewEventListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Set;

public class FileUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overwrites the file, adding a line separator after the content; a missing parent folder
     * raises FileNotFoundException, which is printed, and nothing is written.
     */
    public static void WriteStringToFile(String filePath, String content) {
        if(PatchProxy.proxy(new Object[]{filePath,content},null,changeQuickRedirect,true,7656,new Class[]{String.class,String.class}).isSupported){
            return;
        }
        PrintStream fileOutputStream = null;
        try {
            File fileNameFile = new File(filePath);
            fileOutputStream = new PrintStream(new FileOutputStream(fileNameFile));
            fileOutputStream.println(content);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null)
                fileOutputStream.close();
        }
    }

    /**
     * Uses the path exactly as given; returns false when the file already exists and throws
     * IOException when its folder is missing.
     */
    public static boolean createFileInSDCardRoot(String strFileName) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strFileName},null,changeQuickRedirect,true,7653,new Class[]{String.class});
        if(result.isSupported){
            return (Boolean) result.result;
        }
        File fileNameFile = new File(strFileName);
        return fileNameFile.createNewFile();
    }

    /**
     * Replaces the map's entries with the asset's top-level keys and their string values. The map
     * is cleared only after parsing succeeds, so a missing, empty or malformed asset leaves the
     * previous entries, and the exception is dropped.
     */
    public static void getAssertCdnKeyConfig(Context context) {
        if(PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,7657,new Class[]{Context.class}).isSupported){
            return;
        }
        try {
            InputStream is = context.getAssets().open("localCdnConfig.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String assertStr = new String(buffer);
            JSONObject jsonObject = JSON.parseObject(assertStr);
            Set<String> keys = jsonObject.keySet();
            VbkConfigConstant.localCdnKey.clear();
            for (String key : keys) {
                VbkConfigConstant.localCdnKey.put(key, jsonObject.getString(key));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lines are joined without separators, so a file holding "a" and "b" on two lines returns
     * "ab"; on an error it returns whatever was read so far, down to "", never null.
     */
    public static String readAll(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath},null,changeQuickRedirect,true,7655,new Class[]{String.class});
        if(result.isSupported){
            return (String) result.result;
        }
        String content="";
        StringBuilder sb = new StringBuilder();
        try {
            File file = new File(filePath);
            InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
            BufferedReader br = new BufferedReader(isr);
            String mimeTypeLine;
            while ((mimeTypeLine = br.readLine()) != null) {
                sb.append(mimeTypeLine);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        content = sb.toString();
        return content;
    }

    /**
     * Decodes the Base64 data to a JSON object and passes it with the callback to the listener's
     * openCamera. The cast sits outside the try, so non-String data throws ClassCastException;
     * null, empty or undecodable input ends quietly without touching the callback.
     */
    public static void openCamera(Object data, WVJBWebViewClient.WVJBResponseCallback responseCallback, IWebViewEventListener eventListener) {
        if(PatchProxy.proxy(new Object[]{data,responseCallback,eventListener},null,changeQuickRedirect,true,7658,new Class[]{Object.class,WVJBWebViewClient.WVJBResponseCallback.class,IWebViewEventListener.class}).isSupported){
            return;
        }
        String base64Data = (String) data;
        VbkConfigConstant.base64Img = "";
        if (!TextUtils.isEmpty(base64Data)) {
            try {
                String path = new String(Base64.decode(base64Data, Base64.DEFAULT));
                org.json.JSONObject json = new org.json.JSONObject(path);
                if (eventListener != null) {
                    eventListener.openCamera(responseCallback, json);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns the first line without its terminator, or null for an empty file or any error; the
     * reader is closed in finally either way.
     */
    public static String readALine(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath},null,changeQuickRedirect,true,7654,new Class[]{String.class});
        if(result.isSupported){
            return (String) result.result;
        }
        String content=null;
        BufferedReader br = null;
        try {
            File file = new File(filePath);
            InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
            br = new BufferedReader(isr);
            content = br.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * Decodes the Base64 data to JSON and forwards the picker options, each falling back to the
     * default shown when absent; the two edit flags merge into one, so either being true enables
     * editing. For example {"maxSelectableCount":9} allows nine photos with ratio 1 and no
     * editing.
     */
    public static void pickPhotos(Object data, String callBackId) {
        if(PatchProxy.proxy(new Object[]{data,callBackId},null,changeQuickRedirect,true,7659,new Class[]{Object.class,String.class}).isSupported){
            return;
        }
        VbkConfigConstant.base64Img = "";
        String base64Data = (String) data;
        if (!TextUtils.isEmpty(base64Data)) {
            try {
                String path = new String(Base64.decode(base64Data, Base64.DEFAULT));
                org.json.JSONObject json = new org.json.JSONObject(path);
                int maxSelectableCount = json.optInt("maxSelectableCount", 1);
                boolean canEditViaAlbum = json.optBoolean("canEditViaAlbum", false);
                boolean canEditViaCamera = json.optBoolean("canEditViaCamera", false);
                double cuttingBoxAspectRatio = json.optDouble("cuttingBoxAspectRatio", 1);
                int maxFileSize = json.optInt("maxFileSize", 0);
                float maxFileRatio = (float) json.optDouble("maxFileRatio", 0);
                boolean allowPickingOriginalPhoto = json.optBoolean("allowPickingOriginalPhoto", false);
                // optString gives "" when maskUrl is absent.
                String maskUrl = json.optString("maskUrl");
                boolean needMediaLocation = json.optBoolean("needMediaLocation",false);
                PickPhotoUtil.pickPhoto(callBackId, maxSelectableCount, canEditViaAlbum || canEditViaCamera, cuttingBoxAspectRatio, maxFileSize, maxFileRatio, allowPickingOriginalPhoto, maskUrl, needMediaLocation);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
