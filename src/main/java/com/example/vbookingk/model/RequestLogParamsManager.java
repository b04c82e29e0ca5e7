package com.example.vbookingk.model;

import ctrip.foundation.ProguardKeep;

/**
 * 请求日志 入参管理
 */
public class RequestLogParamsManager {

    @ProguardKeep
    public static class UploadLocationLogRequest {
        public String bUID;

        public String reportResult; //检测是否异常结果 为true 或 false

        public String appPlatform;

        public String accessOptions; //已获取授权 权限状态值 见枚举

        public String runOptions; //已运行 权限状态值 见枚举

        public String errorCode; //异常code 手机、[权限] 开关

        public String errorMessage; //异常信息


        /**
         * Every new request starts with appPlatform "1"; callers fill all other fields themselves.
         */
        public UploadLocationLogRequest() {
            appPlatform = "1";
        }

    }
}
