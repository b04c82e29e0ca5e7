/*
 * Banner added on top of an activity's decor view that shows a bold title and a multi-line
 * subtitle, slides in from above, and turns touches into callbacks on its NotifyListener. A swipe
 * up opens settings and a short tap confirms; a long press or a drag restarts the manager's
 * auto-dismiss, and every touch first cancels pending dismisses. When the window loses focus while
 * the top task still belongs to this app, it asks the manager to dismiss all views. The listener
 * is cast to NotifyManager for scheduling, and clearNotifyAction stops all callbacks once a
 * dismiss starts.
 */
package com.lantalio.faceverify.permission.notify;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantalio.faceverify.R;

public class PermsNotifyView extends FrameLayout {
    private NotifyListener notifyAction;
    private TextView mainTitleView;
    private TextView subTitleView;
    public static final int UNSET = 0;
    /**
     * Parent this view is added to in show and removed from by RemoveViewRunnable.
     */
    ViewGroup decorView;
    private float touchDownX;
    private float touchDownY;
    private float deltaY;
    private float deltaX;
    private String permsId;


    public PermsNotifyView(final Context context) {
        super(context);

        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();

        View layout = LayoutInflater.from(context).inflate(R.layout.facelib_layout_notify_view, this);
        FrameLayout fl = layout.findViewById(R.id.facelib_id_fl);
        FrameLayout.LayoutParams lp = (LayoutParams) fl.getLayoutParams();
        // Pushes the banner content below the status bar.
        lp.topMargin = getStatusBarHeight(context);

        mainTitleView = layout.findViewById(R.id.facelib_id_notify_main_title);
        subTitleView = layout.findViewById(R.id.facelib_id_notify_sub_title);
        subTitleView.setMaxLines(Integer.MAX_VALUE);

        layout.findViewById(R.id.facelib_id_rl).setOnTouchListener(new OnTouchListener() {
            private long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // There is no break, so a touch down falls into the move case, which sets both
                    // deltas to zero and keeps the previous gesture's values from leaking in.
                    // Holding the view also stops any scheduled dismiss until the finger lifts.
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        if (notifyAction != null) {
                            ((NotifyManager) notifyAction).cancelScheduledDismiss();
                        }
                    case MotionEvent.ACTION_MOVE:
                        deltaY = event.getY() - touchDownY;
                        deltaX = event.getX() - touchDownX;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (notifyAction == null) return true;
                        // Swipe up needs at least 80 px of vertical travel that is upward and
                        // larger than the horizontal travel: deltaY -100 with deltaX 30 opens
                        // settings, while deltaY +100 (a swipe down) goes on to the later checks.
                        if (Math.abs(deltaY) >= 80 && -deltaY > Math.abs(deltaX)) {
                            notifyAction.onSettings(permsId);
                        } else if (System.currentTimeMillis() - downTime > 500) {
                            if (notifyAction != null) {
                                ((NotifyManager) notifyAction).scheduleDismiss(permsId);
                            }
                        } else if (Math.abs(deltaY) >= ViewConfiguration.get(context).getScaledTouchSlop()
                                || Math.abs(deltaX) >= ViewConfiguration.get(context).getScaledTouchSlop()) {
                            if (notifyAction != null) {
                                ((NotifyManager) notifyAction).scheduleDismiss(permsId);
                            }
                        } else {
                            // A short press with movement under the slop on both axes is a tap.
                            notifyAction.onConfirm(permsId);
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        super.dispatchWindowFocusChanged(hasFocus);
        // Reacts only when focus is lost and the view is still active, meaning no dismiss has
        // cleared its callback yet.
        if (notifyAction != null && !hasFocus) {
            Context context = getContext();
            //判断当前前台应用是不是本App，如果是，则全部dismiss
            try {
                // Reads only the top task through RunningTasksProxy; if that returns an empty
                // list, get(0) throws and the catch below keeps the views.
                String topApp = ((ActivityManager.RunningTaskInfo) RunningTasksProxy.getRunningTasks(
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE), 1).get(0)).topActivity.getPackageName();
                // Focus went to another app, or the top app is unknown, so the view stays.
                if (TextUtils.isEmpty(topApp) || !topApp.equals(context.getPackageName())) {
                    return;
                }
            } catch (Exception ignored) {
                return;
            }
            ((NotifyManager) notifyAction).dismissAll();
        }
    }

    public void setNotifyAction(NotifyListener notifyAction) {
        this.notifyAction = notifyAction;
    }

    public void setPermsID(String permsId) {
        this.permsId = permsId;
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }


    public void setSubTitleFormatted(String subTitle, boolean formatted) {
        if (formatted) {
            subTitleView.setText(Html.fromHtml(subTitle));
        } else {
            setSubTitle(subTitle);
        }
    }

    public void setMianTitle(String title) {
        mainTitleView.setText(title);
        mainTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setMainTitleFormatted(String mainTitle, boolean formatted) {
        if (formatted) {
            mainTitleView.setText(Html.fromHtml(mainTitle));
        } else {
            setMianTitle(mainTitle);
        }
    }

    /**
     * Called by dismissView so this view stops forwarding touches and focus changes while it is
     * being removed.
     */
    public void clearNotifyAction() {
        this.notifyAction = null;
    }

    public void show() {
        // Adds itself on top of the activity content, starts the 300 ms entry animation and then
        // reports onShow to the listener.
        decorView.addView(this);

        PointF mPnt1 = new PointF(0.25f, 0.1f);
        PointF mPnt2 = new PointF(0.25f, 1.0f);
        Object[] objectsPnt = new Object[2];
        objectsPnt[0] = mPnt1;
        objectsPnt[1] = mPnt2;

        ValueAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -500, 0);
        animator.setObjectValues(objectsPnt);
        animator.setEvaluator(new PointFEvaluator());
        animator.setDuration(300);
        animator.start();
        if (notifyAction != null) {
            notifyAction.onShow(permsId);
        }
    }

    /**
     * Reads the platform status_bar_height dimension in pixels; getIdentifier returns 0 when the
     * resource is absent, and then UNSET (0) is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = UNSET;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > UNSET) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

}
