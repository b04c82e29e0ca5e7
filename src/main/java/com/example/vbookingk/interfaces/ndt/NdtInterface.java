/*
 * View contract that shows the network-check tip, IP info and DNS info, each passed as an untyped
 * Object.
 */
package com.example.vbookingk.interfaces.ndt;

/**
 * 类描述：网络监测界面
 */

public interface NdtInterface {
    void setNdtTip(Object data);

    void setNdtIpInfo(Object data);

    void setNdtDnsInfo(Object data);

}
