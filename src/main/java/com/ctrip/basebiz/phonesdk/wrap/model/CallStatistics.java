/*
 * A mutable holder for the full statistics of one call. It has call-level fields (ids, peer, code,
 * duration, validity, round-trip time and sampling rate) and 21 received metrics, each mirrored by
 * a transmitted metric of the same name and type. Every setter stores its argument unchanged and
 * every getter returns the field. Nothing is computed, checked or kept consistent between fields,
 * so whoever fills the object decides what each value holds.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

public class CallStatistics {
    /**
     * Null until setCallId is called. The field shares its name and type with CallQuality's
     * callId.
     */
    private String callId;
    private String code;
    private long duration;
    /**
     * Defaults to false, so a newly created object reads as not valid until setIsValid(true) is
     * called.
     */
    private boolean isValid;
    private int lastResultCode;
    private String peer;
    /**
     * The class does not enforce rttMin <= rttAvg <= rttMax; each of the three is stored
     * independently.
     */
    private float rttAvg;
    private float rttMax;
    private float rttMin;
    /**
     * The received block runs from here to rxUpdateCount. Each name has a tx twin below with the
     * identical type, which keeps rx and tx handling symmetric.
     */
    private float rxAvgJitter;
    private float rxAvgLossPeriod;
    /**
     * Byte totals are float, and float holds whole numbers exactly only up to 2^24 (16,777,216).
     * Larger totals stored here are rounded to the nearest float value.
     */
    private float rxBytes;
    private long rxDiscard;
    /**
     * Each count/rate pair, such as rxDiscard and rxDiscardRate, is set separately. The class
     * never derives one from the other, so a rate not set explicitly stays 0 even when its count
     * is non-zero.
     */
    private float rxDiscardRate;
    private long rxDup;
    private float rxDupRate;
    /**
     * This is a long count, unlike the float rxLossRate and rxLost next to it. The types must
     * match whatever the caller passes to each setter.
     */
    private long rxFractLoss;
    private long rxLoss;
    private float rxLossRate;
    private float rxLost;
    /**
     * The min, avg and max figures for jitter and loss period are independent floats. No ordering
     * among them is checked.
     */
    private float rxMaxJitter;
    private float rxMaxLossPeriod;
    private float rxMinJitter;
    private float rxMinLossPeriod;
    /**
     * rxMissed and rxPackages match CallQuality's fields of the same name and type.
     */
    private long rxMissed;
    private long rxPackages;
    private long rxReorder;
    private float rxReorderRate;
    private float rxSpeed;
    /**
     * A long counter that defaults to 0. It is not incremented by any shown code and changes only
     * through setRxUpdateCount.
     */
    private long rxUpdateCount;
    /**
     * An int that defaults to 0 until setSamplingRate is called.
     */
    private int samplingRate;
    /**
     * The transmitted block mirrors the received block field for field, from txAvgJitter to
     * txUpdateCount.
     */
    private float txAvgJitter;
    private float txAvgLossPeriod;
    /**
     * The float byte total has the same 2^24 exactness limit as rxBytes.
     */
    private float txBytes;
    private long txDiscard;
    private float txDiscardRate;
    private long txDup;
    private float txDupRate;
    private long txFractLoss;
    private long txLoss;
    private float txLossRate;
    private float txLost;
    private float txMaxJitter;
    private float txMaxLossPeriod;
    private float txMinJitter;
    private float txMinLossPeriod;
    private long txMissed;
    private long txPackages;
    private long txReorder;
    private float txReorderRate;
    private float txSpeed;
    private long txUpdateCount;
    /**
     * Null until setXcid is called. It is stored as an opaque string.
     */
    private String xcid;

    public String getCallId() {
        return this.callId;
    }

    public String getCode() {
        return this.code;
    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * The boolean getter is named getIsValid, not isValid, and must stay paired with setIsValid
     * for any name-based property access.
     */
    public boolean getIsValid() {
        return this.isValid;
    }

    public int getLastResultCode() {
        return this.lastResultCode;
    }

    public String getPeer() {
        return this.peer;
    }

    public float getRttAvg() {
        return this.rttAvg;
    }

    public float getRttMax() {
        return this.rttMax;
    }

    public float getRttMin() {
        return this.rttMin;
    }

    public float getRxAvgJitter() {
        return this.rxAvgJitter;
    }

    public float getRxAvgLossPeriod() {
        return this.rxAvgLossPeriod;
    }

    public float getRxBytes() {
        return this.rxBytes;
    }

    public long getRxDiscard() {
        return this.rxDiscard;
    }

    public float getRxDiscardRate() {
        return this.rxDiscardRate;
    }

    public long getRxDup() {
        return this.rxDup;
    }

    public float getRxDupRate() {
        return this.rxDupRate;
    }

    public long getRxFractLoss() {
        return this.rxFractLoss;
    }

    public long getRxLoss() {
        return this.rxLoss;
    }

    public float getRxLossRate() {
        return this.rxLossRate;
    }

    public float getRxLost() {
        return this.rxLost;
    }

    public float getRxMaxJitter() {
        return this.rxMaxJitter;
    }

    public float getRxMaxLossPeriod() {
        return this.rxMaxLossPeriod;
    }

    public float getRxMinJitter() {
        return this.rxMinJitter;
    }

    public float getRxMinLossPeriod() {
        return this.rxMinLossPeriod;
    }

    public long getRxMissed() {
        return this.rxMissed;
    }

    public long getRxPackages() {
        return this.rxPackages;
    }

    public long getRxReorder() {
        return this.rxReorder;
    }

    public float getRxReorderRate() {
        return this.rxReorderRate;
    }

    public float getRxSpeed() {
        return this.rxSpeed;
    }

    public long getRxUpdateCount() {
        return this.rxUpdateCount;
    }

    public int getSamplingRate() {
        return this.samplingRate;
    }

    public float getTxAvgJitter() {
        return this.txAvgJitter;
    }

    public float getTxAvgLossPeriod() {
        return this.txAvgLossPeriod;
    }

    public float getTxBytes() {
        return this.txBytes;
    }

    public long getTxDiscard() {
        return this.txDiscard;
    }

    public float getTxDiscardRate() {
        return this.txDiscardRate;
    }

    public long getTxDup() {
        return this.txDup;
    }

    public float getTxDupRate() {
        return this.txDupRate;
    }

    public long getTxFractLoss() {
        return this.txFractLoss;
    }

    public long getTxLoss() {
        return this.txLoss;
    }

    public float getTxLossRate() {
        return this.txLossRate;
    }

    public float getTxLost() {
        return this.txLost;
    }

    public float getTxMaxJitter() {
        return this.txMaxJitter;
    }

    public float getTxMaxLossPeriod() {
        return this.txMaxLossPeriod;
    }

    public float getTxMinJitter() {
        return this.txMinJitter;
    }

    public float getTxMinLossPeriod() {
        return this.txMinLossPeriod;
    }

    public long getTxMissed() {
        return this.txMissed;
    }

    public long getTxPackages() {
        return this.txPackages;
    }

    public long getTxReorder() {
        return this.txReorder;
    }

    public float getTxReorderRate() {
        return this.txReorderRate;
    }

    public float getTxSpeed() {
        return this.txSpeed;
    }

    public long getTxUpdateCount() {
        return this.txUpdateCount;
    }

    public String getXcid() {
        return this.xcid;
    }

    /**
     * The setters below assign without validation. Negative, NaN or null arguments are stored as
     * they are.
     */
    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The only way isValid becomes true, since the field starts false.
     */
    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public void setLastResultCode(int lastResultCode) {
        this.lastResultCode = lastResultCode;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    /**
     * Setting only rttAvg leaves rttMin and rttMax at 0, so a reader can see min = max = 0 with a
     * non-zero average.
     */
    public void setRttAvg(float rttAvg) {
        this.rttAvg = rttAvg;
    }

    public void setRttMax(float rttMax) {
        this.rttMax = rttMax;
    }

    public void setRttMin(float rttMin) {
        this.rttMin = rttMin;
    }

    public void setRxAvgJitter(float rxAvgJitter) {
        this.rxAvgJitter = rxAvgJitter;
    }

    public void setRxAvgLossPeriod(float rxAvgLossPeriod) {
        this.rxAvgLossPeriod = rxAvgLossPeriod;
    }

    public void setRxBytes(float rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setRxDiscard(long rxDiscard) {
        this.rxDiscard = rxDiscard;
    }

    /**
     * Independent of setRxDiscard. Updating the count does not recompute this rate.
     */
    public void setRxDiscardRate(float rxDiscardRate) {
        this.rxDiscardRate = rxDiscardRate;
    }

    public void setRxDup(long rxDup) {
        this.rxDup = rxDup;
    }

    public void setRxDupRate(float rxDupRate) {
        this.rxDupRate = rxDupRate;
    }

    public void setRxFractLoss(long rxFractLoss) {
        this.rxFractLoss = rxFractLoss;
    }

    public void setRxLoss(long rxLoss) {
        this.rxLoss = rxLoss;
    }

    /**
     * Independent of setRxLoss and setRxFractLoss. All three must be set for consistent loss
     * figures.
     */
    public void setRxLossRate(float rxLossRate) {
        this.rxLossRate = rxLossRate;
    }

    public void setRxLost(float rxLost) {
        this.rxLost = rxLost;
    }

    public void setRxMaxJitter(float rxMaxJitter) {
        this.rxMaxJitter = rxMaxJitter;
    }

    public void setRxMaxLossPeriod(float rxMaxLossPeriod) {
        this.rxMaxLossPeriod = rxMaxLossPeriod;
    }

    public void setRxMinJitter(float rxMinJitter) {
        this.rxMinJitter = rxMinJitter;
    }

    public void setRxMinLossPeriod(float rxMinLossPeriod) {
        this.rxMinLossPeriod = rxMinLossPeriod;
    }

    public void setRxMissed(long rxMissed) {
        this.rxMissed = rxMissed;
    }

    public void setRxPackages(long rxPackages) {
        this.rxPackages = rxPackages;
    }

    public void setRxReorder(long rxReorder) {
        this.rxReorder = rxReorder;
    }

    public void setRxReorderRate(float rxReorderRate) {
        this.rxReorderRate = rxReorderRate;
    }

    public void setRxSpeed(float rxSpeed) {
        this.rxSpeed = rxSpeed;
    }

    /**
     * Overwrites the counter rather than adding to it. To count updates, pass the previous value
     * plus one.
     */
    public void setRxUpdateCount(long rxUpdateCount) {
        this.rxUpdateCount = rxUpdateCount;
    }

    public void setSamplingRate(int samplingRate) {
        this.samplingRate = samplingRate;
    }

    public void setTxAvgJitter(float txAvgJitter) {
        this.txAvgJitter = txAvgJitter;
    }

    public void setTxAvgLossPeriod(float txAvgLossPeriod) {
        this.txAvgLossPeriod = txAvgLossPeriod;
    }

    /**
     * Takes a float, so byte totals passed as long are converted and may round above 2^24.
     */
    public void setTxBytes(float txBytes) {
        this.txBytes = txBytes;
    }

    public void setTxDiscard(long txDiscard) {
        this.txDiscard = txDiscard;
    }

    public void setTxDiscardRate(float txDiscardRate) {
        this.txDiscardRate = txDiscardRate;
    }

    public void setTxDup(long txDup) {
        this.txDup = txDup;
    }

    public void setTxDupRate(float txDupRate) {
        this.txDupRate = txDupRate;
    }

    public void setTxFractLoss(long txFractLoss) {
        this.txFractLoss = txFractLoss;
    }

    public void setTxLoss(long txLoss) {
        this.txLoss = txLoss;
    }

    public void setTxLossRate(float txLossRate) {
        this.txLossRate = txLossRate;
    }

    public void setTxLost(float txLost) {
        this.txLost = txLost;
    }

    public void setTxMaxJitter(float txMaxJitter) {
        this.txMaxJitter = txMaxJitter;
    }

    public void setTxMaxLossPeriod(float txMaxLossPeriod) {
        this.txMaxLossPeriod = txMaxLossPeriod;
    }

    public void setTxMinJitter(float txMinJitter) {
        this.txMinJitter = txMinJitter;
    }

    public void setTxMinLossPeriod(float txMinLossPeriod) {
        this.txMinLossPeriod = txMinLossPeriod;
    }

    public void setTxMissed(long txMissed) {
        this.txMissed = txMissed;
    }

    public void setTxPackages(long txPackages) {
        this.txPackages = txPackages;
    }

    public void setTxReorder(long txReorder) {
        this.txReorder = txReorder;
    }

    public void setTxReorderRate(float txReorderRate) {
        this.txReorderRate = txReorderRate;
    }

    public void setTxSpeed(float txSpeed) {
        this.txSpeed = txSpeed;
    }

    public void setTxUpdateCount(long txUpdateCount) {
        this.txUpdateCount = txUpdateCount;
    }

    /**
     * Stores the value as given, including null.
     */
    public void setXcid(String xcid) {
        this.xcid = xcid;
    }
}
