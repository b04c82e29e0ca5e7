package com.ctrip.apm.uiwatch;

/** One watched page: its URL, product and timings. */
public class WatchEntry {
    private String url;
    private String productName;
    private long preRenderDelayMs = -1;
    private long realPreRenderDelayMs = -1;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getPreRenderDelayMs() {
        return preRenderDelayMs;
    }

    public void setPreRenderDelayMs(long ms) {
        preRenderDelayMs = ms;
    }

    public long getRealPreRenderDelayMs() {
        return realPreRenderDelayMs;
    }

    public void setRealPreRenderDelayMs(long ms) {
        realPreRenderDelayMs = ms;
    }
}
