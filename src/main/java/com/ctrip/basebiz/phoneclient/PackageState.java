// Stand-in for the maker's com.ctrip.basebiz.phoneclient.PackageState (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * Packet counters of one RTP direction (SWIG value type of the phone SDK).
 */
public class PackageState {
    /**
     * Each counter starts at zero and each float rate at 0.0f; every field is set on its own, so
     * setting a count such as loss leaves the matching rate, here loss_rate, unchanged.
     */
    private long pkt;
    private long bytes;
    private long discard;
    private float discard_rate;
    private long dup;
    private float dup_rate;
    /**
     * fract_loss is held as a long like the other counts, while the *_rate fields and speed are
     * floats.
     */
    private long fract_loss;
    /**
     * jitter and loss_period start as empty stats objects rather than null; setJitter and
     * setLoss_period store the given reference, which may be null, and the getters return that
     * same live object, so changes made through it alter this state.
     */
    private PhoneSDK_MathStat jitter = new PhoneSDK_MathStat();
    private long loss;
    private PhoneSDK_MathStat loss_period = new PhoneSDK_MathStat();
    private float loss_rate;
    private long reorder;
    private float reorder_rate;
    private float speed;
    /**
     * A plain long stored as given; this class never increments it or any other counter.
     */
    private long updateCount;

    public long getPkt() {
        return pkt;
    }

    public void setPkt(long pkt) {
        this.pkt = pkt;
    }

    public long getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public long getDiscard() {
        return discard;
    }

    public void setDiscard(long discard) {
        this.discard = discard;
    }

    public float getDiscard_rate() {
        return discard_rate;
    }

    public void setDiscard_rate(float discard_rate) {
        this.discard_rate = discard_rate;
    }

    public long getDup() {
        return dup;
    }

    public void setDup(long dup) {
        this.dup = dup;
    }

    public float getDup_rate() {
        return dup_rate;
    }

    public void setDup_rate(float dup_rate) {
        this.dup_rate = dup_rate;
    }

    public long getFract_loss() {
        return fract_loss;
    }

    public void setFract_loss(long fract_loss) {
        this.fract_loss = fract_loss;
    }

    public PhoneSDK_MathStat getJitter() {
        return jitter;
    }

    public void setJitter(PhoneSDK_MathStat jitter) {
        this.jitter = jitter;
    }

    public long getLoss() {
        return loss;
    }

    public void setLoss(long loss) {
        this.loss = loss;
    }

    public PhoneSDK_MathStat getLoss_period() {
        return loss_period;
    }

    public void setLoss_period(PhoneSDK_MathStat loss_period) {
        this.loss_period = loss_period;
    }

    public float getLoss_rate() {
        return loss_rate;
    }

    public void setLoss_rate(float loss_rate) {
        this.loss_rate = loss_rate;
    }

    public long getReorder() {
        return reorder;
    }

    public void setReorder(long reorder) {
        this.reorder = reorder;
    }

    public float getReorder_rate() {
        return reorder_rate;
    }

    public void setReorder_rate(float reorder_rate) {
        this.reorder_rate = reorder_rate;
    }

    /**
     * speed is stored as given; nothing here derives it from bytes, packets or time.
     */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(long updateCount) {
        this.updateCount = updateCount;
    }
}
