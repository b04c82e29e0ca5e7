/*
 * A mutable holder for one call's quality snapshot, with received (rx) and transmitted (tx)
 * figures keyed by callId. Each setter stores its argument unchanged and each getter returns it,
 * with no checks and no derived values. Numeric fields read 0 and callId reads null until they are
 * set. Every field here also exists in CallStatistics with the same name and type, so values copy
 * across without conversion.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

public class CallQuality {
    private float rxSpeed;
    private float rxAvgJitter;
    private float rxAvgLossPeriod;
    private float rxLost;
    private float txSpeed;
    private String callId;
    /**
     * Packet counts are whole numbers held as long, while speed, jitter and loss figures are
     * float.
     */
    private long rxPackages;
    private long rxMissed;

    public String getCallId() {
        return callId;
    }

    public float getRxAvgJitter() {
        return rxAvgJitter;
    }

    public float getRxAvgLossPeriod() {
        return rxAvgLossPeriod;
    }

    public float getRxLost() {
        return rxLost;
    }

    public long getRxMissed() {
        return rxMissed;
    }

    public long getRxPackages() {
        return rxPackages;
    }

    public float getRxSpeed() {
        return rxSpeed;
    }

    public float getTxSpeed() {
        return txSpeed;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setRxAvgJitter(float rxAvgJitter) {
        this.rxAvgJitter = rxAvgJitter;
    }

    public void setRxAvgLossPeriod(float rxAvgLossPeriod) {
        this.rxAvgLossPeriod = rxAvgLossPeriod;
    }

    public void setRxLost(float rxLost) {
        this.rxLost = rxLost;
    }

    public void setRxMissed(long rxMissed) {
        this.rxMissed = rxMissed;
    }

    public void setRxPackages(long rxPackages) {
        this.rxPackages = rxPackages;
    }

    public void setRxSpeed(float rxSpeed) {
        this.rxSpeed = rxSpeed;
    }

    public void setTxSpeed(float txSpeed) {
        this.txSpeed = txSpeed;
    }
}
