/*
 * Parameters for creating a multipart video upload, namely channel, total size and part size, plus
 * the create endpoint chosen from the current network environment.
 */
package ctrip.business.videoupload.http.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CreateUploadIdRequest extends BaseHTTPRequest {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String channel;
    private long total_size;
    private long part_size;

    public CreateUploadIdRequest(String channel, long total_size, long part_size) {
        this.channel = channel;
        this.total_size = total_size;
        this.part_size = part_size;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37448, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // UAT and FAT each get their own host; every other environment type falls out of the
        // switch to the default URL below.
        switch (Env.getNetworkEnvType()) {
            case UAT:
                return "https://upload-uat.example/video/v1/api/multipart/create";
            case FAT:
                return "https://upload-fat.example/video/v1/api/multipart/create";
        }
        return "https://upload.example/video/v1/api/multipart/create";
    }
}
