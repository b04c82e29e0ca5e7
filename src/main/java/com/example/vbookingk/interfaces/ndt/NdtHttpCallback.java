/*
 * Receives network-check request results (tip, IP info, DNS info) or an error, each as an untyped
 * Object.
 */
package com.example.vbookingk.interfaces.ndt;

/**
 * 类描述：网络监测相关接口http回调
 */

public interface NdtHttpCallback {
    void onNdtTip(Object data);

    void onNdtIpInfo(Object data);

    void onNdtDnsInfo(Object data);

    void onError(Object data);
}
