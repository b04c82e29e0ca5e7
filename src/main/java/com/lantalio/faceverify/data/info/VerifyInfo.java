/*
 * Holds the verification session state for one face check. readBundle seeds it from the launch
 * Bundle: it fills a default server URL when none is given, normalises the detect mode to "0" or
 * "1" and pushes the URL into the shared ServerConfig. readFetchInitData then overlays values from
 * the server init response. The token alone decides validity, and detectMode and hideTips drive
 * photo mode and tip hiding.
 */
package com.lantalio.faceverify.data.info;

import android.os.Bundle;
import android.text.TextUtils;

import com.lantalio.faceverify.config.ServerConfig;
import com.lantalio.faceverify.data.res.ProtocolResult;
import com.lantalio.faceverify.data.res.TencentParam;
import com.lantalio.faceverify.utils.PageTracer;

/**
 * Face Verify Info
 */
public class VerifyInfo {
    
    public static final String MODE_DETECT_DEFAULT = "0";
    public static final String MODE_DETECT_PHOTO = "1";
    
    public String channel; // 后台下发的人脸引擎类型
    
    public String faceToken; // 后台下发的人脸Token /faceToken
    public String token; // 验证Token
    public String faceData; // 后台下发的人脸数据
    public String terminalInfo; // 设备相关参数
    public TencentParam tencentParam; // 腾讯人脸数据
    
    public String checkFaceUrl; // 人脸SDK服务端Url /baseUrl
    public String detectMode; // SDK检测方式，0:普通 1:拍照
    
    public String hideTips;
    
    public boolean isPhotoMode() {
        return MODE_DETECT_PHOTO.equals(detectMode);
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(token);
    }

    public void readBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // An empty or missing URL is replaced by the built-in default before it is stored in
        // ServerConfig.
        checkFaceUrl = bundle.getString("checkFaceUrl");
        if (TextUtils.isEmpty(checkFaceUrl)) {
            checkFaceUrl = "https://face.example";
        }
        // Only the exact string "1" selects photo mode; anything else, including null, falls back
        // to "0".
        if (MODE_DETECT_PHOTO.equals(bundle.getString("detectMode"))) {
            detectMode = MODE_DETECT_PHOTO;
        } else {
            detectMode = MODE_DETECT_DEFAULT;
        }
        
        token = bundle.getString("token");
        hideTips = bundle.getString("hideTips");
        faceToken = bundle.getString("faceToken");
        faceData = bundle.getString("faceData");
        terminalInfo = bundle.getString("terminalInfo");
        ServerConfig.getInstance().setBaseUrl(checkFaceUrl);
        int pid = PageTracer.pidValue;
        ServerConfig.getInstance().isTestMode();
    }

    public void readFetchInitData(ProtocolResult.ResultData data) {
        channel = data.checkChannel;
        // Face token and data are replaced only as a pair, so a response carrying just one of them
        // keeps both values from the Bundle.
        if (!TextUtils.isEmpty(data.faceToken) && !TextUtils.isEmpty(data.faceData)) {
            faceToken = data.faceToken;
            faceData = data.faceData;
        }
        tencentParam = data.faceResp;
        // The nested parameter object takes its faceId from the response faceToken, even when that
        // token is empty.
        if (tencentParam != null) {
            tencentParam.faceId = data.faceToken;
        }
        
        // needCheck "false" (in any case) switches to photo mode and any other non-empty value to
        // the default mode; an empty value keeps the current mode.
        if (!TextUtils.isEmpty(data.needCheck)) {
            detectMode = "false".equalsIgnoreCase(data.needCheck) ? 
                                                    MODE_DETECT_PHOTO : MODE_DETECT_DEFAULT;
        }
        
        // hideTips from the server overrides the Bundle value only when it is non-empty.
        if (!TextUtils.isEmpty(data.hideTips)) {
            hideTips = data.hideTips;
        }
    }
    
    public boolean shouldHideTips() {
        return "true".equalsIgnoreCase(hideTips);
    }
}
