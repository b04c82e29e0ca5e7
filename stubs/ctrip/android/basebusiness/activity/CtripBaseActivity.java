// Stand-in for the maker's SDK class ctrip.android.basebusiness.activity.CtripBaseActivity: the SDK's
// AppCompatActivity base with a page code. Each page makes one instance of the class given to
// setActivityShadowClz and hands it its creation, start, resume, pause, activity results and key-downs
// (the framework handles a key the shadow answers false to). A back key the window dispatches takes the
// framework's way (tracked on its key-down, onBackPressed on its key-up); a page's own onKeyDown call
// (also one made by a click inside the dispatch of another key, such as Enter on a title back) goes to the shadow.
package ctrip.android.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Map;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;

public class CtripBaseActivity extends AppCompatActivity {
    private static Class<?> activityShadowClz;

    /** The page code of this screen, for logs. */
    public String PageCode;

    /** Whether a swipe from the edge may close this page (the stand-in keeps the flag only). */
    public boolean isSlideSwitch = true;

    private boolean ignoreDefaultAnim;

    private ActivityShadow shadow;

    private boolean disableScreenshotFeedback;

    private final ArrayList<String> dialogFragmentTags = new ArrayList<>();

    private KeyEvent windowKey;

    public static void setActivityShadowClz(Class<?> clz) {
        activityShadowClz = clz;
    }

    public static Class<?> getActivityShadowClz() {
        return activityShadowClz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            shadow = activityShadowClz == null ? null : (ActivityShadow) activityShadowClz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (shadow != null) {
            shadow.onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (shadow != null) {
            shadow.onActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CtripStatusBarUtil.onActivityResumed(this);
        if (shadow != null) {
            shadow.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shadow != null) {
            shadow.onPause(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shadow != null) {
            shadow.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        windowKey = event;
        try {
            return super.dispatchKeyEvent(event);
        } finally {
            windowKey = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!(event != null && event == windowKey && keyCode == KeyEvent.KEYCODE_BACK) && shadow != null && shadow.onKeyDown(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getPageCode() {
        return PageCode;
    }

    public Map<String, Object> getPageCodeData() {
        return null;
    }

    public void finishCurrentActivity() {
        finish();
    }

    /** Tags of the dialog fragments this page has shown. */
    public ArrayList<String> getDialogFragmentTags() {
        return dialogFragmentTags;
    }

    /** When set, taking a screenshot of this page offers no feedback prompt. */
    public void setDisableScreenshotFeedback(boolean disable) {
        disableScreenshotFeedback = disable;
    }

    /** When set, this page opens and closes other pages without the default transition. */
    public void ignoreDefaultAnim(boolean ignore) {
        ignoreDefaultAnim = ignore;
    }

    @Override
    public void finish() {
        super.finish();
        if (ignoreDefaultAnim) {
            overridePendingTransition(0, 0);
        }
    }
}
