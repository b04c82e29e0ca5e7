// Stand-in for the maker's base-business SDK interface ctrip.android.basebusiness.activity.ActivityShadow:
// the hooks CtripBaseActivity hands its lifecycle to. Every hook does nothing unless the app's shadow does.
package ctrip.android.basebusiness.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import ctrip.foundation.ubt.UBTPageInfo;

public interface ActivityShadow {
    default void setNeedRemoveCacheBean(boolean isNeedRemoveCacheBean) {}
    default UBTPageInfo getUBTPageInfo() { return null; }
    default void onCreate(CtripBaseActivity activity, Bundle savedInstanceState) {}
    default void onCreateOptionsMenu(CtripBaseActivity activity, Menu menu) {}
    default void onOptionsItemSelected(CtripBaseActivity activity, MenuItem item) {}
    default void onOptionsMenuClosed(CtripBaseActivity activity, Menu menu) {}
    default void onPrepareOptionsMenu(CtripBaseActivity activity, Menu menu) {}
    default Object supportBaseDataByType(int type) { return null; }
    default void dispatchTouchEvent(MotionEvent motionEvent) {}
    default void onWindowFocusChanged(CtripBaseActivity activity, boolean hasFocus) {}
    default void goHome(CtripBaseActivity activity, int i) {}
    default void onActivityCreated(CtripBaseActivity activity, Bundle savedInstanceState) {}
    default void onActivityDestroyed(CtripBaseActivity activity) {}
    default void onActivityPaused(CtripBaseActivity activity) {}
    default void onActivityRestart(CtripBaseActivity activity) {}
    default void onActivityResumed(CtripBaseActivity activity) {}
    default void onActivityStarted(CtripBaseActivity activity) {}
    default void onActivityStopped(CtripBaseActivity activity) {}
    default void onConfigurationChanged(CtripBaseActivity activity, Configuration newConfig) {}
    default void onFinish(CtripBaseActivity activity) {}
    default void onPause(CtripBaseActivity activity) {}
    default Bundle onSaveInstanceState(CtripBaseActivity activity, Bundle outState) { return outState; }
    default void saveUserRecord(CtripBaseActivity activity) {}
    default View onCreateView(View parent, String name, Context context, AttributeSet attrs) { return null; }
    default void onActivityResult(CtripBaseActivity activity, int requestCode, int resultCode, Intent data) {}
    default void onResume(CtripBaseActivity activity) {}
    default int getPageViewId() { return 0; }
    default ArrayList<String> getDialogFragmentTags() { return new ArrayList<>(); }
    default boolean onKeyDown(CtripBaseActivity activity, int keyCode, KeyEvent event) { return false; }
}
