// Stand-in for the maker's ctrip.voip.uikit.floatview.FloatViewController (not in the first commit), written by this project.
package ctrip.voip.uikit.floatview;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import app.ui.DisplayUtil;
import ctrip.voip.callkit.util.ApplicationUtil;

/**
 * Places the VoIP float views (the small dialing window, the incoming-call banner) over the
 * current activity's content, and shows, hides or removes them.
 */
public class FloatViewController implements ApplicationUtil.ForegroundListener {
    private static final FloatViewController INSTANCE = new FloatViewController();

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private View dialingFloat;
    private View receiveFloat;

    public static FloatViewController getInstance() {
        return INSTANCE;
    }

    public void attachActivity(Activity a) {
        activity = new WeakReference<>(a);
    }

    private boolean add(View v, int gravity) {
        Activity a = activity.get();
        if (a == null || a.isFinishing()) { // a page that resumed and is now left: the page on top
            a = app.ui.SystemHelper.getTopActivity();
        }
        if (a == null || v == null || a.isFinishing()) {
            return false;
        }
        ViewGroup content = a.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        detach(v);
        ApplicationUtil.registerListener(this); // the windows come along to the page that resumes
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        if (gravity == Gravity.TOP) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else { // the dialing window: its 78 dp box, 10 dp from the side and 140 dp from the bottom, as on the window manager, so the page takes the fingers beside it
            DisplayMetrics dm = a.getResources().getDisplayMetrics();
            lp.width = lp.height = DisplayUtil.dpToPx(dm, 78.0F);
            lp.setMarginEnd(DisplayUtil.dpToPx(dm, 10.0F));
            lp.bottomMargin = DisplayUtil.dpToPx(dm, 140.0F);
        }
        content.addView(v, lp);
        v.setVisibility(View.VISIBLE);
        return true;
    }

    private static void detach(View v) {
        if (v == null) {
            return;
        }
        ViewParent p = v.getParent();
        if (p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(v);
        }
    }

    /** The small window of an ongoing call, at the right edge. */
    public boolean addDialingFloat(View v) {
        detach(dialingFloat);
        dialingFloat = v;
        return add(v, Gravity.END | Gravity.BOTTOM);
    }

    /** The incoming-call banner, at the top; replace says whether an earlier banner is dropped. */
    public boolean addReceiveFloat(View v, boolean replace) {
        if (receiveFloat != null && receiveFloat != v) {
            if (!replace) {
                return false;
            }
            detach(receiveFloat);
        }
        receiveFloat = v;
        return add(v, Gravity.TOP);
    }

    public void show() {
        setVisible(receiveFloat, true);
        setVisible(dialingFloat, true);
    }

    public void hide() {
        setVisible(receiveFloat, false);
        hideFloat(); // removed, so that the call's next startCall (a Hide on the ringing page) adds it again
    }

    private static void setVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Removes the dialing window. */
    public void hideFloat() {
        detach(dialingFloat);
        dialingFloat = null;
    }

    /** The full dialing page is back: its small window goes. */
    public void onResume() {
        hideFloat();
    }

    /** The page that resumes takes the windows, each shown or hidden as it was. */
    @Override
    public void onActivityResumed(Activity a) {
        attachActivity(a);
        for (View v : new View[]{receiveFloat, dialingFloat}) {
            if (v != null) {
                int shown = v.getVisibility();
                add(v, v == receiveFloat ? Gravity.TOP : Gravity.END | Gravity.BOTTOM);
                v.setVisibility(shown);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onEnterForeground(Activity a) {
    }

    @Override
    public void onEnterBackground(Activity a) {
    }

    public void hideAll() {
        detach(dialingFloat);
        detach(receiveFloat);
        dialingFloat = null;
        receiveFloat = null;
    }
}
