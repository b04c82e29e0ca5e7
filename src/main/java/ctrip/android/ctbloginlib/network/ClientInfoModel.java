package ctrip.android.ctbloginlib.network;

/**
 * Per the field notes, pageId, clientId, deviceType, osType, version and locale are required.
 */
public class ClientInfoModel {
    public String pageId;// true	页面ID
    public String clientId;// true	合作方标识ID
    public String deviceType;// true	设备类型
    public String deviceName;// false	设备名称
    public String osType;// true	操作系统
    public String longitude;// false	经度
    public String latitude;// false	纬度
    public String version;// true	客户端版本
    public String locale;// true	多语言标识
    public String imei;
    public String idfa; //	false	IDFA
    public String fp; //	false	fp（指纹）
    public String rmsToken;
}
