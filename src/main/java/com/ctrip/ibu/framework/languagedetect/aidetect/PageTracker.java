/*
 * Decides which page each detection belongs to, then hands a screenshot and the collected texts to
 * every registered DetectListener. A UBT page-view callback feeds two sources: a timeline cache
 * keyed by PV timestamp, and a shared PvUpdater that stores the latest previous-page id in the
 * volatile pageId field. onPageView captures the screen on the calling thread and resolves the
 * page id by the legacy or the timeline strategy. It then queues a view traversal on the same
 * single-thread executor that runs PV updates, so the traversal runs only after the PV updates
 * already queued. Pages the provider supports skip capture and traversal and instead wait on
 * pvLatch.
 */
package com.ctrip.ibu.framework.languagedetect.aidetect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctrip.ibu.framework.languagedetect.base.DetectListener;
import com.ctrip.ibu.framework.languagedetect.base.DetectManager;
import com.ctrip.ibu.framework.languagedetect.base.Text;
import com.ctrip.ibu.framework.languagedetect.base.ViewTextCollector;
import com.ctrip.ibu.framework.languagedetect.provider.Config;
import com.ctrip.ubt.mobile.UBTBusinessManager;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

import ctrip.android.reactnative.utils.CRNContainerUtil;
import ctrip.android.service.upload.CTCurrentWindowImageManager;
import ctrip.android.service.upload.CTCurrentWindowImageUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import langdetect.DetectLog;
import langdetect.LanguageSource;

public class PageTracker {
    /**
     * PvUpdater writes this field and resolvePageId reads it, clearing it once read; resetPvLatch
     * also clears it, and in debug mode resolvePageId overwrites it.
     */
    private volatile String pageId;
    /**
     * This is the live list handed out by getDetectors; the traversal worker thread iterates over
     * it.
     */
    private final List<DetectListener> detectors = new ArrayList<>();
    private LanguageSource pageIdProvider;
    private final ThreadFactory threadFactory = new NamedThreadFactory("language-detect-traverse-%d");
    /**
     * A single worker with an unbounded queue runs PV updates and view traversals one at a time, in
     * submission order.
     */
    private final ThreadPoolExecutor traverseExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), threadFactory);
    /**
     * PvUpdater counts this down each time it stores a new pageId; resetPvLatch waits on it and
     * then swaps in a fresh latch, so each wait needs a new PV.
     */
    private volatile CountDownLatch pvLatch = new CountDownLatch(1);
    // PV 时间线缓存：pvTimestamp -> pageId
    private final RecentTextCache timeline = new RecentTextCache(50);
    /**
     * One instance is reused for every PV. Its fields are set under its own monitor, and its
     * synchronized run holds the same monitor, so a run never sees extras and previousPageId from
     * two different PVs.
     */
    private final PvUpdater pvUpdater = new PvUpdater(this);

    public PageTracker() {
        LogUtil.addUBTPageViewChangeListener(new UBTBusinessManager.IUBTExtraKeyDataListener() {
            @Override
            public void onResult(String pageId, Map<String, String> pageInfo) {
                // Falls back to the current time when the PV info has no timestamp or one that
                // cannot be parsed.
                long pvTimestamp = parsePvTimestamp(pageInfo);
                timeline.put(pageId, pvTimestamp);
                synchronized (pvUpdater) {
                    pvUpdater.setExtras(pageInfo);
                    pvUpdater.setPreviousPageId(pageId);
                }
                // The same PvUpdater can be queued several times over; each queued run reads the
                // extras set most recently, not the ones set when it was queued.
                traverseExecutor.execute(pvUpdater);
            }
        });
    }

    /**
     * The bitmap is taken at once, on the calling thread, and the tag is left empty; if the bitmap
     * is null, the detectors are skipped after traversal.
     */
    private ScreenCapture captureScreen(Activity activity) {
        String fileName = CTCurrentWindowImageManager.createFileNameWithTag("ai-screen");
        Bitmap bitmap = CTCurrentWindowImageUtil.getCurrentWindowBitmap(activity, "");
        return new ScreenCapture(fileName, "", bitmap);
    }

    /**
     * Returns the "page" entry of the current UBT page info, or null when that info is null.
     */
    private String findCurrentPageId() {
        Map<String, String> pageIdInfo = UBTLogPrivateUtil.getCurrentPageInfo(true);
        String tag = null;
        if (pageIdInfo != null) {
            tag = pageIdInfo.get("page");
        }
        return tag;
    }

    /**
     * Does nothing for a destroyed activity. The caller's extras map is filled in here and is
     * later shared with the traversal thread and the detectors.
     */
    public void onPageView(final Activity activity, final Map<String, Object> extras) {
        if (activity.isDestroyed()) {
            return;
        }

        // Taken before any other work, so the timeline lookup matches the moment detection began
        // rather than when capture ended.
        long detectTimestamp = System.currentTimeMillis();
        // 页面标识
        String productName = CRNContainerUtil.getProductName(activity);
        extras.put("activity_class", activity.getClass().getSimpleName());
        extras.put("productName", productName);

        // This runs even when V2 is enabled, so its side effects still happen: the page record
        // trace, consuming pageId and dropping a queued PvUpdater. Its result is then overwritten.
        String currentPageId = resolvePageId(activity, extras);
        boolean usePageIdV2 = Config.isPageIdV2Enabled();
        if (usePageIdV2) {
            currentPageId = resolvePageIdV2(activity, extras, detectTimestamp);
        }
        extras.put("page_id", currentPageId);
        extras.put("page_id_strategy", usePageIdV2 ? "timeline_v2" : "legacy");


        if (pageIdProvider != null) {
            // The domain entries are merged into extras whether or not the page then returns early
            // as a supported page.
            final Map<String, String> domainMap = pageIdProvider.getDomainMap(activity);
            if (domainMap != null) {
                extras.putAll(domainMap);
            }
            // Provider-supported pages skip capture and traversal. Instead a thread of its own waits
            // up to 2 s for the next PV, whose update runs on the worker meanwhile, and then clears
            // pageId.
            if (pageIdProvider.isSupported(currentPageId)) {
                threadFactory.newThread(new Runnable() {
                    @Override
                    public void run() {
                        resetPvLatch();
                    }
                }).start();
                return;
            }
        }

        // 截屏
        final SoftReference<Activity> activityRef = new SoftReference<>(activity);
        long startTime = System.currentTimeMillis();
        final ScreenCapture capture = captureScreen(activity);
        long captureTime = System.currentTimeMillis() - startTime;
        DetectLog.getInstance().log("screen cost: " + captureTime);
        extras.put("screen_cost", captureTime);

        // 遍历
        traverseViews(activityRef, extras, new TraverseListener() {
            @Override
            public void onTraversed(List<TextView> textViewList, List<Text> textList) {
                Activity currentActivity = activityRef.get();
                // No detector runs if the activity has been released or the screenshot produced no
                // bitmap.
                if (currentActivity == null || capture.bitmap == null) {
                    return;
                }
                // Every detector receives the same lists, the same extras map and the same capture
                // object.
                for (DetectListener detector : detectors) {
                    detector.onDetect(currentActivity, textList, textViewList, extras, capture);
                }
            }

            @Override
            public void onStop() {
            }
        });
    }

    /**
     * Tries sources in order: debug current page, provider value, RN mapped id, then the pending
     * PV pageId, and finally the current UBT page when no PV is pending.
     */
    private String resolvePageId(Activity activity, Map<String, Object> extras) {
        String currentPageId;
        // In debug mode the current UBT page is returned directly and also stored as pageId, and
        // the page record trace is skipped.
        if (DetectManager.getInstance().isDebug()) {
            currentPageId = findCurrentPageId();
            pageId = currentPageId;
            return currentPageId;
        }
        // 日志
        logPageRecord(activity);
        // 检测是否是 native 页面，内置了 provider，可以直接获取 pageId
        if (pageIdProvider != null) {
            // A non-empty value from the provider is returned as the page id and ends resolution.
            String language = pageIdProvider.getCurrentLanguage(activity);
            if (!TextUtils.isEmpty(language)) {
                DetectLog.getInstance().log("[record page] 直接通过 native activity 获取配置 pageId：" + language + "(" + activity.getClass().getSimpleName() + ")");
                return language;
            }
        }
        // 检测 rn 页面
        Object targetPageRef = extras.get("targetPageRef");
        // targetPageRef is cast to String, so extras must hold a String or null under that key.
        String rnSpecPage = UBTLogPrivateUtil.getMappedPageID((String) targetPageRef);
        if (!TextUtils.isEmpty(rnSpecPage)) {
            DetectLog.getInstance().log("[record page] 直接通过 rn activity 获取配置 pageId：" + rnSpecPage + "(" + activity.getClass().getSimpleName() + ")");
            return rnSpecPage;
        }
        // Locks the pvUpdater monitor, so PvUpdater.run, which holds the same monitor, cannot
        // write pageId between this check and the clear.
        synchronized (pvUpdater) {
            if (TextUtils.isEmpty(pageId)) {
                // A PvUpdater still waiting in the worker queue is removed, so that update never
                // runs and cannot set pageId for a later detection.
                traverseExecutor.remove(pvUpdater);
                currentPageId = findCurrentPageId();
                DetectLog.getInstance().log("[record page] pv 没有更新，使用 getCurrentPageId 获取：" + currentPageId + "(" + activity.getClass().getSimpleName() + ")");
            } else {
                // 取用 pv 更新的 pageId 后清空
                currentPageId = pageId;
                // Clearing here means each PV-derived id is used by at most one detection.
                pageId = null;
                DetectLog.getInstance().log("[record page] pv 提前更新，使用 mPageId：" + currentPageId + "(" + activity.getClass().getSimpleName() + ")");
            }
        }
        return currentPageId;
    }

    /**
     * Uses the same first three sources as resolvePageId, then matches the detection time against
     * the PV timeline. Unlike the legacy path, it neither reads nor clears pageId, and in debug
     * mode it does not store its result.
     */
    private String resolvePageIdV2(Activity activity, Map<String, Object> extras, long detectTimestamp) {
        if (DetectManager.getInstance().isDebug()) {
            return findCurrentPageId();
        }

        if (pageIdProvider != null) {
            String language = pageIdProvider.getCurrentLanguage(activity);
            if (!TextUtils.isEmpty(language)) {
                return language;
            }
        }

        Object targetPageRef = extras.get("targetPageRef");
        String rnSpecPage = UBTLogPrivateUtil.getMappedPageID((String) targetPageRef);
        if (!TextUtils.isEmpty(rnSpecPage)) {
            return rnSpecPage;
        }

        // The timeline is filled by the page-view callback in the constructor, one entry per PV,
        // keyed by its timestamp.
        String pageIdByTime = timeline.lookup(detectTimestamp);
        if (!TextUtils.isEmpty(pageIdByTime)) {
            DetectLog.getInstance().log("[record page] 按检测时间匹配 pv：" + pageIdByTime + "，detectTimestamp: " + detectTimestamp + "(" + activity.getClass().getSimpleName() + ")");
            logPageIdSource(activity, pageIdByTime, detectTimestamp, "pv_timeline");
            return pageIdByTime;
        }

        String currentPageId = findCurrentPageId();
        DetectLog.getInstance().log("[record page] pv 时间线为空，使用 getCurrentPageId 获取：" + currentPageId + "(" + activity.getClass().getSimpleName() + ")");
        logPageIdSource(activity, currentPageId, detectTimestamp, "current_page_fallback");
        return currentPageId;
    }

    /**
     * Reads "__ubt_pageview_ts" as epoch milliseconds; for example, "123" gives 123, while "abc"
     * is logged and replaced by the current time, as is a missing key or a null map.
     */
    private long parsePvTimestamp(Map<String, String> pageInfo) {
        if (pageInfo != null) {
            String timestamp = pageInfo.get("__ubt_pageview_ts");
            if (!TextUtils.isEmpty(timestamp)) {
                try {
                    return Long.parseLong(timestamp);
                } catch (NumberFormatException e) {
                    DetectLog.getInstance().log("[record page] 无法解析 pvTimestamp: " + timestamp);
                }
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * Runs on the worker thread and copies the PV's "__ubt_pre_pageID" into the owner's pageId,
     * then releases pvLatch. It skips the update when that id already equals pageId or equals the
     * page id the PV callback passed in.
     */
    public static class PvUpdater implements Runnable {
        private final PageTracker owner;
        private String previousPageId;
        private Map<String, String> extras;

        public PvUpdater(PageTracker owner) {
            this.owner = owner;
        }

        public void setExtras(Map<String, String> extras) {
            this.extras = extras;
        }

        public void setPreviousPageId(final String previousPageId) {
            this.previousPageId = previousPageId;
        }

        @Override
        public synchronized void run() {
            // setExtras must have been called before the first run; a missing key makes curPageId
            // null.
            String curPageId = extras.get("__ubt_pre_pageID");
            if (owner.pageId != null && owner.pageId.equals(curPageId)) {
                return;
            }

            // Example: a callback with page id "A" and pre-page "A" is skipped, while pre-page "B"
            // sets pageId to "B". A null curPageId with a non-null previousPageId passes both
            // checks and sets pageId to null.
            if (Objects.equals(previousPageId, curPageId)) {
                return;
            }
            owner.pageId = curPageId;
            Activity currentActivity = FoundationContextHolder.getCurrentActivity();
            String name = currentActivity != null ? currentActivity.getClass().getSimpleName() : "";
            DetectLog.getInstance().log("[record page] pv 更新：" + owner.pageId + "，此时 getCurrentPageId: " + owner.findCurrentPageId() + "，activity: " + name);
            // Releases a waiting resetPvLatch; once the latch is at zero, further countdowns do
            // nothing until the latch is replaced.
            owner.pvLatch.countDown();
        }
    }

    private void traverseViews(final SoftReference<Activity> reference, final Map<String, Object> extras, final TraverseListener listener) {
        // The traversal is queued behind pending PV updates, so it can start well after the
        // capture.
        traverseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 遍历
                final Activity activity = reference.get();
                // Exactly one callback fires per traversal: onStop when the activity is gone or no
                // text was collected, otherwise onTraversed.
                if (activity == null) {
                    if (listener != null) {
                        listener.onStop();
                    }
                    return;
                }
                ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                long startTime = System.currentTimeMillis();
                final List<TextView> textViewList = ViewTextCollector.collectTextViews(root);
                final List<Text> textList = ViewTextCollector.buildTexts(textViewList);
                long traverseTime = System.currentTimeMillis() - startTime;
                // extras is written here on the worker thread, after onPageView has already
                // returned.
                extras.put("traverse_time", traverseTime);
                DetectLog.getInstance().log(String.format("traverse cost time: %s ms", traverseTime));
                if (textList.isEmpty()) {
                    if (listener != null) {
                        listener.onStop();
                    }
                } else if (listener != null) {
                    listener.onTraversed(textViewList, textList);
                }
            }
        });
    }

    /**
     * Records the pending pageId and the latch count before resolvePageId consumes pageId; the
     * top-activity fields are added only when a current activity exists.
     */
    private void logPageRecord(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        Activity topActivity = FoundationContextHolder.getCurrentActivity();
        if (topActivity != null) {
            map.put("topActivity", topActivity.getClass().getSimpleName());
            map.put("closedPageId", findCurrentPageId());
        }
        map.put("pageId", pageId);
        map.put("lockCount", pvLatch.getCount());
        map.put("activity", activity.getClass().getSimpleName());
        UBTLogUtil.logDevTrace("o_language_page_record", map);
    }

    /**
     * Uses the same event name as logPageRecord; source names the V2 branch that produced the id,
     * either "pv_timeline" or "current_page_fallback".
     */
    private void logPageIdSource(Activity activity, String pageIdV2, long detectTimestamp, String source) {
        Map<String, Object> map = new HashMap<>();
        Activity topActivity = FoundationContextHolder.getCurrentActivity();
        if (topActivity != null) {
            map.put("topActivity", topActivity.getClass().getSimpleName());
            map.put("closedPageId", findCurrentPageId());
        }
        map.put("pageIdV2", pageIdV2);
        map.put("pageIdV2Source", source);
        map.put("detectTimestamp", detectTimestamp);
        map.put("activity", activity.getClass().getSimpleName());
        UBTLogUtil.logDevTrace("o_language_page_record", map);
    }

    /**
     * Returns the live list, so detectors added to it take part in every later detection.
     */
    public List<DetectListener> getDetectors() {
        return detectors;
    }

    public static class ScreenCapture {
        public String fileName;
        public String tag;
        public Bitmap bitmap;

        public ScreenCapture(String fileName, String tag, Bitmap bitmap) {
            this.fileName = fileName;
            this.tag = tag;
            this.bitmap = bitmap;
        }
    }

    /**
     * Both callbacks are invoked on the traversal worker thread.
     */
    public interface TraverseListener {
        void onTraversed(List<TextView> textViewList, List<Text> textList);

        void onStop();
    }

    /**
     * Blocks for up to 2 seconds waiting for a PvUpdater countdown, then clears pageId whether or
     * not one arrived; an interrupt skips the clearing. The latch is replaced in every case.
     */
    public void resetPvLatch() {
        try {
            pvLatch.await(2, TimeUnit.SECONDS);
            pageId = null;
            DetectLog.getInstance().log("[record page] pv 清除");
        } catch (InterruptedException ignored) {
        } finally {
            pvLatch = new CountDownLatch(1);
        }
    }

    /**
     * May be left null; every use in this class checks for null first.
     */
    public void setPageIdProvider(LanguageSource pageIdProvider) {
        this.pageIdProvider = pageIdProvider;
    }
}
