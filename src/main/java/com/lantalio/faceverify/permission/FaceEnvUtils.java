/*
 * Helpers that inspect the running environment. They check the package name against fixed names
 * and show toasts only in test mode. A third helper compares the configured server URL with the
 * session token to spot environment mismatches.
 */
package com.lantalio.faceverify.permission;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lantalio.faceverify.config.ServerConfig;
import com.lantalio.faceverify.data.info.VerifyInfo;

public class FaceEnvUtils {
    
    public static boolean isHostApp(Context context) {
        if (context != null) {
            return "com.example.travel".equals(context.getPackageName());
        }
        return false;
    }
    
    public static boolean isQunarApp(Context context) {
        return context != null && "com.Qunar".equals(context.getPackageName());
    }

    public static void showToast(Context context, String msg) {
        if (ServerConfig.getInstance().isTestMode()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 检查人脸SDK部署环境与后端的环境是否有错配
     */
    public static String checkEnvironmentMismatch(VerifyInfo verifyInfo, String errorMsg) {
        String sdkUrl = ServerConfig.getCheckFaceUrl();
        // The server counts as online only when the configured URL contains a fixed host marker;
        // an empty URL counts as test.
        boolean isOnlineUrl = !TextUtils.isEmpty(sdkUrl) && sdkUrl.contains("face.example");
        String token = verifyInfo != null ? verifyInfo.token : "";
        
        // 线上:测试token、测试:线上token
        if (isOnlineUrl && !TextUtils.isEmpty(token) && !token.contains("prod")) {
            errorMsg = "环境错误：人脸SDK服务环境是生产环境，token是测试环境";
        } else if (!isOnlineUrl && !TextUtils.isEmpty(token) && !token.contains("beta")) {
            errorMsg = "环境错误：人脸SDK服务环境是测试环境，token是生产环境";
        } else if (verifyInfo != null && TextUtils.isEmpty(verifyInfo.faceData)) {
            errorMsg = "V2的人脸token不支持拉起V3人脸SDK";
        }
        // Returns the caller's errorMsg when no check matched, or an empty string when that is
        // empty or null.
        return !TextUtils.isEmpty(errorMsg) ? errorMsg : "";
    }
}
