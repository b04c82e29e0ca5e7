// Stand-in for the maker's com.ctrip.apm.uiwatch.WatchEntry (not in the first commit), written by this project.
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** One watched page: its URL, product, type, timings, scan results and pending timeout. */
public class WatchEntry {

    /** Sends the render log of an entry once it is finished. */
    public interface LogRenderSender {
        void send(boolean finished);

        void doLog(boolean finished);
    }

    /**
     * All entries share one main-looper Handler, so every timeout Runnable runs on the main
     * thread.
     */
    private static final Handler TIMEOUTS = new Handler(Looper.getMainLooper());

    private String url;
    private String productName;
    private String className;
    /**
     * -1 marks a delay that is not yet set, and realPreRenderDelayMs uses the same marker.
     */
    private long preRenderDelayMs = -1;
    private long realPreRenderDelayMs = -1;
    private long startTime;
    /**
     * Stays -1 until a finish is recorded, so finish minus start has meaning only after that.
     */
    private long finishTime = -1;
    private long timeOffset;
    /**
     * Starts as "" rather than null, but setErrorType accepts null.
     */
    private String errorType = "";
    private String pageType = "";
    /**
     * Package-private, so classes in this package can change the count directly as well as through
     * setCheckTimes.
     */
    int checkTimes;
    private boolean active = true;
    private boolean customWatch;
    private boolean success;
    private Map extParams;
    private float edgeIgnoreTop;
    private float edgeIgnoreBottom;
    private boolean customerEdgeIgnore;
    private boolean ignoreOnlyPicInH5;
    /**
     * Held weakly, so a pending entry does not keep a destroyed activity alive.
     */
    private WeakReference<Activity> currentActivityRef;
    private LogRenderSender logRenderSender;
    private CTUIWatch.MemoryCollector logRenderMemCollector;
    /**
     * Null until createLatch runs; each call to createLatch replaces it with a fresh latch.
     */
    private CountDownLatch latch;
    private Bitmap screenShotBitmap;
    private boolean screenShotAnalysisFinish;
    /**
     * The Runnable now posted to TIMEOUTS, or null when none is pending.
     */
    private Runnable timeout;
    private boolean byNativeChange;
    private boolean newPixelCheckPlan;
    private String crnLoadStep;
    private long usedMemNativeHeap;
    private long usedMemJavaHeap;
    /**
     * -1 until a draw time is recorded, and postAndDrawTime uses the same marker.
     */
    private long drawTime = -1;
    private long postAndDrawTime = -1;
    private String exceptionPage;
    private boolean crnRootViewFrameError;
    private boolean ignorePixelReCheck;
    private boolean ignoredWatcher;
    private long ttiCheckEndTime;
    private long ttiStartScanTime;
    private String viewTreeRecord;
    private int textViewCount;
    private int customViewCount;
    /**
     * Only increaseUserReloadCount changes this count, and toString shows it.
     */
    private int userReloadCount;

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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isCustomWatch() {
        return customWatch;
    }

    public void setCustomWatch(boolean customWatch) {
        this.customWatch = customWatch;
    }

    /**
     * Sets the same field as setCustomWatch.
     */
    public void setUseCustomWatch(boolean customWatch) {
        this.customWatch = customWatch;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Takes a boxed Boolean, and null counts as false.
     */
    public void setSuccess(Boolean success) {
        this.success = Boolean.TRUE.equals(success);
    }

    public Map getExtParams() {
        return extParams;
    }

    public void setExtParams(Map extParams) {
        // Keeps a shallow copy, so later changes to the caller's map do not show here;
        // getExtParams returns that copy itself, so changes made through the returned map do show.
        this.extParams = extParams == null ? null : new HashMap(extParams);
    }

    public float getEdgeIgnoreTop() {
        return edgeIgnoreTop;
    }

    public float getEdgeIgnoreBottom() {
        return edgeIgnoreBottom;
    }

    /** A page's own edge shares (CTUIWatchInfoProvider); the scan region is then rebuilt from them. */
    public void setEdgeIgnore(float top, float bottom) {
        // The values are shares of the height; for example, a top of 0.1 on a 2000-pixel-high
        // screenshot leaves out the first 200 rows in ViewTextHelper's pixel scans.
        edgeIgnoreTop = top;
        edgeIgnoreBottom = bottom;
        // Marks the shares as chosen by the page, and nothing here clears this flag once it is
        // set.
        customerEdgeIgnore = true;
    }

    public boolean hasSetCustomerEdgeIgnore() {
        return customerEdgeIgnore;
    }

    public boolean isIgnoreOnlyPicInH5() {
        return ignoreOnlyPicInH5;
    }

    public void setIgnoreOnlyPicInH5(boolean ignore) {
        ignoreOnlyPicInH5 = ignore;
    }

    public WeakReference<Activity> getCurrentActivityRef() {
        return currentActivityRef;
    }

    public void setCurrentActivity(Activity activity) {
        // For a null activity the reference itself is null; otherwise its get() turns null once
        // the activity is collected.
        currentActivityRef = activity == null ? null : new WeakReference<>(activity);
    }

    public LogRenderSender getLogRenderSender() {
        return logRenderSender;
    }

    public void setLogRenderSender(LogRenderSender sender) {
        logRenderSender = sender;
    }

    public CTUIWatch.MemoryCollector getLogRenderMemCollector() {
        return logRenderMemCollector;
    }

    public void setLogRenderMemCollector(CTUIWatch.MemoryCollector collector) {
        logRenderMemCollector = collector;
    }

    public void createLatch() {
        // With a count of one, a single countDown releases all waiters; the analysis flag is reset
        // so the new round starts unfinished.
        latch = new CountDownLatch(1);
        screenShotAnalysisFinish = false;
    }

    public CountDownLatch getLatch() {
        return latch;
    }

    public Bitmap getScreenShotBitmap() {
        return screenShotBitmap;
    }

    public void setScreenShotBitmap(Bitmap bitmap) {
        screenShotBitmap = bitmap;
    }

    public void recycleScreenShotBitmap() {
        // Once recycled, the bitmap's pixel memory is freed and the bitmap can't be drawn or read.
        if (screenShotBitmap != null && !screenShotBitmap.isRecycled()) {
            screenShotBitmap.recycle();
        }
        screenShotBitmap = null;
        // The analysis is marked finished even when there was no bitmap to recycle.
        screenShotAnalysisFinish = true;
    }

    public boolean isScreenShotAnalysisFinish() {
        return screenShotAnalysisFinish;
    }

    /** Runs onTimeout after delayMs on the main thread unless cleared first; one pending at a time. */
    public synchronized void startTimeout(long delayMs, Runnable onTimeout) {
        // Clearing first keeps at most one timeout pending per entry, so a second start replaces
        // the first.
        clearTimeout();
        timeout = onTimeout;
        // postDelayed measures delay in uptime, so time the device spends in deep sleep does not
        // count.
        TIMEOUTS.postDelayed(onTimeout, delayMs);
    }

    public synchronized void clearTimeout() {
        if (timeout != null) {
            // removeCallbacks drops every pending post of this Runnable; if it has already run
            // there is nothing to remove, but the field is still cleared.
            TIMEOUTS.removeCallbacks(timeout);
            timeout = null;
        }
    }

    public void setByNativeChange(boolean byNativeChange) {
        this.byNativeChange = byNativeChange;
    }

    public void setNewPixelCheckPlan(boolean newPixelCheckPlan) {
        this.newPixelCheckPlan = newPixelCheckPlan;
    }

    public void setCrnLoadStep(String step) {
        crnLoadStep = step;
    }

    public void setCurrentUsedMemForNativeHeap(long mem) {
        usedMemNativeHeap = mem;
    }

    public void setCurrentUsedMemForJavaHeap(long mem) {
        usedMemJavaHeap = mem;
    }

    public long getDrawTime() {
        return drawTime;
    }

    public void setDrawTime(long drawTime) {
        this.drawTime = drawTime;
    }

    public void setPostAndDrawTime(long postAndDrawTime) {
        this.postAndDrawTime = postAndDrawTime;
    }

    public void setExceptionPage(String exceptionPage) {
        this.exceptionPage = exceptionPage;
    }

    public void setHasCRNRootVIewFrameError(boolean error) {
        crnRootViewFrameError = error;
    }

    public void setIgnorePixelReCheck(boolean ignore) {
        ignorePixelReCheck = ignore;
    }

    public void setIgnoredWatcher(boolean ignored) {
        ignoredWatcher = ignored;
    }

    public void setTtiCheckEndTime(long time) {
        ttiCheckEndTime = time;
    }

    public void setTtiStartScanTime(long time) {
        ttiStartScanTime = time;
    }

    public void setViewTreeRecord(String record) {
        viewTreeRecord = record;
    }

    public void setViewsCount(int textViewNumber, int customViewNumber) {
        // Both counts are overwritten together by this one call.
        textViewCount = textViewNumber;
        customViewCount = customViewNumber;
    }

    public void increaseUserReloadCount() {
        userReloadCount++;
    }

    @Override
    public String toString() {
        // Leaves out the edge shares, memory use, pre-render delays, TTI times and CRN fields.
        return "WatchEntry{page=" + className + ", type=" + pageType + ", url=" + url + ", product=" + productName
                + ", success=" + success + ", error=" + errorType + ", start=" + startTime + ", finish=" + finishTime
                + ", draw=" + drawTime + ", checks=" + checkTimes + ", texts=" + textViewCount + ", custom=" + customViewCount
                + ", exceptionPage=" + exceptionPage + ", reloads=" + userReloadCount + "}";
    }
}
