// Stand-in for the maker's com.ctrip.basebiz.phoneclient.JetterBufferConfig (not in the first commit), written by this project.
package com.ctrip.basebiz.phoneclient;

/**
 * Jitter buffer settings of the media stream.
 */
public class JetterBufferConfig {
    private int init;
    private int minPre;
    private int maxPre;
    private int max;

    public int getInit() {
        return init;
    }

    public void setInit(int init) {
        this.init = init;
    }

    public int getMinPre() {
        return minPre;
    }

    public void setMinPre(int minPre) {
        this.minPre = minPre;
    }

    public int getMaxPre() {
        return maxPre;
    }

    public void setMaxPre(int maxPre) {
        this.maxPre = maxPre;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
