// Stand-in for the maker's com.ctrip.basebiz.phonesdk.wrap.model.JetterBufferConfig (not in the first commit), written by this project.
package com.ctrip.basebiz.phonesdk.wrap.model;

/**
 * Jitter buffer settings given by the app (frames).
 */
public class JetterBufferConfig {
    private int initValue;
    private int minPreValue;
    private int maxPreValue;
    private int maxValue;

    public int getInitValue() {
        return initValue;
    }

    public void setInitValue(int initValue) {
        this.initValue = initValue;
    }

    public int getMinPreValue() {
        return minPreValue;
    }

    public void setMinPreValue(int minPreValue) {
        this.minPreValue = minPreValue;
    }

    public int getMaxPreValue() {
        return maxPreValue;
    }

    public void setMaxPreValue(int maxPreValue) {
        this.maxPreValue = maxPreValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
