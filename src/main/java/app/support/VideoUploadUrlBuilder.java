/*
 * Builds the HTTPS multipart upload address by inserting the host, upload id and part number into
 * a fixed path and query. The values go in exactly as given, with no encoding, so callers must
 * pass text that is already valid in a URL.
 */
package app.support;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 拼接分片上传接口地址。
 */
public class VideoUploadUrlBuilder {

    public static String buildMultipartUploadUrl(String host, String uploadId, int partNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, uploadId, new Integer(partNum)}, null, changeQuickRedirect, true, 41784, new Class[]{String.class, String.class, Integer.TYPE});
        return proxy.isSupported ? (String) proxy.result : String.format("https://%1$s/video/v3/api/multipart/upload?upload_id=%2$s&part_num=%3$d", host, uploadId, Integer.valueOf(partNum));
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
