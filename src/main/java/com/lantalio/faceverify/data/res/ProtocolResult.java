/*
 * Response of the verification init call. It has a status envelope and a payload that names the
 * face engine channel, the face token and data and the engine parameters, plus text for an
 * optional authorisation page.
 */
package com.lantalio.faceverify.data.res;

import android.text.TextUtils;

import java.io.Serializable;

public class ProtocolResult implements Serializable {

    private static final long serialVersionUID = 1;

    public static final String TYPE_COUNT_DOWN = "COUNT_DOWN";
    public static final String TYPE_AUTH = "AUTH";

    public boolean ret;
    public String errcode;
    public String errmsg;
    public ResultData data;

    public boolean isSuccess() {
        // Success here checks no flag inside the payload; a non-null data object is enough once
        // ret and errcode pass.
        return ret && "SUCCESS".equals(errcode) && data != null;
    }

    public static class ResultData implements Serializable {
        private static final long serialVersionUID = 1;

        public String checkChannel; // 人脸验证类型标志


        public String faceToken; // 腾讯人脸验证原始token值

        public String token; // 验证初始化返回的token标识
        public String faceData;
        public TencentParam faceResp;
        public String type; // 是否由客户端倒计时：COUNT_DOWN 授权：AUTH

        public String title; // 页面标题
        public String btnText; // 页面底部按钮文字
        public String authTag; // 需要授权的标签
        public String authDesc; // 授权描述
        public String url; // 页面跳转链接
        public String needCheck;
        public String hideTips;


        /**
         * Shows the auth tip only when type is exactly AUTH and a jump URL is present; COUNT_DOWN
         * or an empty url returns false.
         */
        public boolean shouldShowAuthTip() {
            return TYPE_AUTH.equals(type) && !TextUtils.isEmpty(url);
        }

    }
}
