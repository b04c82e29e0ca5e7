// Stand-in for the maker's com.ctrip.basebiz.phoneclient.PhoneSDK_MathStat (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * Mean/max/min of one media statistic (SWIG value type of the phone SDK).
 */
public class PhoneSDK_MathStat {
    private float mean;
    private float max;
    private float min;

    public float getMean() {
        return mean;
    }

    public void setMean(float mean) {
        this.mean = mean;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }
}
