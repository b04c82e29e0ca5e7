/*
 * A mutable data holder with one private field per attribute and a plain getter and setter for
 * each. The fields describe a request target (host, url, protocol), the device and network context
 * (network type, carrier, APN, Wi-Fi, roaming and metered flags, signal level, cell info, SSID,
 * region down to city) and an outcome (success, reachable, available, end and query times). A
 * record is built either with the full constructor, which copies every argument straight into its
 * field, or with the empty constructor and then setters. No method checks or converts a value, so
 * each getter returns exactly what was last stored.
 */
package app.dao;

import com.meituan.robust.ChangeQuickRedirect;

public class ConnectionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nullable boxed key. It is read and written only through getSessionId, setSessionId and the
     * full constructor's first argument, because no accessor is named after id itself.
     */
    private Long id;
    /**
     * This is a primitive, so unlike the boxed fields it can never be null. The empty constructor
     * leaves it at 0, and callers cannot tell that apart from a real stored 0.
     */
    private long timestamp; //时间戳
    private String host; //目标地址的host
    private String networkType; //网络类型
    private String carrier; //网络运营商
    private String apn;
    private String deviceModel;

    private String appVersion; //应用版本
    /**
     * endTime and queryTime are boxed Long, so null marks a value that was never set; timestamp
     * has no such state.
     */
    private Long endTime;
    private Long queryTime;
    /**
     * The Boolean flags here and below are null until set. A caller that unboxes an unset result,
     * as in boolean w = info.getWifi(), gets a NullPointerException.
     */
    private Boolean wifi;
    private Boolean roaming;
    private Boolean metered;
    private String url; //url
    private String sourceTag;
    private Boolean success; //是否成功
    private String protocol;
    private Boolean reachable;
    private Boolean available;

    private String ssid; //当前连接名字
    private String region;
    private String province;
    private String city;
    private String operator;

    /**
     * Boxed Integer with no range check: null means unset, and any int, including negatives, is
     * stored as given.
     */
    private Integer signalLevel; //信号强度
    private String cellInfo;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return this.host;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return this.city;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public void setSignalLevel(Integer signalLevel) {
        this.signalLevel = signalLevel;
    }

    public Integer getSignalLevel() {
        return this.signalLevel;
    }

    public void setCellInfo(String cellInfo) {
        this.cellInfo = cellInfo;
    }

    public String getCellInfo() {
        return this.cellInfo;
    }

    /**
     * Writes the id field, the same slot the constructor's first argument fills.
     */
    public void setSessionId(Long sessionId) {
        this.id = sessionId;
    }

    public Long getSessionId() {
        return this.id;
    }

    public void setMetered(Boolean metered) {
        this.metered = metered;
    }

    public Boolean getMetered() {
        return this.metered;
    }

    public void setRoaming(Boolean roaming) {
        this.roaming = roaming;
    }

    public Boolean getRoaming() {
        return this.roaming;
    }

    public void setWifi(Boolean wifi) {
        this.wifi = wifi;
    }

    public Boolean getWifi() {
        return this.wifi;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getApn() {
        return this.apn;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return this.operator;
    }

    public void setQueryTime(Long queryTime) {
        this.queryTime = queryTime;
    }

    public Long getQueryTime() {
        return this.queryTime;
    }

    public void setReachable(Boolean reachable) {
        this.reachable = reachable;
    }

    public Boolean getReachable() {
        return this.reachable;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Boolean getAvailable() {
        return this.available;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return this.region;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return this.province;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return this.ssid;
    }

    /**
     * Each argument is assigned to the field of the same name. Many neighbouring parameters share
     * a type, such as host, networkType, carrier, apn, deviceModel and appVersion, which are all
     * String. Swapping two of them therefore compiles and silently stores values in the wrong
     * fields.
     */
    public ConnectionInfo(Long id,
                          long timestamp,
                          String host,
                          String networkType,
                          String carrier,
                          String apn,
                          String deviceModel,
                          String appVersion,
                          Long endTime,
                          Long queryTime,
                          Boolean wifi,
                          Boolean roaming,
                          Boolean metered,
                          String url,
                          String sourceTag,
                          Boolean success,
                          String protocol,
                          Boolean reachable,
                          Boolean available,
                          String ssid,
                          String region,
                          String province,
                          String city,
                          String operator,
                          Integer signalLevel,
                          String cellInfo) {
        this.id = id;
        this.timestamp = timestamp;
        this.host = host;
        this.networkType = networkType;
        this.carrier = carrier;
        this.apn = apn;
        this.deviceModel = deviceModel;
        this.appVersion = appVersion;
        this.endTime = endTime;
        this.queryTime = queryTime;
        this.wifi = wifi;
        this.roaming = roaming;
        this.metered = metered;
        this.url = url;
        this.sourceTag = sourceTag;
        this.success = success;
        this.protocol = protocol;
        this.reachable = reachable;
        this.available = available;
        this.ssid = ssid;
        this.region = region;
        this.province = province;
        this.city = city;
        this.operator = operator;
        this.signalLevel = signalLevel;
        this.cellInfo = cellInfo;
    }

    /**
     * Leaves every boxed field null and timestamp at 0, so the record must be filled through the
     * setters.
     */
    public ConnectionInfo() {
    }
}
