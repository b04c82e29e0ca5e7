/*
 * Tracks how long each watched Activity takes to show usable content, keyed by the Activity's
 * hashCode in a static watching set and in per-page WatchEntry records from an entry collector.
 * startWatch classifies the page, arms a 10 s or 15 s timeout and picks a path: a one-shot
 * global-layout check, nothing for Flutter, or startDrawScan, which walks the decor view tree
 * every 60 ms until one long text, three short texts or a custom-scan view appears. On the
 * draw-check path, PostCheckRunnable and PostCheckTask record the post-draw time before the scan,
 * or end the watch when post-visual checking is off. Success, timeout, load failure and user leave
 * all end in finishWatch, which drops the hash from the set, deactivates the entry and hands it to
 * the callback. Failed entries can then have a screenshot uploaded and pixel-checked, with a latch
 * on the entry linking the capture callback to the background check.
 */
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.upload.CTCurrentWindowImageManager;
import ctrip.android.service.upload.CTUploadFileImageCallback;
import ctrip.android.service.upload.CTUploadFileImageModel;
import ctrip.android.whitescreen.WhiteScreenUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class UIWatchManager {

    /**
     * Eagerly built single instance; the private constructor below means getInstance is the only
     * way to reach it.
     */
    private static final UIWatchManager INSTANCE = new UIWatchManager();
    public static boolean enabled = false;
    /**
     * Copied into minTextLength when the instance is built, so changing this static later leaves
     * the singleton's value untouched; use setMinTextLength instead.
     */
    public static int defaultMinTextLength = 2;
    /**
     * Copied into maxTextLength when the instance is built; setMaxTextLength is what changes the
     * live limit.
     */
    public static int defaultMaxTextLength = 20;
    /**
     * Hash codes of Activities with a watch in progress: startWatch adds one, and finishWatch,
     * finishWatchAt and the Flutter path of onCheckTimeout remove it. The draw-scan loop and
     * isWatching both read it, so a hash left here blocks a new startWatch and keeps the scan
     * rescheduling.
     */
    static Set<Integer> watchingActivityHashes = new HashSet<>();
    /**
     * Matched with contains on view.getClass(), so only the exact class counts; a subclass of a
     * listed class is not treated as a custom scan view.
     */
    public static List<Class> customScanClasses = new ArrayList<>();
    public static List<String> loadingTexts = Arrays.asList("精彩即将呈现", "再试一次", "请检查网络设置后再试", "网络不给力_正在加载中");
    /**
     * Receives startCheck when a non-custom watch begins and callback with the entry when a watch
     * finishes; null means nobody is told.
     */
    private WatchCallback callback;
    /**
     * Gate for captureScreenshotIfNeeded, uploadScreenshot, uploadOnFail and
     * checkPixelAndCallback; while false they return null or report false.
     */
    private boolean collecting;
    /**
     * When true, checkPixelAndCallback uses the scaled-pixel white-screen test instead of
     * ViewTextHelper.hasValidPixels.
     */
    private boolean checkSkipped;
    private boolean timeoutCheckEnabled;
    /**
     * Splits watches by measured duration: at or below this many milliseconds shortSampleRate
     * applies, above it longSampleRate.
     */
    private long durationThresholdMs;
    /**
     * Sampling rates are percentages; shouldSkipSample compares a draw from 1 to 100 with 100
     * minus the rate, so 0 never samples and 100 always does.
     */
    private int shortSampleRate;
    private int longSampleRate;
    private int h5SampleRate;
    private boolean retryEnabled;
    private boolean reportEnabled;
    private boolean pendingReport;
    private WatchEntryCollector entryCollector = new WatchEntryCollector();
    /**
     * Substring patterns; an entry whose URL contains any of them is never finished, timed or
     * uploaded by the guarded methods below.
     */
    private final CopyOnWriteArraySet<String> ignoredUrls = new CopyOnWriteArraySet<>();
    /**
     * A text of exactly this length counts as short, and only texts longer than it can count as
     * long.
     */
    private int minTextLength = defaultMinTextLength;
    /**
     * Texts at least this long count as long even when they contain an ignored substring.
     */
    private int maxTextLength = defaultMaxTextLength;
    private boolean screenshotEnabled = true;
    /**
     * Substrings that stop a text from being counted and mark the entry with ignorePixelReCheck;
     * replaced wholesale by setIgnoredTexts.
     */
    private final CopyOnWriteArraySet<String> ignoredTexts = new CopyOnWriteArraySet<>();
    /**
     * Base classes tested with isAssignableFrom in getPageType, in the order H5, CRN, Flutter; a
     * null set is skipped.
     */
    static Set<Class> h5Classes;
    static Set<Class> crnClasses;
    static Set<Class> flutterClasses;
    /**
     * Used by the global-layout path and handed to each TimeoutRunnable.
     */
    PageChecker pageChecker = new PageChecker();

    private UIWatchManager() {
    }

    public static UIWatchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Requires both isShown and a non-empty on-screen area; a view that is shown but fully clipped
     * or off screen returns false.
     */
    private boolean isViewVisible(View view) {
        if (!view.isShown()) {
            return false;
        }
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect);
    }

    /**
     * Reads UIWatchIgnore from the Fragment when the target is a platform or androidx Fragment,
     * and from the Activity otherwise. An annotation with ignore() true marks the entry and stops
     * the watch, one with false clears the mark, and no annotation leaves the entry unchanged. A
     * null Activity is always ignored.
     */
    private boolean shouldIgnoreActivity(Activity activity, Object target, WatchEntry entry) {
        if (activity == null) {
            return true;
        }
        Object watchTarget = target instanceof Fragment || target instanceof androidx.fragment.app.Fragment ? target : activity;
        UIWatchIgnore annotation = watchTarget.getClass().getAnnotation(UIWatchIgnore.class);
        if (annotation != null) {
            if (annotation.ignore()) {
                entry.setIgnoredWatcher(true);
                return true;
            } else {
                entry.setIgnoredWatcher(false);
            }
        }
        return false;
    }

    /**
     * Tests only geometry against the one-pixel-shifted region from expandRect; unlike
     * isVisibleInRect it does not check isShown, so hidden subtrees are still walked and logged.
     */
    private boolean isViewInRegion(Rect rect, View view) {
        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        return Rect.intersects(visibleRect, expandRect(rect));
    }

    /**
     * Stricter than isViewInRegion: the unshifted region must intersect and the view must pass
     * isViewVisible before its text is counted.
     */
    private boolean isVisibleInRect(Rect rect, View view) {
        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        return Rect.intersects(visibleRect, rect) && isViewVisible(view);
    }

    /**
     * Short-text rule: the text's length must equal minTextLength, not merely be at most it. With
     * the default of 2, "OK" counts while "A" and "ABC" do not, and any text containing an ignored
     * substring is rejected and flags the entry.
     */
    private boolean isPlainText(WatchEntry entry, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        } else if (text.length() != minTextLength) {
            return false;
        } else {
            for (String ignoredText : ignoredTexts) {
                if (text.contains(ignoredText)) {
                    if (entry != null) {
                        entry.setIgnorePixelReCheck(true);
                    }
                    return false;
                }
            }
            return true;
        }
    }

    private boolean isSkipChecks() {
        return checkSkipped;
    }

    /**
     * Long-text rule with the defaults 2 and 20: "ab" fails as too short, a 25-character string
     * passes even if it holds an ignored substring, and "abcdef" passes unless it contains one of
     * ignoredTexts, in which case the entry is flagged for no pixel recheck.
     */
    private boolean isLongText(WatchEntry entry, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        } else if (text.length() <= minTextLength) {
            return false;
        } else if (text.length() >= maxTextLength) {
            return true;
        } else if (ignoredTexts.isEmpty()) {
            return true;
        } else {
            for (String ignoredText : ignoredTexts) {
                if (text.contains(ignoredText)) {
                    if (entry != null) {
                        entry.setIgnorePixelReCheck(true);
                    }
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Membership in watchingActivityHashes; logs when true, so callers get the log line without
     * adding their own.
     */
    public static boolean isWatching(Activity activity) {
        if (watchingActivityHashes.contains(activity.hashCode())) {
            LogUtil.i("CTUIWatch", activity.getClass().getName() + " is watching");
            return true;
        }
        return false;
    }

    /**
     * Applies only to H5 entries flagged isIgnoreOnlyPicInH5 and returns true with probability
     * h5SampleRate percent; for example, with a rate of 30 the draws 71 to 100 return true.
     */
    private boolean shouldSkipH5Sample(WatchEntry entry) {
        boolean sampled = false;
        if (entry == null) {
            return false;
        }
        if ("H5".equalsIgnoreCase(entry.getPageType()) && entry.isIgnoreOnlyPicInH5()) {
            if (new Random().nextInt(100) + 1 > 100 - h5SampleRate) {
                sampled = true;
            }
            return sampled;
        }
        return false;
    }

    /**
     * Returns true when this entry is picked for screenshot upload. H5 picture-only pages get the
     * H5 draw first; otherwise duration is finish minus start plus offset, so a 3000 ms watch with
     * a 2000 ms threshold uses longSampleRate and a 1500 ms one uses shortSampleRate.
     */
    private boolean shouldSkipSample(WatchEntry entry) {
        boolean sampled = false;
        if (entry == null) {
            return false;
        }
        if (shouldSkipH5Sample(entry)) {
            return true;
        }
        long finishTime = entry.getFinishTime();
        long startTime = entry.getStartTime();
        long timeOffset = entry.getTimeOffset();
        long duration = finishTime - startTime + timeOffset;
        int nextInt = new Random().nextInt(100) + 1;
        if (duration <= durationThresholdMs) {
            if (nextInt > 100 - shortSampleRate) {
                sampled = true;
            }
            return sampled;
        }
        if (nextInt > 100 - longSampleRate) {
            sampled = true;
        }
        return sampled;
    }

    /**
     * Builds the full-width screen region with top and bottom bands removed as fractions of screen
     * height; with a 2000 px screen, top 0.1 and bottom 0.05 the rect is top 200, bottom 1900.
     */
    public static Rect getEdgeIgnoreRect(WatchEntry entry) {
        DisplayMetrics displayMetrics = FoundationContextHolder.getContext().getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        float screenHeight = heightPixels;
        int topIgnore = (int) (entry.getEdgeIgnoreTop() * screenHeight);
        int bottomIgnore = (int) (screenHeight * entry.getEdgeIgnoreBottom());
        Rect rect = new Rect();
        rect.top = topIgnore;
        rect.bottom = heightPixels - bottomIgnore;
        rect.left = 0;
        rect.right = widthPixels;
        return rect;
    }

    /**
     * Returns children from the last index to the first, the reverse of drawing order, so the
     * views drawn on top are visited before the views they may cover.
     */
    @NonNull
    private List<ChildViewInfo> getSortedChildren(ViewGroup parentView) {
        List<ChildViewInfo> childViewInfos;
        if (parentView == null || parentView.getChildCount() == 0) {
            return Collections.emptyList();
        }
        int childCount = parentView.getChildCount();
        List<ChildViewInfo> arrayList = new ArrayList<>(childCount);
        // Filling from the highest index down while setting order equal to index means the sort
        // below only has to keep descending order.
        for (int size = childCount - 1; size >= 0; size--) {
            ChildViewInfo childViewInfo = new ChildViewInfo();
            childViewInfo.index = size;
            childViewInfo.order = size;
            childViewInfo.view = parentView.getChildAt(size);
            arrayList.add(childViewInfo);
        }
        if (arrayList.isEmpty()) {
            childViewInfos = Collections.emptyList();
        } else {
            // Sorts by order descending and breaks ties by index descending; every element built
            // above is non-null with equal order and index, so the result stays last child first.
            Collections.sort(arrayList, new Comparator<ChildViewInfo>() {
                public int compare(ChildViewInfo first, ChildViewInfo second) {
                    if (second != null && second.order != null) {
                        if (first == null || first.order == null) {
                            return -1;
                        }
                        if (first.order.equals(second.order)) {
                            return second.index.compareTo(first.index);
                        }
                        return second.order.compareTo(first.order);
                    } else {
                        return 1;
                    }
                }
            });
            childViewInfos = arrayList;
        }
        return childViewInfos;
    }

    /**
     * Holds the Activity weakly so a pending timeout does not keep a destroyed page alive; if it
     * has already been collected the timeout does nothing.
     */
    public static class TimeoutRunnable implements Runnable {
        private final WeakReference<Activity> activityRef;
        private PageChecker checker;

        public TimeoutRunnable(Activity activity, PageChecker checker) {
            this.activityRef = new WeakReference<>(activity);
            this.checker = checker;
        }

        public void run() {
            Activity activity = (Activity) this.activityRef.get();
            if (activity != null) {
                // Passes the exception-page description from the current decor view so
                // onCheckTimeout can store it on the entry.
                UIWatchManager.getInstance().onCheckTimeout(activity.hashCode(), PageChecker.getExceptionPage(activity.getWindow().getDecorView()));
            }
        }
    }

    /**
     * Static bridge that lets the anonymous scan Runnable in startDrawScan reach the private
     * addJsonField.
     */
    static void addJsonEntry(UIWatchManager manager, JSONArray parentArray, String key, Object value) {
        manager.addJsonField(parentArray, key, value);
    }

    /**
     * Appends a one-key object rather than setting a key, so the same key can appear many times in
     * one view's log array; a null array makes logging a no-op.
     */
    private void addJsonField(JSONArray parentArray, String key, Object value) {
        if (parentArray == null) {
            return;
        }
        JSONObject field = new JSONObject();
        field.put(key, value);
        parentArray.add(field);
    }

    public static void addCustomScanClass(Class cls) {
        customScanClasses.add(cls);
    }

    /**
     * True only for a React surface view, matched by exact class name, whose single child has zero
     * width or height; any other child count returns false.
     */
    private boolean isEmptyReactSurface(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return false;
        }
        if (!"com.facebook.react.runtime.ReactSurfaceView".contentEquals(viewGroup.getClass().getName())) {
            return false;
        }
        if (viewGroup.getChildCount() == 1) {
            View childAt = viewGroup.getChildAt(0);
            if (childAt.getWidth() == 0 || childAt.getHeight() == 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Moves every edge by +1 instead of growing the rect, so (0, 200, 1080, 1900) becomes (1, 201,
     * 1081, 1901); returns null for a null input.
     */
    private Rect expandRect(Rect rect) {
        if (rect == null) {
            return null;
        }
        Rect expandedRect = new Rect();
        expandedRect.left = rect.left + 1;
        expandedRect.right = rect.right + 1;
        expandedRect.bottom = rect.bottom + 1;
        expandedRect.top = rect.top + 1;
        return expandedRect;
    }


    /**
     * Depth-first walk that fills the result lists and a JSON log of the tree and returns true
     * once the page counts as having content: one long text, three short texts or a visible
     * custom-scan view. The lists are shared across the whole recursion, so counts from earlier
     * subtrees carry into later ones and the stop test can fire anywhere.
     */
    private boolean scanView(WatchEntry watchEntry, Activity activity, Rect rect, View view, List<android.view.View> scanTextViews, List<android.view.View> scanCustomViews, List<android.view.View> scanLongTextViews, List<android.view.View> scanShortTextViews, JSONObject logJsonObj, JSONArray crnArray) {
        // Views outside the region are logged with their rect and not descended into, which prunes
        // whole off-screen subtrees.
        if (!isViewInRegion(rect, view)) {
            Rect rectOftargetView = new Rect();
            view.getGlobalVisibleRect(rectOftargetView);

            addJsonField(crnArray, "ScanIgnore", "Out of Region. targetViewRect == " + rectOftargetView.toString());
            return false;
        } else if (scanLongTextViews.size() >= 1 || scanShortTextViews.size() >= 3) {
            return true;
        }
        // Multi-text views log all texts and classify each one; the view is added to scanTextViews
        // once, but can be added to the long or short list once per matching text.
        if (ViewTextHelper.isTextContentView(view)) {
            List<String> texts = ViewTextHelper.getTexts((TextContentView) view);
            addJsonField(crnArray, "content", texts != null ? JSON.toJSONString(texts) : "");
            if (texts != null && !texts.isEmpty() && isVisibleInRect(rect, view)) {
                scanTextViews.add(view);
                // The threshold is checked after every text, so a view holding three two-character
                // texts alone satisfies the short-text rule.
                for (String text : texts) {
                    if (!TextUtils.isEmpty(text) && text.length() > 1) {
                        if (isLongText(watchEntry, text)) {
                            scanLongTextViews.add(view);
                        } else if (isPlainText(watchEntry, text)) {
                            scanShortTextViews.add(view);
                        }
                    }
                    if (scanLongTextViews.size() >= 1 || scanShortTextViews.size() >= 3) {
                        return true;
                    }
                }
            }
        } else if (ViewTextHelper.isTextView(view)) {
            String text = ViewTextHelper.getText(view);
            addJsonField(crnArray, "content", text != null ? text : "");
            if (isVisibleInRect(rect, view) && !TextUtils.isEmpty(text) && text.length() > 1) {
                scanTextViews.add(view);
                if (isLongText(watchEntry, text)) {
                    scanLongTextViews.add(view);
                } else if (isPlainText(watchEntry, text)) {
                    scanShortTextViews.add(view);
                }

            }

            if (scanLongTextViews.size() >= 1 || scanShortTextViews.size() >= 3) {
                return true;
            }
        } else if (view instanceof ViewGroup) {
            List list = new ArrayList();
            ViewGroup targetView = (ViewGroup) view;
            List<ChildViewInfo> targetViewChildren = getSortedChildren(targetView);
            // Flags a CRN root whose only child has no size; startDrawScan resets the flag before
            // every pass, so it reflects the latest pass only.
            if (isEmptyReactSurface(targetView)) {
                watchEntry.setHasCRNRootVIewFrameError(true);
            }
            JSONArray targetViewJsonArray = new JSONArray();
            // Each group logs its children under its class name in the object passed in by its
            // parent.
            logJsonObj.put(view.getClass().getName(), targetViewJsonArray);

            if (!view.isShown()) {
                addJsonField(targetViewJsonArray, "visible", false);
            }
            // Label used to skip a child from inside the occluder loop without leaving the child
            // loop.
            ite:
            for (ChildViewInfo childInfo : targetViewChildren) {

                if (childInfo == null) {
                    continue;
                }
                View childView = childInfo.view;
                Rect childRect = new Rect();
                childView.getGlobalVisibleRect(childRect);
                // skip children fully covered by an opaque sibling drawn above them
                if (!list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        if (((Rect) it.next()).contains(childRect)) {
                            continue ite;
                        }
                    }

                }

                JSONObject childJsonObject = new JSONObject();
                JSONArray son;
                son = new JSONArray();

                if (!childView.isShown()) {
                    addJsonField(son, "visible", false);
                }
                childJsonObject.put(childView.getClass().getName(), son);
                // Recursion shares the result lists; a true result ends the whole walk at once.
                boolean scanResult = scanView(watchEntry, activity, rect, childView, scanTextViews, scanCustomViews, scanLongTextViews, scanShortTextViews, childJsonObject, son);
                targetViewJsonArray.add(childJsonObject);
                if (scanResult) {
                    return true;
                }

                // Only a shown child with a fully opaque background and alpha 1 becomes an
                // occluder, and its rect then hides later, lower siblings that it fully contains.
                if (childView.getBackground() != null && childView.getAlpha() == 1.0f
                        && childView.getBackground().getAlpha() == 255 && childView.isShown()) {
                    list.add(childRect);
                }

            }

        }

        // 处理自定义类扫描路径
        if (customScanClasses.contains(view.getClass())) {
            // Custom-scan classes are checked after the type branches, so a listed ViewGroup is
            // reached only when its children did not already return true.
            if (isVisibleInRect(rect, view)) {
                scanCustomViews.add(view);
                return true;
            }
        }
        return false;
    }


    /**
     * With checkDraw, the first scan waits for a decor-view post and a draw listener records the
     * first draw time; without it the scan is posted directly. Either way, the scan Runnable
     * repeats itself every 60 ms until it finds content or the Activity leaves the watching set.
     */
    public void startDrawScan(final WatchEntry entry, final Activity activity, boolean checkDraw, final boolean postVisualEnable) {

        // The screen region is computed once per watch and reused by every repeated pass.
        final Rect rect = getEdgeIgnoreRect(entry);
        final Runnable runnable = new Runnable() {
            public void run() {
                // Stops the repeat loop once finishWatch or a timeout has removed the hash, and
                // skips custom watches, which finish through their own calls.
                if (UIWatchManager.watchingActivityHashes.contains(activity.hashCode()) && !entry.isCustomWatch()) {
                    boolean found;
                    List<android.view.View> scanTextViews = new ArrayList();
                    List<android.view.View> scanCustomViews = new ArrayList();
                    List<android.view.View> scanLongTextViews = new ArrayList();
                    List<android.view.View> scanShortTextViews = new ArrayList();
                    // Counts passes on the entry; reloadWatch resets it to 0.
                    getInstance().increaseCheckTimes(activity.hashCode());
                    // A custom edge setting on the entry replaces the region with a freshly
                    // computed edge rect; otherwise a copy of the region is used.
                    Rect scanRect = getIgnoreRect(entry, rect);
                    View decorView = getDecorViewOf(UIWatchManager.this, activity);
                    // A missing window or decor view is not an error; the pass is retried after 60
                    // ms.
                    if (decorView == null) {
                        ThreadUtils.postDelayed(this, 60);
                        return;
                    }

                    JSONObject logJsonObj = new JSONObject();

                    JSONArray universalArray = new JSONArray();
                    logJsonObj.put(decorView.getClass().getName(), universalArray);
                    if (!decorView.isShown()) {
                        addJsonEntry(UIWatchManager.this, universalArray, "visible", false);
                    }
                    logJsonObj.put("ScanRect", "ScanRect == " + scanRect.toString());
                    // Cleared before each walk so the CRN frame flag reflects only this pass.
                    entry.setHasCRNRootVIewFrameError(false);
                    UIWatchManager manager = UIWatchManager.this;
                    WatchEntry scanEntry = entry;
                    Activity scanActivity = activity;
                    JSON json = logJsonObj;
                    found = UIWatchManager.scanViewTree(manager, scanEntry, scanActivity, scanRect, decorView, scanTextViews, scanCustomViews, scanLongTextViews, scanShortTextViews, logJsonObj, universalArray);


                    // Records counts from this pass only, since the lists are rebuilt on every
                    // run.
                    getInstance().recordViewsCount(activity.hashCode(), scanTextViews.size(), scanCustomViews.size());


                    // Builds a debug string of the counted texts and stores it on the entry under
                    // scanTexts, replacing any value from an earlier pass.
                    if (scanTextViews.size() > 0) {

                        String debugStr;
                        ConcurrentHashMap extParams = new ConcurrentHashMap();
                        StringBuilder textContentBuilder = new StringBuilder();
                        for (View view : scanTextViews) {
                            if (ViewTextHelper.isTextContentView(view)) {
                                textContentBuilder.append(joinTexts(ViewTextHelper.getTexts((TextContentView) view)));
                            } else if (ViewTextHelper.isTextView(view)) {
                                // Single texts are cut to 10 characters and followed by the
                                // separator, matching the form joinTexts uses for multi-text
                                // views.
                                textContentBuilder.append(truncateText(ViewTextHelper.getText(view))).append("_,_");
                            }
                        }
                        debugStr = textContentBuilder.toString();
                        LogUtil.i("CTUIWatch", "scanTextViews:" + debugStr);


                        extParams.put("scanTexts", debugStr);
                        entry.setExtParams(extParams);

                    } else {
                        LogUtil.i("CTUIWatch", "not found any valid text..");
                        // A pass with no text removes the stale scanTexts value so an old pass
                        // does not survive into the report.
                        removeScanTexts(entry);
                    }
                    // On success, extra user info from the page is stored, the check end time is
                    // stamped, and the watch is finished, which also stops the loop.
                    if (found) {

                        if (activity instanceof CTUIWatchInfoProvider) {
                            Map watchExtInfo = ((CTUIWatchInfoProvider) activity).getWatchPageExtUserInfo();
                            entry.setExtParams(watchExtInfo);
                        }

                        entry.setTtiCheckEndTime(System.currentTimeMillis());
                        getInstance().finishWatch(activity.hashCode());

                    } else {
                        // On failure the latest tree log is kept on the entry, so a timed-out
                        // watch carries the last snapshot of the view tree.
                        entry.setViewTreeRecord(json.toJSONString());
                        ThreadUtils.postDelayed(this, 60);
                    }
                }
            }
        };
        // Without a decor view the draw listener cannot be attached, so the plain scan loop is
        // started after 60 ms instead.
        if (checkDraw) {
            View decorView = getDecorViewOf(activity);
            if (decorView == null) {
                ThreadUtils.postDelayed(runnable, 60);
                return;
            }
            // Records the draw time on every call until removed; removal is posted because the
            // view tree observer rejects removing a draw listener while it is dispatching onDraw.
            final ViewTreeObserver.OnDrawListener onDrawListener = new ViewTreeObserver.OnDrawListener() {

                public void onDraw() {
                    LogUtil.e("UIWatch", "onDrawListener");
                    UIWatchManager.this.recordDrawTime(activity.hashCode());
                    final ViewTreeObserver.OnDrawListener drawListener = this;
                    ThreadUtils.post(new Runnable() {
                        public void run() {
                            activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(drawListener);
                        }
                    });
                }
            };
            activity.getWindow().getDecorView().getViewTreeObserver().addOnDrawListener(onDrawListener);


            // The decor-view post runs after the pending layout and draw, then PostCheckRunnable
            // hands off to PostCheckTask, which either records the post-draw time and runs the
            // scan or finishes the watch.
            activity.getWindow().getDecorView().post(new PostCheckRunnable(this, postVisualEnable, activity, runnable));

            return;
        }
        ThreadUtils.post(runnable);
    }

    public void onFlutterPageReady() {
    }


    /**
     * Same walk and occlusion rules as scanView, but it only asks whether any leaf in the region
     * has content per ViewTextHelper.hasContent, and it keeps no lists or log.
     */
    private boolean hasVisibleContent(Rect rect, View view) {
        if (!isViewInRegion(rect, view)) {
            return false;
        }
        if (view instanceof ViewGroup) {
            List<Rect> list = new ArrayList<>();
            ViewGroup viewGroup = (ViewGroup) view;
            List<ChildViewInfo> childNodes = getSortedChildren(viewGroup);

            ite:
            for (ChildViewInfo childInfo : childNodes) {
                if (childInfo == null) {
                    continue;
                }
                View childView = childInfo.view;
                Rect childRect = new Rect();
                childView.getGlobalVisibleRect(childRect);
                if (!list.isEmpty()) {
                    for (Rect coveredRect : list) {
                        if (coveredRect.contains(childRect)) {
                            continue ite;
                        }
                    }
                }
                if (hasVisibleContent(rect, childView)) {
                    return true;
                }
                if (childView.getBackground() != null && childView.getAlpha() == 1.0f
                        && childView.getBackground().getAlpha() == 255 && childView.isShown()) {
                    list.add(childRect);
                }
            }
            return false;
        }
        return ViewTextHelper.hasContent(view);
    }

    /**
     * Returns null for a null Activity, a missing window, or an exception while reading it, so
     * callers must handle null.
     */
    private View getDecorViewOf(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            if (activity.getWindow() != null) {
                return activity.getWindow().getDecorView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always returns a new Rect: a copy of the given region, or the recomputed edge rect when the
     * entry has a custom edge setting.
     */
    private static Rect computeIgnoreRect(WatchEntry watchEntry, Rect rect) {
        Rect ignoreRect = new Rect(rect);
        if (watchEntry == null || !watchEntry.hasSetCustomerEdgeIgnore()) {
            return ignoreRect;
        }
        return getEdgeIgnoreRect(watchEntry);
    }


    /**
     * Swallows any exception from the entry's map, so clearing scanTexts can never break a scan
     * pass.
     */
    private static void removeScanTexts(WatchEntry watchEntry) {
        if (watchEntry == null) {
            return;
        }
        try {
            Map extParams = watchEntry.getExtParams();
            if (extParams != null) {
                extParams.remove("scanTexts");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads only while collecting and only when shouldSkipSample picks this entry; every other
     * case returns null without touching the screen.
     */
    synchronized String captureScreenshotIfNeeded(WatchEntry entry) {
        if (!(entry == null || entry.getCurrentActivityRef() == null)) {
            if (!collecting) {
                return null;
            }
            if (!shouldSkipSample(entry)) {
                return null;
            }
            return uploadScreenshot(entry);
        }
        return null;
    }

    public WatchInfo getWatchInfo() {
        return null;
    }

    /**
     * The decor-view tag is cleared before the entry lookup, so it is cleared even when no entry
     * exists. Then the error is set, the watch finished, and the render log sent.
     */
    void onH5LoadFail(Activity activity) {
        if (activity == null) {
            return;
        }
        WatchEntry entry = getInstance().getEntry(activity.hashCode());
        try {
            activity.getWindow().getDecorView().setTag(8686975, null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (entry == null) {
            return;
        }
        entry.setErrorType("h5-load-fail");
        entry.setTtiCheckEndTime(System.currentTimeMillis());
        finishWatch(activity.hashCode());
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().send(true);
        }
    }

    /**
     * True only when timeout checks are on, the page is a RetryablePage, the entry timed out, and
     * the page still shows no content in the edge-trimmed region; any missing condition returns
     * false.
     */
    synchronized boolean isTimeoutPageReady(WatchEntry entry) {
        boolean ready = false;
        if (!(entry == null || !timeoutCheckEnabled)) {
            Activity entryActivity = (Activity) entry.getCurrentActivityRef().get();
            if (entryActivity != null && (entryActivity instanceof RetryablePage)) {
                if (!"check-time-out".equalsIgnoreCase(entry.getErrorType())) {
                    return false;
                }

                Rect ignoreRect = computeIgnoreRect(entry, getEdgeIgnoreRect(entry));
                if (!hasVisibleContent(ignoreRect, getDecorViewOf(entryActivity))) {
                    ready = true;
                }
                return ready;
            }
        }
        return false;
    }

    /**
     * Substring match against each pattern; a null URL is never ignored.
     */
    public boolean isIgnoredUrl(String url) {
        if (url == null) {
            return false;
        }
        Iterator it = ignoredUrls.iterator();
        while (it.hasNext()) {
            String pattern = (String) it.next();
            if (pattern != null && url.contains(pattern)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    boolean isScreenshotEnabled() {
        return screenshotEnabled;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /**
     * Entries with no class name, an ignored URL or no start time stay active and watched, and no
     * callback fires. The finish time is kept only when set and later than start: a start of 1000
     * with a finish of -1 or 900 is replaced by the current time.
     */
    synchronized void finishWatch(int activityHashCode) {
        WatchEntry entry = getEntry(activityHashCode);
        if (entry != null && entry.isActive()) {
            if (TextUtils.isEmpty(entry.getClassName()) || isIgnoredUrl(entry.getUrl()) || entry.getStartTime() <= 0) {
                return;
            }
            updateWatchingSet(activityHashCode, false);
            entry.setActive(false);
            entry.clearTimeout();
            if (entry.getFinishTime() == -1 || entry.getFinishTime() <= entry.getStartTime()) {
                entry.setFinishTime(System.currentTimeMillis());
            }
            if (callback != null) {
                callback.callback(entry);
            }
            LogUtil.i("CTUIWatch", entry.toString());
        }
    }

    /**
     * Same guards as finishWatch, but always uses the caller's time, even one earlier than the
     * start.
     */
    public synchronized void finishWatchAt(int entryId, long finishTime) {
        WatchEntry entry = getEntry(entryId);
        if (entry != null && entry.isActive()) {
            if (TextUtils.isEmpty(entry.getClassName()) || isIgnoredUrl(entry.getUrl()) || entry.getStartTime() <= 0) {
                return;
            }
            updateWatchingSet(entryId, false);
            entry.setActive(false);
            entry.clearTimeout();
            entry.setFinishTime(finishTime);
            if (callback != null) {
                callback.callback(entry);
            }
            LogUtil.i("CTUIWatch", entry.toString());
        }
    }

    /**
     * Does nothing for inactive entries, so leaving a page after it finished keeps the earlier
     * result and error type.
     */
    public void onUserLeave(Activity activity) {
        if (activity == null) {
            return;
        }
        int entryId = activity.hashCode();
        WatchEntry entry = getEntry(entryId);
        if (entry == null) {
            return;
        }
        if (!entry.isActive()) {
            return;
        }
        entry.setErrorType("user-leave-page");
        entry.setTtiCheckEndTime(System.currentTimeMillis());
        finishWatch(entryId);
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().send(true);
        }
    }

    /**
     * Stores current native and Java heap usage; a new MemoryCollector is attached only when the
     * entry already has one, otherwise none is created.
     */
    public void recordMemory(WatchEntry watchEntry) {
        watchEntry.setCurrentUsedMemForNativeHeap(DeviceUtil.getUsedNativeHeapMem());
        watchEntry.setCurrentUsedMemForJavaHeap(DeviceUtil.getUsedJavaHeapMem());
        if (watchEntry.getLogRenderMemCollector() != null) {

            watchEntry.setLogRenderMemCollector(new CTUIWatch.MemoryCollector(watchEntry));
        }

    }

    /**
     * Uses the same guards as finishWatch, so inactive or filtered entries never get a draw time.
     */
    void recordDrawTime(int entryId) {
        WatchEntry entry = getEntry(entryId);
        if (entry == null || !entry.isActive()) {
            return;
        }
        if (TextUtils.isEmpty(entry.getClassName()) || isIgnoredUrl(entry.getUrl()) || entry.getStartTime() <= 0) {
            return;
        }
        entry.setDrawTime(System.currentTimeMillis());
    }

    /**
     * Called from PostCheckTask before the scan runs; same guards as recordDrawTime.
     */
    void recordPostDrawTime(int entryId) {
        WatchEntry entry = getEntry(entryId);
        if (entry == null || !entry.isActive()) {
            return;
        }
        if (TextUtils.isEmpty(entry.getClassName()) || isIgnoredUrl(entry.getUrl()) || entry.getStartTime() <= 0) {
            return;
        }
        entry.setPostAndDrawTime(System.currentTimeMillis());
    }

    /**
     * Stored only while the entry is active and passes the filters.
     */
    void recordViewsCount(int entryId, int textViewNumber, int customViewNumber) {
        WatchEntry entry = getEntry(entryId);
        if (entry == null || !entry.isActive()) {
            return;
        }
        if (TextUtils.isEmpty(entry.getClassName()) || isIgnoredUrl(entry.getUrl()) || entry.getStartTime() <= 0) {
            return;
        }
        entry.setViewsCount(textViewNumber, customViewNumber);
    }


    void removeWatchEntry(int entryId) {
        entryCollector.remove(Integer.valueOf(entryId));
    }

    /**
     * One-shot: the listener removes itself after the first global layout, so
     * PageChecker.checkPage runs once per call.
     */
    public void scanOnGlobalLayout(final Activity activity) {
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                pageChecker.checkPage(activity);
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    private boolean isSkipEnabled() {
        return isSkipChecks();
    }

    public interface ScanCallback {
        void onCheckResult(String str, boolean z);
    }

    /**
     * Sort record for getSortedChildren: index is the child position and order the sort key, equal
     * to it here.
     */
    public class ChildViewInfo {
        Integer index;
        Integer order;
        View view;

        private ChildViewInfo() {
        }
    }

    /**
     * Adds to the existing patterns; there is no removal, so patterns accumulate across calls.
     */
    void addIgnoredUrls(Set<String> urls) {
        if (urls != null) {
            ignoredUrls.addAll(urls);
        }
    }

    void setLongSampleRate(int longSampleRate) {
        this.longSampleRate = longSampleRate;
    }

    /**
     * Assumes an entry exists for the id; it is called from the scan loop, which runs only for
     * watched Activities.
     */
    void increaseCheckTimes(int entryId) {
        getEntry(entryId).checkTimes++;
    }

    void setH5SampleRate(int h5SampleRate) {
        this.h5SampleRate = h5SampleRate;
    }

    void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    void setShortSampleRate(int shortSampleRate) {
        this.shortSampleRate = shortSampleRate;
    }

    /**
     * Every text is followed by the separator, so ["a", "b"] gives "a_,_b_,_"; null or empty gives
     * "".
     */
    public String joinTexts(List<String> texts) {
        if (texts == null || texts.isEmpty()) {
            return "";
        }
        StringBuilder textContentBuilder = new StringBuilder();
        for (String text : texts) {
            textContentBuilder.append(text).append("_,_");
        }
        return textContentBuilder.toString();
    }

    void setMinTextLength(int minTextLength) {
        this.minTextLength = minTextLength;
    }

    /**
     * Pixel check for failed watches. Every path reports a result through scanCallback, with true
     * only when a pixel analysis ran.
     */
    synchronized void checkPixelAndCallback(final WatchEntry entry, @NotNull final ScanCallback scanCallback) {
        // A null entry, no Activity reference, collecting off, or an already successful entry each
        // report false at once.
        if (entry != null && entry.getCurrentActivityRef() != null) {
            if (!collecting) {
                scanCallback.onCheckResult(null, false);
            } else if (!entry.isSuccess()) {
                String errorMsg = entry.getErrorType();
                double dr = ((double) ((entry.getFinishTime() - entry.getStartTime()) + entry.getTimeOffset())) / 1000.0d;
                // With isSuccess() false here, the check proceeds only when the duration is at
                // least 2 seconds: a 1500 ms finish gap gives 1.5 and reports false, and 2500 ms
                // continues.
                if (!"user-leave-page".equalsIgnoreCase(errorMsg) && entry.isSuccess() || !(dr < 2.0d)) {

                    final Activity activity = (Activity) entry.getCurrentActivityRef().get();
                    if (activity != null) {
                        // Same filters as finishWatch; a filtered entry reports false without
                        // capturing.
                        if (TextUtils.isEmpty(entry.getClassName()) || isIgnoredUrl(entry.getUrl()) || entry.getStartTime() <= 0) {
                            scanCallback.onCheckResult(null, false);
                        } else {
                            ThreadUtils.runOnBackgroundThread(new Runnable() {
                                public void run() {
                                    Bitmap originBitmap = null;
                                    try {

                                        Bitmap screenShotBitmap = entry.getScreenShotBitmap();

                                        // When uploadScreenshot has not yet delivered a bitmap,
                                        // waits up to 2 seconds on the latch that its callbacks
                                        // count down.
                                        if (screenShotBitmap == null) {
                                            entry.getLatch().await(2, TimeUnit.SECONDS);
                                            screenShotBitmap = entry.getScreenShotBitmap();
                                        }

                                        // Gives up when the page succeeded meanwhile, no usable
                                        // bitmap arrived, or screenshots are disabled.
                                        if (entry.isSuccess() || screenShotBitmap == null || screenShotBitmap.isRecycled() || !isScreenshotEnabled()) {
                                            scanCallback.onCheckResult(null, false);
                                            return;
                                        }

                                        // Works on an RGB_565 copy so the entry's bitmap can be
                                        // recycled at once; the copy is recycled in the finally
                                        // block.
                                        originBitmap = screenShotBitmap.copy(Bitmap.Config.RGB_565, false);


                                        if (originBitmap != null) {

                                            entry.recycleScreenShotBitmap();
                                            // The scaled-pixel plan samples at 0.3 scale with a
                                            // step of (int)(1 / 0.3f) = 3; a 1080x2000 shot with
                                            // top 0.1 and bottom 0.05 becomes 1700 usable rows, a
                                            // 360x566 grid.
                                            if (isSkipEnabled(UIWatchManager.this)) {
                                                float topPct = entry.getEdgeIgnoreTop();
                                                float bottomPct = entry.getEdgeIgnoreBottom();
                                                String pixels = ViewTextHelper.getScaledPixels(originBitmap, topPct, bottomPct, 0.3f);
                                                int step = (int) (1d / 0.3f);
                                                int pixelW = originBitmap.getWidth();
                                                int pixelH = originBitmap.getHeight();
                                                pixelH = pixelH - (int) (1f * pixelH * bottomPct) - (int) (1f * pixelH * topPct);
                                                int w = pixelW / step;
                                                int h = pixelH / step;
                                                boolean isWhite = WhiteScreenUtil.isWhiteScreen(pixels, w, h, topPct * 0.3f, bottomPct * 0.3f, 0.3f);
                                                // A non-white result turns the failed watch into a
                                                // success attributed to the native change and
                                                // records which plan decided it.
                                                if (!isWhite) {
                                                    LogUtil.d("CTUIWatch", "New Pixel check result: true");
                                                    entry.setByNativeChange(true);
                                                    entry.setNewPixelCheckPlan(true);
                                                    entry.setSuccess(Boolean.valueOf(true));
                                                } else {
                                                    entry.setNewPixelCheckPlan(true);
                                                    LogUtil.d("CTUIWatch", "New Pixel check result: false");
                                                }
                                            } else {
                                                // The older plan checks the edge-trimmed bitmap with
                                                // ViewTextHelper.hasValidPixels and records the same
                                                // success fields when it passes.
                                                if (ViewTextHelper.hasValidPixels(originBitmap, entry.getEdgeIgnoreTop(), entry.getEdgeIgnoreBottom(), entry)) {
                                                    entry.setByNativeChange(true);
                                                    entry.setNewPixelCheckPlan(false);
                                                    entry.setSuccess(Boolean.valueOf(true));

                                                } else {

                                                    entry.setNewPixelCheckPlan(false);
                                                }
                                            }


                                            // True means a pixel analysis ran, whatever its
                                            // verdict; read the entry's success flag for the
                                            // outcome.
                                            scanCallback.onCheckResult(null, true);
                                        } else {
                                            scanCallback.onCheckResult(null, false);
                                        }
                                    } catch (Throwable th) {

                                        // Any failure, including an interrupted wait, still
                                        // reports false, so callers always get exactly one result.
                                        scanCallback.onCheckResult(null, false);
                                    } finally {
                                        entry.recycleScreenShotBitmap();
                                        if (null != originBitmap) {
                                            originBitmap.recycle();
                                        }

                                    }
                                }
                            });
                        }
                    } else {
                        scanCallback.onCheckResult(null, false);
                    }


                } else {
                    scanCallback.onCheckResult(null, false);
                }
            } else {
                scanCallback.onCheckResult(null, false);
            }
        } else {
            scanCallback.onCheckResult(null, false);
        }
    }

    void setScreenshotEnabled(boolean screenshotEnabled) {
        this.screenshotEnabled = screenshotEnabled;
    }

    void setTimeoutCheckEnabled(boolean timeoutCheckEnabled) {
        this.timeoutCheckEnabled = timeoutCheckEnabled;
    }

    public void setCheckSkipped(boolean checkSkipped) {
        this.checkSkipped = checkSkipped;
    }

    public void setReportEnabled(boolean report) {
        reportEnabled = report;
    }

    void onCrnLoadFail(Activity activity) {
        if (activity == null) {
            return;
        }
        WatchEntry entry = getInstance().getEntry(activity.hashCode());
        if (entry == null) {
            return;
        }
        entry.setErrorType("crn-load-fail");
        entry.setTtiCheckEndTime(System.currentTimeMillis());
        finishWatch(activity.hashCode());
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().send(true);
        }
    }

    void setCollecting(boolean collecting) {
        this.collecting = collecting;
    }

    /**
     * Single place that changes the static watching set.
     */
    void updateWatchingSet(int entryId, boolean start) {
        if (start) {
            watchingActivityHashes.add(entryId);
        } else {
            watchingActivityHashes.remove(entryId);
        }
    }

    public void setPendingReport(boolean pendingReport) {
        this.pendingReport = pendingReport;
    }

    /**
     * Keeps at most the first 10 characters: a 14-character text keeps its first 10, and null is
     * returned as null.
     */
    public String truncateText(String textString) {
        return (textString == null || textString.length() <= 10) ? textString : textString.substring(0, 10);
    }

    void setDurationThresholdMs(long durationThresholdMs) {
        this.durationThresholdMs = durationThresholdMs;
    }

    /**
     * Creates a fresh latch, starts the window capture and upload, and returns the generated file
     * name at once; the upload runs asynchronously. The capture callback stores the bitmap for
     * checkPixelAndCallback unless the entry already succeeded or its analysis finished.
     */
    synchronized String uploadScreenshot(final WatchEntry entry) {
        if (entry == null) {
            return null;
        }
        if (entry.getCurrentActivityRef() == null || !collecting) {
            return null;
        }
        final Activity activity = (Activity) entry.getCurrentActivityRef().get();
        if (activity == null) {
            return null;
        }
        if (!TextUtils.isEmpty(entry.getClassName()) && !isIgnoredUrl(entry.getUrl()) && entry.getStartTime() > 0) {
            CTUploadFileImageModel uploadFileImageModel = new CTUploadFileImageModel();
            uploadFileImageModel.filename = CTCurrentWindowImageManager.createFileNameWithTag("tti");
            uploadFileImageModel.channel = "bbz_baseframework";
            // Must run before the upload starts so both callbacks and the success shortcut below
            // count down this latch and not an older one.
            entry.createLatch();
            CTCurrentWindowImageManager.uploadCurrentWindowImage(activity, uploadFileImageModel, new CTUploadFileImageCallback() {
                public void onResult(ResultStatus resultStatus, org.json.JSONObject result) {
                    entry.getLatch().countDown();
                }

                public void onCaptureResult(Bitmap bitmap) {

                    if (entry.isSuccess()) {

                    } else if (entry.isScreenShotAnalysisFinish()) {

                    } else {
                        entry.setScreenShotBitmap(bitmap);
                        entry.getLatch().countDown();
                    }
                }
            });
            // Releases any waiter at once when the page succeeded while the capture was being
            // started.
            if (entry.isSuccess()) {
                entry.getLatch().countDown();
            }
            return uploadFileImageModel.filename;
        }
        return null;
    }

    /**
     * Clears before adding, so a null set leaves no ignored texts.
     */
    void setIgnoredTexts(Set<String> texts) {
        ignoredTexts.clear();
        if (texts != null) {
            ignoredTexts.addAll(texts);
        }
    }

    /**
     * Returns 0 for successful entries, missing Activities and pages that do not provide a
     * business error code.
     */
    synchronized int getBusinessErrorCode(WatchEntry entry) {
        if (!(entry == null || entry.getCurrentActivityRef() == null)) {
            if (entry.isSuccess()) {
                return 0;
            }
            Activity activity = (Activity) entry.getCurrentActivityRef().get();
            if (activity == null) {
                return 0;
            } else if (activity instanceof BusinessErrorProvider) {
                return ((BusinessErrorProvider) activity).getBusinessErrorCode();
            } else {
                return 0;
            }
        }
        return 0;
    }

    void setMaxTextLength(int maxTextLength) {
        this.maxTextLength = maxTextLength;
    }

    public WatchEntry getEntry(int targetEntryID) {
        return entryCollector.get(targetEntryID);
    }

    void setCallback(WatchCallback callback) {
        this.callback = callback;
    }

    /**
     * Uploads for failed entries unless the user left within 2 seconds: "user-leave-page" at 1.2 s
     * returns null, at 3 s it uploads, and any other error type always uploads.
     */
    synchronized String uploadOnFail(WatchEntry entry) {
        if (entry == null) {
            return null;
        }
        if (entry.getCurrentActivityRef() == null || !collecting) {
            return null;
        }
        if (entry.isSuccess()) {
            return null;
        }
        String errorMsg = entry.getErrorType();
        double dr = ((double) ((entry.getFinishTime() - entry.getStartTime()) + entry.getTimeOffset())) / 1000.0d;
        if (!"user-leave-page".equalsIgnoreCase(errorMsg) || dr >= 2.0d) {
            return uploadScreenshot(entry);
        }
        return null;
    }

    /**
     * Shown only for a RetryablePage whose entry timed out; the decor view is cast to FrameLayout
     * and the view is centered on it.
     */
    synchronized void showRetryView(WatchEntry entry, final boolean startImmediately, final boolean nativeScan) {
        if (entry != null) {
            final Activity page = (Activity) entry.getCurrentActivityRef().get();
            if (page != null) {
                if ((page instanceof RetryablePage) && "check-time-out".equalsIgnoreCase(entry.getErrorType())) {
                    final FrameLayout container = (FrameLayout) page.getWindow().getDecorView();
                    final CTUIWatchRetryView retryView = new CTUIWatchRetryView(page);
                    retryView.initView("加载未成功", "再试一次", new View.OnClickListener() {
                        public void onClick(View v) {
                            container.removeView(retryView);
                            // The view is removed first; the watch restarts only when refreshPage
                            // returns true.
                            if (((RetryablePage) page).refreshPage()) {
                                UIWatchManager.reloadActivity(UIWatchManager.this, page, startImmediately, nativeScan);
                            }
                        }
                    });
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    container.addView(retryView, lp);
                }
            }
        }
    }


    /**
     * Records the timeout on the entry and finishes the watch, except for an inactive Flutter
     * entry, which is only taken out of the watching set and has its timeout cleared, with no
     * error recorded.
     */
    void onCheckTimeout(int entryId, String exceptionPage) {
        WatchEntry watchEntry = getEntry(entryId);
        if (watchEntry == null) {
            return;
        }
        Object pageType = watchEntry.getPageType();


        if ("Flutter".equals(pageType) && !watchEntry.isActive()) {

            this.updateWatchingSet(entryId, false);
            watchEntry.setActive(false);
            watchEntry.clearTimeout();
            return;
        }


        watchEntry.setErrorType("check-time-out");
        watchEntry.setTtiCheckEndTime(System.currentTimeMillis());
        watchEntry.setExceptionPage(exceptionPage);
        finishWatch(entryId);
        if (watchEntry.getLogRenderSender() != null) {


            watchEntry.getLogRenderSender().send(true);
        }
    }

    /**
     * Static bridge so the retry click listener can reach the private reloadWatch.
     */
    static void reloadActivity(final UIWatchManager uiWatchManager, final Activity activity, final boolean waitForDraw, final boolean nativeScan) {
        uiWatchManager.reloadWatch(activity, waitForDraw, nativeScan);
    }

    /**
     * Skipped while the Activity is still watched, so a reload cannot overlap a running watch.
     * Otherwise it reactivates the entry, resets its timing fields and count, and posts a new
     * startWatch.
     */
    private void reloadWatch(final Activity activity, final boolean waitForDraw, final boolean nativeScan) {

        if (activity == null || isWatching(activity)) {
            return;
        }
        WatchEntry watchEntry = getInstance().getEntry(activity.hashCode());
        if (watchEntry == null) {
            return;
        }
        watchEntry.setActive(true);
        watchEntry.increaseUserReloadCount();
        watchEntry.setErrorType("");
        // Resetting checkTimes and the draw times keeps the reload's numbers from mixing with the
        // failed attempt.
        watchEntry.checkTimes = 0;
        watchEntry.setStartTime(System.currentTimeMillis());
        watchEntry.setDrawTime(-1);
        watchEntry.setPostAndDrawTime(-1);
        recordMemory(watchEntry);
        ThreadUtils.post(new Runnable() {
            public void run() {
                // Argument order puts waitForDraw into postVisualEnable and nativeScan into
                // waitH5Callback, with checkDraw false, so the reload scan is posted without the
                // draw listener.
                getInstance().startWatch(activity, null, false, waitForDraw, false, nativeScan, null);
            }
        });
    }

    /**
     * Needs an entry created beforehand for this Activity's hash; without one, or for an ignored
     * or already watched Activity, it returns before touching any state.
     */
    void startWatch(Activity activity, Object target, boolean customWatch, boolean postVisualEnable, boolean checkDraw, boolean waitH5Callback, CTUIWatch.WatchStartListener listener) {
        WatchEntryCollector collector = entryCollector;
        if (collector == null) {
            return;
        }
        WatchEntry entry = collector.get(activity.hashCode());
        if (entry == null) {
            return;
        }
        if (shouldIgnoreActivity(activity, target, entry)) {
            LogUtil.i("CTUIWatch", activity.getClass().getName() + " is UIWatchIgnore");
            return;
        }
        if (isWatching(activity)) {
            LogUtil.i("CTUIWatch", activity.getClass().getName() + " is watching");
            return;
        }
        int hashCode = activity.hashCode();
        // The hash is added before the custom-watch return, so custom watches also block duplicate
        // starts until finished.
        updateWatchingSet(hashCode, true);
        String pageType = getPageType(activity, activity.getClass());
        entry.setPageType(pageType);
        // Clears the render sender of an earlier attempt.
        entry.setLogRenderSender(null);
        if ("CRN".equals(pageType)) {
            entry.setCrnLoadStep("crn_create_view");
        }
        // Custom watches get no timeout and no scan; they end only through finishWatch or
        // finishWatchAt.
        if (customWatch) {
            entry.setUseCustomWatch(true);
            return;
        }
        if (callback != null) {
            callback.startCheck();
        }
        // Clearing first means a restart replaces the pending timeout instead of adding a second
        // one.
        entry.clearTimeout();
        if (StringUtil.equalsIgnoreCase(pageType, "H5")) {
            entry.startTimeout(15000L, new TimeoutRunnable(activity, pageChecker));
        } else {
            entry.startTimeout(10000L, new TimeoutRunnable(activity, pageChecker));
        }
        entry.setTtiStartScanTime(System.currentTimeMillis());
        // H5 pages and CRN pages without post-visual checking are scanned on global layout
        boolean scanOnLayout = StringUtil.equalsIgnoreCase(pageType, "H5")
                || (StringUtil.equalsIgnoreCase(pageType, "CRN") && !postVisualEnable);
        // For an H5 page this flag is checked before scanOnLayout, so an H5 page that waits for
        // the callback does no layout scan.
        boolean h5Callback = StringUtil.equalsIgnoreCase(pageType, "H5") && waitH5Callback;
        if (listener != null) {
            listener.startWatch();
        }
        if (h5Callback) {
            // onFlutterPageReady has an empty body, so this path starts no scan and the watch ends
            // through the timeout or another finish call.
            onFlutterPageReady();
        } else if (scanOnLayout) {
            scanOnGlobalLayout(activity);
        } else if (!"Flutter".equals(pageType)) {
            startDrawScan(entry, activity, checkDraw, postVisualEnable);
        }
    }

    /**
     * An explicit provider type wins when it is one of the four known values; otherwise the class
     * sets are tried in the order H5, CRN, Flutter, and anything else is "Native".
     */
    String getPageType(Activity activity, Class<?> cls) {
        if (activity instanceof UIWatchPageProvider) {
            UIWatchPageProvider provider = (UIWatchPageProvider) activity;
            if (!TextUtils.isEmpty(provider.uiWatchPageType())) {
                String uiWatchPageType = provider.uiWatchPageType();
                if ("CRN".equals(uiWatchPageType) || "H5".equals(uiWatchPageType) || "Native".equals(uiWatchPageType) || "Flutter".equals(uiWatchPageType)) {
                    return uiWatchPageType;
                }
            }
        }
        if (UIWatchManager.h5Classes != null) {

            for (Class h5Class : UIWatchManager.h5Classes) {
                if (h5Class != null && h5Class.isAssignableFrom(cls)) {
                    return "H5";

                }
            }

        }
        if (UIWatchManager.crnClasses != null) {
            for (Class hybridVCClass : UIWatchManager.crnClasses) {
                if (hybridVCClass != null && hybridVCClass.isAssignableFrom(cls)) {
                    return "CRN";
                }
            }

        }
        if (UIWatchManager.flutterClasses != null) {
            for (Class flutterClass : UIWatchManager.flutterClasses) {
                if (flutterClass != null && flutterClass.isAssignableFrom(cls)) {
                    return "Flutter";
                }
            }
        }
        return "Native";
    }


    /**
     * Static bridge that lets the anonymous scan Runnable call the private scanView.
     */
    static boolean scanViewTree(UIWatchManager manager, WatchEntry entry, Activity activity, Rect scanRect, View rootView, List<android.view.View> scanTextViews, List<android.view.View> scanCustomViews, List<android.view.View> scanLongTextViews, List<android.view.View> scanShortTextViews, JSONObject logJsonObject, JSONArray crnArray) {
        return manager.scanView(entry, activity, scanRect, rootView, scanTextViews, scanCustomViews, scanLongTextViews, scanShortTextViews, logJsonObject, crnArray);
    }


    /**
     * Static bridge for the anonymous scan Runnable; it returns null in the same cases as the
     * private method.
     */
    static View getDecorViewOf(UIWatchManager manager, Activity activity) {
        return manager.getDecorViewOf(activity);
    }

    /**
     * Static bridge that lets the background pixel-check Runnable read checkSkipped.
     */
    static boolean isSkipEnabled(UIWatchManager manager) {
        return manager.isSkipEnabled();
    }

    /**
     * Static bridge used by the scan loop; it always returns a new Rect.
     */
    static Rect getIgnoreRect(WatchEntry entry, Rect rect) {
        return computeIgnoreRect(entry, rect);
    }

    /**
     * Static bridge to removeScanTexts.
     */
    static void clearScanTexts(WatchEntry entry) {
        removeScanTexts(entry);
    }

}
