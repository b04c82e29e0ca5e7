/*
 * Tracks the app's live activities through one set of lifecycle callbacks registered by init,
 * which must be called once with the Application before the list fills. The list keeps creation
 * order, so index 0 is the oldest and the last entry is the newest. A separate volatile field
 * remembers the last created or resumed activity. Every public query and pop method is
 * synchronized on the class, as are the create and destroy callbacks. The pop helpers finish
 * activities from the top and remove them from the list at once, then start a replacement through
 * startActivity when needed.
 */
package ctrip.common.util;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class ActivityStack {

    private static final String TAG = "ActivityStack";

    /**
     * Entries are added on create and removed on destroy. Pop helpers also remove entries
     * themselves, ahead of the destroy callback.
     */
    private static List<Activity> mActivities = new ArrayList<>();
    private static volatile Activity mCurrentVisibleActivity = null;

    public static synchronized void init(Application application) {
        // Calling init twice would register a second set of callbacks and add each activity to the
        // list twice.
        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d("onActivityCreated",activity.getClass().getSimpleName());
                synchronized (ActivityStack.class) {
                    mCurrentVisibleActivity = activity;
                    mActivities.add(activity);
                }
            }
            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                Log.d("onActivityResumed",activity.getClass().getSimpleName());
                // Only the volatile field is written here, so this callback does not take the
                // class lock.
                mCurrentVisibleActivity = activity;
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("onActivityDestroyed", activity.getClass().getSimpleName());
                synchronized (ActivityStack.class) {
                    // The visible activity is cleared only when it is the one being destroyed.
                    // When the user goes back, the lower activity is usually resumed before the
                    // upper one is destroyed, so the field keeps pointing at the lower one.
                    if (mCurrentVisibleActivity == activity) {
                        mCurrentVisibleActivity = null;
                    }
                    mActivities.remove(activity);
                }
            }
        });
    }

    /**
     * 返回所有存活的页面
     * @return 不会为null
     */
    public static synchronized List<Activity> getActivities() {
        // Returns a copy, so callers can iterate it while activities are created or destroyed.
        return new ArrayList<Activity>(mActivities);
    }

    /**
     * 获取当前可见页面，不一定是最上面的页面；也可能是null
     * @return
     */
    public static synchronized Activity getCurrentVisibleActivity() {
        if (mCurrentVisibleActivity == null) {
            return null;
        }
        return mCurrentVisibleActivity;
    }

    /**
     * 获取顶部的Activity,也就是上次调用的Activity
     * @return null | Activity
     */
    public static synchronized Activity getTopActivity() {
        if (mActivities.isEmpty())
            return null;
        // The newest still-alive activity by creation time; this can differ from the one the user
        // currently sees.
        return mActivities.get(mActivities.size() - 1);
    }

    /**
     * 返回当前可见页面的所有Fragment
     * @return 可能为空，不为null
     */
    public static synchronized List<Object> getVisibleFragmentsOfCurrentVisibleActivity() {
        List<Object> fragments = new ArrayList<Object>();
        if (mActivities.isEmpty()) {
            return fragments;
        }

        if (mCurrentVisibleActivity == null) {
            return fragments;
        }

        // support
        if (mCurrentVisibleActivity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) mCurrentVisibleActivity;
            List<androidx.fragment.app.Fragment> supportFragments = fragmentActivity.getSupportFragmentManager().getFragments();
            fragments.addAll(filterVisibleFragments(supportFragments));
        }

        // frameworks
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<android.app.Fragment> frameworksFragments = mCurrentVisibleActivity.getFragmentManager().getFragments();
            fragments.addAll(filterVisibleFragments(frameworksFragments));
        }
        if (!fragments.isEmpty()) {
            Log.d(TAG, String.format("getTopFragmentsOfTopActivity:%s", fragments.get(0).getClass().getSimpleName()));
        }
        return fragments;
    }

    private static <T> List<T> filterVisibleFragments(List<T> fragments) {
        if (fragments.isEmpty()) {
            return new ArrayList<>();
        }
        List<T> result = new ArrayList<>(fragments.size());
        for (T fragment : fragments) {
            boolean visibleCompat = fragmentIsVisibleCompat(fragment);
            if (visibleCompat) {
                result.add(fragment);
            }
        }
        return result;
    }

    private static boolean fragmentIsVisibleCompat(Object fragment) {
        if (fragment instanceof Fragment) {
            return ((Fragment) fragment).isVisible();
        } else if (fragment instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) fragment).isVisible();
        } else {
            // Objects of any other type are treated as not visible and are filtered out.
            return false;
        }
    }

    /**
     * 获取最早的Activity
     * @return null | Activity
     */
    public static synchronized Activity getBottomActivity() {
        if (mActivities.isEmpty())
            return null;
        return mActivities.get(0);
    }

    /**
     * 堆栈大小，堆栈中Activity个数
     *
     * @return
     */
    public static synchronized int size() {
        return mActivities.size();
    }

    /**
     * 栈是否为空
     * @return
     */
    public static synchronized boolean empty() {
        return mActivities.size() < 1;
    }

    /**
     * 搜索是否包含某个Activity
     * @param activityClass
     * @return
     */
    public static synchronized boolean contains(Class<?> activityClass) {
        for(Activity bufferActivity : mActivities) {
            // Only an exact class match counts; an instance of a subclass does not.
            if (bufferActivity.getClass().equals(activityClass) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭所有Activity
     */
    public static synchronized void finishAllActivities() {
        // finish does not remove entries from the list; they leave it later through
        // onActivityDestroyed.
        for (Activity activity : mActivities) {
            activity.finish();
        }
    }

    /**
     * 逐个弹出Activity,直到栈顶的Activity是给定Activity且为同类中的最后一个
     * @param activityClass
     */
    @Deprecated
    public static synchronized void popToTheLastActivity(Class<?> activityClass) {
        if (activityClass == null)
            return;
        // Example: stack [A, B, A, C] with target A. C is popped. The top A is then popped because
        // two A instances remain. B is popped next, and the single remaining A stops the loop,
        // leaving [A]. If the list empties without a stop, a new target is started from the
        // application context below.
        while (mActivities.size() >= 1) {
            Activity topActivity = ActivityStack.getTopActivity();
            if (topActivity == null) {
                return;
            }
            if (topActivity.getClass().equals(activityClass)){
                if(ActivityStack.isTheLast(topActivity.getClass()))
                    return;
            }
            finishAndRemoveActivity(topActivity);
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(FoundationContextHolder.getContext(), activityClass);
        FoundationContextHolder.getContext().startActivity(intent);
    }

    /**
     * 逐个弹出Activity,直到栈顶的Activity跟给定Activity相同
     * @param activityClass
     */
    @Deprecated
    public static synchronized void popToActivity(Class<?> activityClass) {
        if (activityClass == null)
            return;
        // Stops at the first top activity of the target class. If none is found, everything is
        // popped and a fresh target is started with FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when starting from a non-Activity context.
        while (size() >= 1) {
            Activity topActivity = ActivityStack.getTopActivity();
            if (topActivity == null ) {
                return;
            }
            if (topActivity.getClass().equals(activityClass)){
                return;
            }
            finishAndRemoveActivity(topActivity);
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(FoundationContextHolder.getContext(), activityClass);
        FoundationContextHolder.getContext().startActivity(intent);
    }

    @Deprecated
    public static synchronized void popActivityAndStart(List<Class<?>> listActivities, Class<?> targetClass, Intent targetIntent) {
        if (listActivities == null || listActivities.isEmpty()) {
            startActivity(targetClass, targetIntent);
            return;
        }
        // For each listed class present in the stack, activities are popped from the top down to
        // and including its nearest instance. Example: stack [H, L, D, P] with list [D] pops P and
        // D, and the target is then started from L. Classes not in the stack, and null entries,
        // are skipped.
        for (Class<?> tmpCls : listActivities) {
            if (tmpCls == null) {
                continue;
            }
            boolean isInStack = ActivityStack.contains(tmpCls);
            if (!isInStack) {
                continue;
            }
            while (size() >= 1) {
                Activity topActivity = ActivityStack.getTopActivity();
                if (topActivity == null ) {
                    break;
                }
                if (topActivity.getClass().equals(tmpCls)){
                    finishAndRemoveActivity(topActivity);//弹出目标Activity
                    break;
                }
                finishAndRemoveActivity(topActivity);
            }
        }
        startActivity(targetClass, targetIntent);
    }

    /**
     * Removing the entry before finish matters, because the pop loops read getTopActivity again at
     * once and would otherwise see the same activity forever. The later destroy callback then
     * finds nothing left to remove.
     */
    private static void finishAndRemoveActivity(Activity activity) {
        // 先从栈中移除activity,再执行finish
        mActivities.remove(activity);
        activity.finish();
    }

    private static void startActivity(Class<?> targetClass, Intent targetIntent) {
        // A null class or a null intent means nothing is started.
        if (targetClass == null || targetIntent == null) {
            return;
        }
        // An existing top activity serves as the context, so no new-task flag is added. Only with
        // an empty list does the intent fall back to the application context plus
        // FLAG_ACTIVITY_NEW_TASK.
        if (ActivityStack.size() >= 1 && ActivityStack.getTopActivity() != null) {
            Context context = ActivityStack.getTopActivity();
            targetIntent.setClass(context, targetClass);
            context.startActivity(targetIntent);
        } else {
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            targetIntent.setClass(FoundationContextHolder.getContext(), targetClass);
            FoundationContextHolder.getContext().startActivity(targetIntent);
        }
    }

    /**
     * 判断某个Activity是否为最后一个，假如多个Fragment对应一个Activity，可能同时有多个Activity存在于栈中。
     *如果某个页面的所有上层界面都外同一Activity，那么这个当前界面就是最后一个Activity。
     *这个方法不会修改栈。
     * @param activityClass
     * @return
     */
    @Deprecated
    protected static boolean isTheLast(Class<?> activityClass) {
        // Counts over a synchronized snapshot. Example: [A, B, A] gives a count of 2 for A, so the
        // result is false; counts of 0 or 1 give true.
        int activityCounter = 0;
        for (Activity activity:ActivityStack.getActivities()) {
            if (activity.getClass().equals(activityClass)) {
                activityCounter++;
            }
        }
        // 同类个数大于1
        if (activityCounter > 1) {
            return false;
        }

        //同类个数为0或1 都是最后
        return true;
    }

    /**
     * 从栈中移除所有界面
     */
    static synchronized void removeAllActivities() {
        // Finishes everything, then clears the list right away instead of waiting for the destroy
        // callbacks, which afterwards find nothing to remove.
        finishAllActivities();
        mActivities.clear();
    }

}
