// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.model.SBCServerInfo (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.model;

/**
 * One SBC (session border controller) server from the SBC list.
 */
public class SBCServerInfo {
    private String sipId;
    /**
     * The getter is getUId but the setter is setuId; code that fills this field must call setuId.
     */
    private String uId;
    private String password;
    private String domain;
    private String publicIp;
    private String innerIp;
    private String mip;
    private String type;
    private String continent;
    private String country;
    /**
     * Kept as text exactly as set; no date format is parsed or checked.
     */
    private String lasttime;
    /**
     * Defaults to 0 until set; nothing here converts or checks it.
     */
    private long delaytime;
    /**
     * Defaults to 0; this bean only stores the count, and nothing here raises it.
     */
    private int registerCount;
    /**
     * Starts as an empty SdkTimeConfig with every timer at 0, so getSdkTimeConfig returns a
     * non-null object unless null is set.
     */
    private SdkTimeConfig sdkTimeConfig = new SdkTimeConfig();

    public String getSipId() {
        return sipId;
    }

    public void setSipId(String sipId) {
        this.sipId = sipId;
    }

    public String getUId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public String getInnerIp() {
        return innerIp;
    }

    public void setInnerIp(String innerIp) {
        this.innerIp = innerIp;
    }

    public String getMip() {
        return mip;
    }

    public void setMip(String mip) {
        this.mip = mip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContinent() {
        return continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public long getDelaytime() {
        return delaytime;
    }

    public void setDelaytime(long delaytime) {
        this.delaytime = delaytime;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public SdkTimeConfig getSdkTimeConfig() {
        return sdkTimeConfig;
    }

    /**
     * Null is accepted, after which getSdkTimeConfig returns null and callers reading the timers
     * would have to check for it.
     */
    public void setSdkTimeConfig(SdkTimeConfig sdkTimeConfig) {
        this.sdkTimeConfig = sdkTimeConfig;
    }
}
