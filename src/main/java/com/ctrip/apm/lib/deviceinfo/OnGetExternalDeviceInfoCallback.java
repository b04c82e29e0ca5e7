package com.ctrip.apm.lib.deviceinfo;

import java.util.Map;

//获取外部额外的设备信息
public interface OnGetExternalDeviceInfoCallback {

    // 获取外部基础类(实体类)
    ExternalBaseInfo onGetExternalBaseInfo();

    // 获取额外信息Map
    Map<String, Object> onGetExternalExtraInfo();

}
