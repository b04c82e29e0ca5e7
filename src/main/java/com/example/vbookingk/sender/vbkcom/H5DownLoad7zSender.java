/*
 * Downloads one 7z offline resource package over HTTP and writes it into a fixed folder under the
 * app's external cache directory. getInstance returns one shared sender, created lazily with
 * double-checked locking. Send starts an asynchronous GET with a 20-second timeout and returns at
 * once, so the caller's callback fires later from the HTTP callback. The response body is streamed
 * to disk in 1 KB chunks, and the file is closed before success is reported. A finally block
 * closes the body on every path through the write.
 */
package com.example.vbookingk.sender.vbkcom;

import com.alibaba.fastjson.JSON;
import com.example.vbookingk.model.com.H5HybirdData;
import com.example.vbookingk.sender.BaseSender;
import com.example.vbookingk.sender.TourHttpCallBack;
import com.example.vbookingk.sender.TourHttpFailure;
import com.example.vbookingk.util.VbkConfigConstant;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpResponse;
import ctrip.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 用于获取离线资源包的数据
 *
 */
public class H5DownLoad7zSender extends BaseSender {
    /**
     * Hotfix hook: each method first calls the patch proxy with its own numeric id, and when the
     * patch supports that id the patch's result is returned instead of running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile, so a thread that sees a non-null instance outside the lock also sees it fully
     * constructed, as the double-checked locking in getInstance requires.
     */
    private static volatile H5DownLoad7zSender instance;
    private CtripHTTPClientV2 mHttpClient;

    public static H5DownLoad7zSender getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7280, new Class[0], H5DownLoad7zSender.class);
        if (proxy.isSupported) {
            return (H5DownLoad7zSender) proxy.result;
        }
        // Trace entry marker, paired with the AppMethodBeat.o call that uses the same id before
        // the return.
        AppMethodBeat.i(47494);
        if (instance == null) {
            synchronized (H5DownLoad7zSender.class) {
                // Checked again inside the lock so that two threads which both saw null do not
                // each create an instance.
                if (instance == null) {
                    instance = new H5DownLoad7zSender();
                }
            }
        }
        H5DownLoad7zSender h5DownLoad7zSender = instance;
        AppMethodBeat.o(47494);
        return h5DownLoad7zSender;
    }

    private String buildRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7281, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppMethodBeat.i(47502);
        // Serializes an empty object, giving the text {}.
        String jSONObject = new JSONObject().toString();
        AppMethodBeat.o(47502);
        return jSONObject;
    }

    private H5HybirdData parseValue(String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7282, new Class[]{String.class}, H5HybirdData.class);
        if (proxy.isSupported) {
            return (H5HybirdData) proxy.result;
        }
        AppMethodBeat.i(47515);
        H5HybirdData h5HybirdData = null;
        try {
            // Parses the text, re-serializes it, then binds it to H5HybirdData. Any parse or
            // binding exception is swallowed and leaves the result null, so callers must handle
            // null.
            h5HybirdData = (H5HybirdData) com.alibaba.fastjson.JSONObject.parseObject(JSON.parseObject(json).toString(), H5HybirdData.class);
        } catch (Exception unused) {
        }
        AppMethodBeat.o(47515);
        return h5HybirdData;
    }

    /**
     * Downloads url by GET and saves it as fileName + ".7z". The callback receives (true, File) on
     * success and (false, "") on any failure.
     */
    public void Send(final String url, final String fileName, final BaseSender.CallBackObject callBackObject) {
        if (PatchProxy.proxy(new Object[]{url, fileName, callBackObject}, this, changeQuickRedirect, false, 7283, new Class[]{String.class, String.class, BaseSender.CallBackObject.class}, Void.TYPE).isSupported) {
            return;
        }
        AppMethodBeat.i(47527);
        // The client is looked up on every call. The GET passes null in place of extra parameters
        // and takes the 20000 ms timeout after the callback.
        this.mHttpClient = CtripHTTPClientV2.getInstance();
        this.mHttpClient.asyncGetWithTimeout(url, null, new TourHttpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(TourHttpFailure tourHttpFailure) {
                if (PatchProxy.proxy(new Object[]{tourHttpFailure}, this, changeQuickRedirect, false, 7285, new Class[]{TourHttpFailure.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(34649);
                // A null callback is allowed, and the failure is then dropped.
                if (callBackObject != null) {
                    callBackObject.CallbackFunction(false, "");
                }
                AppMethodBeat.o(34649);
            }

            // Left empty because the download is handled in the CtripHttpResponse overload below,
            // which reads the body as a byte stream.
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                if (PatchProxy.proxy(new Object[]{ctripHttpResponse}, this, changeQuickRedirect, false, 7284, new Class[]{CtripHttpResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppMethodBeat.i(34631);
                // A null body goes to the else branch and reports failure without touching the
                // disk.
                ResponseBody body = ctripHttpResponse.getResponse().body();
                if (body != null) {
                    File file2 = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        InputStream byteStream = body.byteStream();
                        // The target folder is the external cache dir plus the configured 7z
                        // subfolder. mkdirs creates any missing parents, and its result is not
                        // checked, so an uncreated folder surfaces as an exception when the stream
                        // opens.
                        File file = new File(BaseApplication.getInstance().getExternalCacheDir() + "/" + VbkConfigConstant.FILE_7Z_PATH);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // For example, fileName "pkgA" gives <cache>/<FILE_7Z_PATH>/pkgA.7z. An
                        // existing file with that name is overwritten by the FileOutputStream.
                        file2 = new File(BaseApplication.getInstance().getExternalCacheDir() + "/" + VbkConfigConstant.FILE_7Z_PATH + "/" + fileName + ".7z");
                        // Rejects names that escape the cache folder: for example, fileName = "../x"
                        // resolves outside it. The trailing separator also stops a sibling folder
                        // that only shares the prefix from passing.
                        if (!file2.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                            if (callBackObject != null) {
                                callBackObject.CallbackFunction(false, "");
                            }
                            // This early return still closes the body through the finally block.
                            AppMethodBeat.o(34631);
                            return;
                        }
                        fileOutputStream = new FileOutputStream(file2);
                        // Copies in reads of up to 1024 bytes until read returns -1 at end of
                        // stream. A 3000-byte body takes reads of 1024, 1024 and 952.
                        byte[] bArr = new byte[1024];
                        while (true) {
                            int read = byteStream.read(bArr);
                            if (read != -1) {
                                fileOutputStream.write(bArr, 0, read);
                            } else {
                                fileOutputStream.close();
                                // The stream is nulled after closing, so if the success callback
                                // throws, the catch neither closes it again nor deletes the
                                // completed file, though it still reports failure.
                                fileOutputStream = null;
                                if (callBackObject != null) {
                                    callBackObject.CallbackFunction(true, file2);
                                }
                                AppMethodBeat.o(34631);
                                return;
                            }
                        }
                    } catch (Exception unused) {
                        // A non-null stream means the failure came while writing, so the partial
                        // file is deleted. A failure before the stream opened leaves nothing to
                        // remove.
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException ignored) {
                            }
                            file2.delete();
                        }
                        if (callBackObject != null) {
                            callBackObject.CallbackFunction(false, "");
                        }
                        AppMethodBeat.o(34631);
                    } finally {
                        // Runs after the success return, the rejected-path return and the catch
                        // alike.
                        body.close();
                    }
                } else {
                    if (callBackObject != null) {
                        callBackObject.CallbackFunction(false, "");
                    }
                    AppMethodBeat.o(34631);
                }
            }
        }, 20000);
        AppMethodBeat.o(47527);
    }
}
