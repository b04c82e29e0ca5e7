/*
 * Decides when a watched activity's page looks rendered, then reports its WatchEntry through the
 * WatchCallback. startWatch flags the activity's hash code in watchCodes and tags its entry with a
 * page type. It then arms a 15 s timeout and picks a JS, pixel or content scan. The content scan
 * walks the view tree for visible text until enough is found. Scan success, error callbacks,
 * leaving the page and the timeout all reach the synchronized log, which clears the flag and the
 * entry's active state. Later calls to log, and to the record methods, then return early.
 */
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * One shared instance, created eagerly and reached through getInstance; every entry lives in
 * collector, keyed by activity hashCode.
 */
public class Watch {

    public static final String TAG = "CTUIWatch";
    private static final int middleTextViewsCount = 5;
    /**
     * A content scan succeeds once at least this many qualifying text views are found.
     */
    private static final int minTextViewsCount = 2;
    /**
     * The tree walk stops collecting once this many text views are held.
     */
    private static final int maxTextViewsCount = 5;
    private static final Watch instance = new Watch();
    public static boolean DEBUG = false;
    /**
     * Hash codes of activities under watch: added by startWatch and removed by log; the content
     * scan stops retrying once its code is gone.
     */
    static Set<Integer> watchCodes = new HashSet<>();
    public static List<Class> directShowViewClass = new ArrayList<>();//if contained while find those class,return immediately;
    /**
     * Texts matched exactly, not as substrings, and never counted as content.
     */
    public static List<String> ignoreText = Arrays.asList("精彩即将呈现", "再试一次", "请检查网络设置后再试", "网络不给力_正在加载中");

    /**
     * Base classes for getPageType; a null set or null element matches nothing.
     */
    static Set<Class> h5BaseClassSet;
    static Set<Class> crnBaseClassSet;
    /**
     * Optional hook that changes the order in which a ViewGroup's children are visited.
     */
    private static ReOrderProvider reOrderProvider;
    private WatchCallback handle;
    private WatchEntryCollector collector = new WatchEntryCollector();
    /**
     * URL substrings; an entry whose URL contains any of them is never logged or timed.
     */
    private final HashSet<String> watchBlackList = new HashSet<>();
    UIWatchExecutor uiWatchExecutor = new UIWatchExecutor();

    private Watch() {
    }

    /**
     * Holds the activity only weakly, so if it has been collected when the timeout fires, nothing
     * is reported.
     */
    private static class TimeoutCheck implements Runnable {
        private final WeakReference<Activity> activityRef;
        private UIWatchExecutor uiWatchExecutor;

        public TimeoutCheck(Activity activity, UIWatchExecutor uiWatchExecutor) {
            activityRef = new WeakReference<>(activity);
            this.uiWatchExecutor = uiWatchExecutor;
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Watch.getInstance().timeout(activity.hashCode(), UIWatchExecutor.getExceptionPageName(activity.getWindow().getDecorView()));
        }
    }

    public static void setReOrderProvider(ReOrderProvider reOrderProvider) {
        Watch.reOrderProvider = reOrderProvider;
    }

    /**
     * Adds to the existing entries rather than replacing them; a null set is ignored.
     */
    void setBlackList(Set<String> set) {
        if (set != null) {
            watchBlackList.addAll(set);
        }
    }

    public static Watch getInstance() {
        return instance;
    }

    public static boolean isWatching(Activity activity) {
        if (watchCodes.contains(activity.hashCode())) {
            LogUtil.i(TAG, activity.getClass().getName() + " is watching");
            return true;
        }
        return false;
    }

    void enableWatch(int activityHashCode, boolean enable) {
        if (enable) {
            watchCodes.add(activityHashCode);
            return;
        }
        watchCodes.remove(activityHashCode);
    }

    void startWatch(final Activity activity, boolean isCancel, boolean contentPlan, boolean waitForDraw, boolean jsPlan, final CTUIWatch.StartWatchCallback startWatchCallback) {
        if (activity.getClass().isAnnotationPresent(UIWatchIgnore.class)) {
            LogUtil.i(TAG, activity.getClass().getName() + " is UIWatchIgnore");
            return;
        }
        if (isWatching(activity)) {
            LogUtil.i(TAG, activity.getClass().getName() + " is watching");
            return;
        }

        // The flag is set before the isCancel return. A cancelled start therefore still counts as
        // watching, so later startWatch calls for it return early, yet no timeout or scan is
        // started.
        enableWatch(activity.hashCode(), true);
        boolean useJsPlan = false;
        boolean usePixPlan = false;
        String pageType = getPageType(activity.getClass());
        WatchEntry entry = collector.get(activity.hashCode());
        entry.setPageType(pageType);
        // Drops any render sender left over from an earlier watch of this entry.
        entry.setLogRenderSender(null);

        if (isCancel)
            return;

        if (handle != null) {
            handle.startCheck();
        }

        // Any earlier timeout is cleared before a new 15000 ms one is armed, so only one check is
        // pending per entry.
        entry.clearTimeout();
        entry.startTimeout(15000l, new TimeoutCheck(activity, uiWatchExecutor));

        // H5 pages, and CRN pages without the content plan, are checked by pixels
        usePixPlan = StringUtil.equalsIgnoreCase(pageType, "H5") || (StringUtil.equalsIgnoreCase(pageType, "CRN") && !contentPlan);

        // JS beats pixels. For example, H5 with jsPlan goes to scanWithJS, and H5 without it goes
        // to pixels. CRN without contentPlan goes to pixels, while CRN with contentPlan, and
        // Native pages, go to scanWithContent.
        useJsPlan = StringUtil.equalsIgnoreCase(pageType, "H5") && jsPlan;

        if (startWatchCallback != null) {
            startWatchCallback.startWatch();
        }

        if (useJsPlan) {
            scanWithJS();
        } else if (usePixPlan) {
            scanWithPix(activity);
        } else {
            scanWithContent(entry, activity, waitForDraw, contentPlan);
        }
    }

    public void scanWithJS() {
    }

    /**
     * The listener removes itself on the first global layout, so uiWatchExecutor.start runs once
     * per call.
     */
    public void scanWithPix(final Activity activity) {
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                uiWatchExecutor.start(activity);
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void scanWithContent(final WatchEntry entry, final Activity activity, boolean waitForDraw, final boolean contentPlan) {
        // The scan rectangle is computed once and reused by every retry of scanTask.
        final Rect godRegion = getScanRect(entry);
        final Runnable scanTask = new Runnable() {
            @Override
            public void run() {
                // Retries end once log has cleared the watch code, or while the entry is marked as
                // custom-watched.
                if (watchCodes.contains(activity.hashCode()) && !entry.isCustomWatch()) {
                    List<TextView> tmp = new ArrayList<>();
                    List<View> directShowView = new ArrayList<>();
                    getInstance().addCheckTimes(activity.hashCode());
                    boolean resultFlag = findTextViewWithText(godRegion, activity.getWindow().getDecorView(), tmp, directShowView);
                    recordViewCount(activity.hashCode(), tmp.size(), directShowView.size());
                    if (tmp.size() > 0) {
                        Map<String, String> map = new HashMap<>();
                        StringBuilder stringBuilder = new StringBuilder();
                        // Each text is cut to 10 characters and followed by "_,_". For example,
                        // "Hello" and "Flights to Tokyo" give "Hello_,_Flights to_,_".
                        for (TextView textView : tmp) {
                            stringBuilder.append(filter(textView.getText().toString()));
                            stringBuilder.append("_,_");
                        }
                        String scanTextViews = stringBuilder.toString();
                        LogUtil.i(TAG, "scanTextViews:" + scanTextViews);
                        map.put("scanTexts", scanTextViews);
                        entry.setExtParams(map);
                    }
                    // resultFlag is also true when the walk reached maxTextViewsCount. A single
                    // qualifying text view with no direct-show view falls to the retry branch.
                    if (resultFlag || (tmp.size() >= minTextViewsCount)) {//find direct show view or find some text views
                        if (activity instanceof CTUIWatchInfoProvider) {
                            entry.setExtParams(((CTUIWatchInfoProvider) activity).getWatchPageExtUserInfo());
                        }
                        getInstance().log(activity.hashCode());
                    } else {
                        //check again after 60ms
                        ThreadUtils.postDelayed(this, 60);
                    }
                }

            }
        };
        // Records the time of the first draw. Removing the listener is posted so it runs after
        // this onDraw returns.
        if (waitForDraw) {
            final ViewTreeObserver.OnDrawListener onDrawListener = new ViewTreeObserver.OnDrawListener() {
                @Override
                public void onDraw() {
                    LogUtil.e("UIWatch", "onDrawListener");

                    getInstance().recordDrawTime(activity.hashCode());
                    final ViewTreeObserver.OnDrawListener onDrawListenerTmp = this;
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(onDrawListenerTmp);
                        }
                    });
                }
            };
            activity.getWindow().getDecorView().getViewTreeObserver().addOnDrawListener(onDrawListener);
            // After the decor view's queue and then ThreadUtils run this, the content plan records
            // the post-draw time and scans. Without the content plan, it logs at once with no
            // scan.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (contentPlan) {
                                getInstance().recordPostDrawTime(activity.hashCode());
                                scanTask.run();
                            } else
                                getInstance().log(activity.hashCode());
                        }
                    });
                }
            });
        } else {
            ThreadUtils.post(scanTask);
        }
    }

    /**
     * Full screen width, with top and bottom trimmed by the entry's fractions. For example, height
     * 2000, top 0.1 and bottom 0.05 give top 200 and bottom 1900.
     */
    public static Rect getScanRect(WatchEntry entry) {
        DisplayMetrics displayMetrics = FoundationContextHolder.getContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        int edgeTop = (int) (height * entry.getEdgeIgnoreTop());
        int edgeBottom = (int) (height * entry.getEdgeIgnoreBottom());

        Rect rect = new Rect();
        rect.top = edgeTop;
        rect.bottom = height - edgeBottom;
        rect.left = 0;
        rect.right = width;
        return rect;
    }

    /**
     * Tests only overlap of the view's global visible rect with r; visibility is left to
     * inRegionAndShow.
     */
    private boolean inRegion(Rect r, View view) {
        Rect nrect = new Rect();
        view.getGlobalVisibleRect(nrect);
        return Rect.intersects(nrect, r);
    }

    private boolean inRegionAndShow(Rect r, View view) {
        Rect nrect = new Rect();
        view.getGlobalVisibleRect(nrect);
        return Rect.intersects(nrect, r) && visible(view);
    }

    public static void addDirectShowViewClass(Class clazz) {
        directShowViewClass.add(clazz);
    }

    public static void setIgnoreText(List<String> ignoreTexts) {
        ignoreText = ignoreTexts;
    }

    /**
     * Keys sort descending, so the largest key is visited first. By default the key is the child
     * index, so the last child, drawn on top, comes first. A throwing provider falls back to the
     * index, and a null key makes the caller skip the whole group. On duplicate keys, the loop
     * runs from the high index down, so the lower-index child overwrites and is kept.
     */
    private Map<Integer, View> reOrderSubViews(ViewGroup viewGroup) {
        long begin = System.currentTimeMillis();
        TreeMap<Integer, View> map = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return rhs.compareTo(lhs);
            }
        });

        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            Integer key = i;
            if (reOrderProvider != null) {
                try {
                    key = reOrderProvider.getReOrder(viewGroup, i);
                } catch (Exception e) {
                    key = i;
                }
                if (key == null) {
                    // do not support change visit order of this ViewGroup
                    return null;
                }
            }
            map.put(key, viewGroup.getChildAt(i));
        }
        return map;
    }

    /**
     * Collects qualifying text views into l and direct-show views into directShowView. It returns
     * true only when the caller should stop walking: the maximum was reached or a direct-show view
     * was found.
     */
    private boolean findTextViewWithText(Rect r, View v, List<TextView> l, List<View> directShowView) {
        if (!inRegion(r, v)) {
            return false;
        }
        if (l.size() >= maxTextViewsCount)
            return true;

        String text;
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            text = textView.getText().toString();
            // A text view counts only if it is shown inside r and has more than one character that
            // is not an ignored text.
            if (inRegionAndShow(r, v) && (text.length() > 1) && (!ignoreText.contains(text))) {
                l.add(textView);
            }

            if (l.size() >= maxTextViewsCount) {
                return true;
            }
        } else if (v instanceof ViewGroup) {
            List<Rect> childrenRect = new ArrayList<>();
            Map<Integer, View> viewMap = reOrderSubViews((ViewGroup) v);
            if (viewMap == null) {
                return false;
            }

            // Children come top-first. A child whose rect lies inside an opaque sibling already
            // visited is skipped, since it would be hidden.
            for (View child : viewMap.values()) {
                Rect childRect = new Rect();
                child.getGlobalVisibleRect(childRect);
                boolean break_flag = false;
                if (!childrenRect.isEmpty()) {
                    for (Rect rect : childrenRect) {
                        if (rect.contains(childRect)) {
                            break_flag = true;
                            break;
                        }
                    }
                }

                if (!break_flag) {
                    boolean f = findTextViewWithText(r, child, l, directShowView);
                    if (f) {
                        return true;
                    }

                    // an opaque, shown child hides the views it covers
                    boolean coverNextViews = child.getBackground() != null && child.getBackground().getAlpha() == 255 && child.isShown();
                    if (coverNextViews) {
                        childrenRect.add(childRect);
                    }
                }
            }
        }
        // Checked after the children, so a ViewGroup of a direct-show class has its subtree
        // searched first.
        if (directShowViewClass.contains(v.getClass()) && inRegionAndShow(r, v)) {
            directShowView.add(v);
            return true;
        }
        return false;
    }

    /**
     * Shown and with some part visible on screen, as reported by getGlobalVisibleRect.
     */
    private boolean visible(View view) {
        if (!view.isShown()) {
            return false;
        }
        Rect actualPosition = new Rect();
        return view.getGlobalVisibleRect(actualPosition);
    }

    public WatchEntry getCurrentEntry(int hashcode) {
        return collector.get(hashcode);
    }

    /**
     * Counts content scan passes; relies on startWatch having created the entry through
     * collector.get.
     */
    void addCheckTimes(int hashcode) {
        WatchEntry wp = getCurrentEntry(hashcode);
        wp.checkTimes += 1;
    }

    void setCurrentEntry(int hashcode, WatchEntry wp) {
        collector.put(hashcode, wp);
    }

    void setWatchCallback(WatchCallback handle) {
        this.handle = handle;
    }

    /**
     * The error type is set before log, so it is reported only if the entry is still active.
     * doLog(true) on the render sender runs either way.
     */
    void crnErrorCallback(Activity activity) {
        if (activity == null) {
            return;
        }
        WatchEntry wp = getInstance().getCurrentEntry(activity.hashCode());
        if (wp == null) {
            return;
        }
        wp.setErrorType("crn-load-fail");
        log(activity.hashCode());
        if (wp.getLogRenderSender() != null) {
            wp.getLogRenderSender().doLog(true);
        }
    }

    void h5ErrorCallback(Activity activity) {
        if (activity == null) {
            return;
        }
        WatchEntry wp = getInstance().getCurrentEntry(activity.hashCode());
        try {
            // The decor view's tag under this key is cleared; an IllegalArgumentException from
            // setTag is logged and otherwise ignored.
            activity.getWindow().getDecorView().setTag(8686975, null);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "setTag failed: " + e.getMessage());
        }
        if (wp == null) {
            return;
        }
        wp.setErrorType("h5-load-fail");
        log(activity.hashCode());
        if (wp.getLogRenderSender() != null) {
            wp.getLogRenderSender().doLog(true);
        }
    }

    /**
     * Leaving finishes the watch as "user-leave-page" if nothing has finished it first.
     */
    void onLeavePage(Activity activity) {
        if (activity == null) {
            return;
        }
        int activityHashCode = activity.hashCode();
        WatchEntry wp = getCurrentEntry(activityHashCode);
        if (wp == null) {
            return;
        }
        wp.setErrorType("user-leave-page");
        log(activityHashCode);
        if (wp.getLogRenderSender() != null) {
            wp.getLogRenderSender().doLog(true);
        }
    }

    /**
     * Called by TimeoutCheck after 15 s; records the exception page name along with the timeout
     * error type.
     */
    void timeout(int hashcode, String exceptionPageName) {
        WatchEntry wp = getCurrentEntry(hashcode);
        if (wp == null) {
            return;
        }
        wp.setErrorType("check-time-out");
        wp.setExceptionPage(exceptionPageName);
        log(hashcode);
        if (wp.getLogRenderSender() != null) {
            wp.getLogRenderSender().doLog(true);
        }
    }

    /**
     * Synchronized with logH5New so that two finishing paths, such as scan success and timeout,
     * cannot both deliver. The first one to pass the guards clears active, and any later call
     * returns early. Entries with no class name, a blacklisted URL or no start time are never
     * delivered.
     */
    synchronized void log(int hashcode) {
        WatchEntry wp = getCurrentEntry(hashcode);
        if (wp == null) {
            return;
        }
        if (!wp.isActive())
            return;

        if (TextUtils.isEmpty(wp.getClassName())) {
            return;
        }

        if (isBlackListUrl(wp.getUrl()) || wp.getStartTime() <= 0){
            return;
        }
        enableWatch(hashcode, false);
        wp.setActive(false);
        wp.clearTimeout();
        wp.setFinishTime(System.currentTimeMillis());

        if (handle != null) {
            handle.callback(wp);
        }
        LogUtil.i(TAG, wp.toString());
    }

    /**
     * Same guards and teardown as log, but the finish time comes from the caller instead of the
     * current clock.
     */
    synchronized public void logH5New(int hashcode, long finishTime) {
        WatchEntry wp = getCurrentEntry(hashcode);
        if (wp == null) {
            return;
        }
        if (!wp.isActive())
            return;

        if (TextUtils.isEmpty(wp.getClassName())) {
            return;
        }

        if (isBlackListUrl(wp.getUrl()) || wp.getStartTime() <= 0){
            return;
        }
        enableWatch(hashcode, false);
        wp.setActive(false);
        wp.clearTimeout();
        wp.setFinishTime(finishTime);

        if (handle != null) {
            handle.callback(wp);
        }
        LogUtil.i(TAG, wp.toString());
    }

    void recycleWatchEntry(int hashcode) {
        collector.delete(hashcode);
    }

    /**
     * Uses the same guards as log but only stores the time, leaving the watch running.
     */
    void recordDrawTime(int hashcode) {
        WatchEntry wp = getCurrentEntry(hashcode);
        if (wp == null) {
            return;
        }
        if (!wp.isActive())
            return;

        if (TextUtils.isEmpty(wp.getClassName())) {
            return;
        }

        if (isBlackListUrl(wp.getUrl()) || wp.getStartTime() <= 0){
            return;
        }

        wp.setDrawTime(System.currentTimeMillis());
    }

    void recordPostDrawTime(int hashcode) {
        WatchEntry wp = getCurrentEntry(hashcode);
        if (wp == null) {
            return;
        }
        if (!wp.isActive())
            return;

        if (TextUtils.isEmpty(wp.getClassName())) {
            return;
        }

        if (isBlackListUrl(wp.getUrl()) || wp.getStartTime() <= 0){
            return;
        }

        wp.setPostAndDrawTime(System.currentTimeMillis());
    }

    /**
     * Stores how many text and direct-show views the last scan found, under the same guards as
     * log.
     */
    void recordViewCount(int hashcode, int findTextViewsCount, int directShowViewsCount) {
        WatchEntry wp = getCurrentEntry(hashcode);
        if (wp == null) {
            return;
        }
        if (!wp.isActive())
            return;

        if (TextUtils.isEmpty(wp.getClassName())) {
            return;
        }

        if (isBlackListUrl(wp.getUrl()) || wp.getStartTime() <= 0){
            return;
        }

        wp.setViewsCount(findTextViewsCount, directShowViewsCount);
    }

    /**
     * H5 base classes are tested first, so a class that extends both an H5 and a CRN base counts
     * as H5. A class matching neither is Native.
     */
    String getPageType(Class<?> activity) {
        if (h5BaseClassSet != null) {
            for (Class clazz : h5BaseClassSet) {
                if (clazz != null && clazz.isAssignableFrom(activity)) {
                    return "H5";
                }
            }
        }

        if (crnBaseClassSet != null) {
            for (Class clazz : crnBaseClassSet) {
                if (clazz != null && clazz.isAssignableFrom(activity)) {
                    return "CRN";
                }
            }
        }
        return "Native";
    }

    /**
     * Keeps at most the first 10 characters; a null value comes back as null.
     */
    public String filter(String value) {
        if (value != null && value.length() > 10) {
            value = value.substring(0, 10);
        }

        return value;
    }

    /**
     * Matches by substring. For example, a blacklist entry "login" matches any URL containing
     * "login", and a null URL never matches.
     */
    public boolean isBlackListUrl(String url){
        if (url == null) {
            return false;
        }
        for (String blackUrlFiter:watchBlackList){
            if (blackUrlFiter!=null&&url.contains(blackUrlFiter)){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the visit key for a child; larger keys are visited first, and null opts the whole
     * parent out of the scan.
     */
    public interface ReOrderProvider {
        Integer getReOrder(ViewGroup parent, int childIndex);
    }

}
