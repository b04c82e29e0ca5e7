// Stand-in for the maker's com.ctrip.basebiz.phoneclient.CallStreamStat (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * Media statistics of one call (SWIG value type of the phone SDK).
 */
public class CallStreamStat {
    /**
     * All fields start at Java defaults (null id, zero numbers, false) until the setters fill
     * them, and nothing here checks one field against another.
     */
    private String callId;
    private long duration;
    private boolean isValid;
    private int lastResultCode;
    /**
     * The three nested statistics start as fresh empty objects, so their getters return non-null
     * until a setter passes null; the setters keep the caller's object itself, so later changes to
     * it show through this stat, and the getters hand out the live object, not a copy.
     */
    private PhoneSDK_MathStat rtt = new PhoneSDK_MathStat();
    private PackageState rxPackageStat = new PackageState();
    private PackageState txPackageStat = new PackageState();
    private int sampleRate;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Returns the plain flag; a new instance reports false until setIsValid(true) is called.
     */
    public boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public int getLastResultCode() {
        return lastResultCode;
    }

    public void setLastResultCode(int lastResultCode) {
        this.lastResultCode = lastResultCode;
    }

    public PhoneSDK_MathStat getRtt() {
        return rtt;
    }

    public void setRtt(PhoneSDK_MathStat rtt) {
        this.rtt = rtt;
    }

    public PackageState getRxPackageStat() {
        return rxPackageStat;
    }

    public void setRxPackageStat(PackageState rxPackageStat) {
        this.rxPackageStat = rxPackageStat;
    }

    public PackageState getTxPackageStat() {
        return txPackageStat;
    }

    public void setTxPackageStat(PackageState txPackageStat) {
        this.txPackageStat = txPackageStat;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
