/*
 * Stores one report record as fourteen independent fields: nine String, two long and three int,
 * each with a plain getter and setter. Nothing is validated or derived, and no field depends on
 * another. Any combination, including all nulls and zeros, can be built.
 */
package com.ctrip.dorlevio.lib.network.model;

public class ReportInfoModel {

    private String agentUid;

    /**
     * buId is a long, so an unset value reads as 0 rather than null and cannot be told apart from
     * an explicit 0.
     */
    private long buId;

    /**
     * createTime is a long with no unit or range fixed by this class.
     */
    private long createTime;

    private String customerUid;

    private String empCode;

    /**
     * flag, sessionPort and type are plain ints with no allowed range enforced here; any value the
     * setter receives is kept.
     */
    private int flag;

    private String gid;

    /**
     * reason is stored exactly as given, including null or an empty string.
     */
    private String reason;

    private String serviceType;

    private String sessionId;

    private int sessionPort;

    private int type;

    private String vendorCtripUid;

    private String vendorId;

    public String getAgentUid() {
        return agentUid;
    }

    public long getBuId() {
        return buId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCustomerUid() {
        return customerUid;
    }

    public String getEmpCode() {
        return empCode;
    }

    public int getFlag() {
        return flag;
    }

    public String getGid() {
        return gid;
    }

    public String getReason() {
        return reason;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSessionPort() {
        return sessionPort;
    }

    public int getType() {
        return type;
    }

    public String getVendorCtripUid() {
        return vendorCtripUid;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setAgentUid(String agentUid) {
        this.agentUid = agentUid;
    }

    public void setBuId(long buId) {
        this.buId = buId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCustomerUid(String customerUid) {
        this.customerUid = customerUid;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionPort(int sessionPort) {
        this.sessionPort = sessionPort;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVendorCtripUid(String vendorCtripUid) {
        this.vendorCtripUid = vendorCtripUid;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
