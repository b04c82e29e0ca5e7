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

    private long startTime;
    private long finishTime;
    private long timeOffset;
    private String errorType = "";
    private String pageType = "";
    private int checkTimes;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getCheckTimes() {
        return checkTimes;
    }

    public void setCheckTimes(int checkTimes) {
        this.checkTimes = checkTimes;
    }
}
