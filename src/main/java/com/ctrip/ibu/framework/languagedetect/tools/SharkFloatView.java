/*
 * Singleton floating shark button drawn in a system overlay window above app screens. attach
 * checks overlay permission, measures screen and icon, picks a window type by API level and adds
 * the view at the right edge. Drags move the window through GestureListener.onScroll, and lifting
 * the finger snaps it to the nearer side, followed by a delayed slide to a position based on
 * sharkWidth. A single tap flips debug mode through setDebugEnabled, which swaps the icon and
 * either starts detection or clears highlights. layoutParams, windowManager and animator are
 * shared by all these paths and exist only once attach has run.
 */
package com.ctrip.ibu.framework.languagedetect.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import com.ctrip.ibu.framework.languagedetect.R;
import com.ctrip.ibu.framework.languagedetect.base.DetectManager;
import com.ctrip.ibu.framework.languagedetect.base.ScreenMetrics;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

public class SharkFloatView implements View.OnTouchListener {

    @SuppressLint("StaticFieldLeak")
    private static SharkFloatView INSTANCE = new SharkFloatView();

    private SharkFloatView() { }

    private FrameLayout rootView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Starting value only; attach overwrites it with the icon's measured width.
     */
    private int sharkWidth = 50;
    /**
     * Full width is rebuilt as halfScreenWidth * 2, so an odd width loses a pixel: 1081 gives 540
     * and then 1080.
     */
    private int halfScreenWidth;
    private int statusBarHeight;
    /**
     * Screen height in pixels, the lower limit for dragging.
     */
    private int screenBottom;
    private ImageView sharkImage;
    private GestureDetectorCompat gestureDetector;
    /**
     * Last started animation; drags and snaps cancel it so the running one stops writing
     * layoutParams.x.
     */
    private ValueAnimator animator;

    /**
     * Slides x from its current value to the target over 300 ms, updating the window only while it
     * is attached. If it ends without being cancelled, it picks a side by the final x against half
     * the width and chains animateToEdge.
     */
    private void animateX(int currentX, int toX) {
        animator = ValueAnimator.ofInt(currentX, toX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (int) (animation.getAnimatedValue());
                if (rootView.getParent() != null) {
                    windowManager.updateViewLayout(rootView, layoutParams);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel too, so this flag
                // keeps a cancelled slide from chaining another.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cancelled) {
                    return;
                }
                if (layoutParams.x < halfScreenWidth) {
                    animateToEdge(-1);
                } else {
                    animateToEdge(1);
                }
            }
        });
        animator.setDuration(300).start();
    }

    /**
     * API 24 and below pass without any check; API 26 asks AppOps, and 25 or 27 and up ask
     * Settings.canDrawOverlays.
     */
    private static boolean canShowOverlay(Activity activity) {
        if (activity == null) {
            return false;
        }
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion > 24) {
            if (currentapiVersion == 26) {
                return hasOverlayOp(activity);
            }
            return Settings.canDrawOverlays(activity);
        } else {
            return true;
        }
    }

    private static boolean hasOverlayOp(Activity activity) {
        AppOpsManager appOpsMgr = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts, so
        // MODE_DEFAULT is treated as denied.
        int mode = appOpsMgr.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), activity.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static SharkFloatView getInstance() { return INSTANCE; }

    /**
     * Negative orientation moves x from 0 to minus (icon width minus sharkWidth). Otherwise it
     * moves from full width minus root width to full width minus sharkWidth, so with width 1080,
     * root 200 and sharkWidth 150 it goes from 880 to 930. It starts after 2000 ms and runs 300
     * ms.
     */
    private void animateToEdge(int orientation) {
        int rootViewWidth = sharkImage.getMeasuredWidth() - sharkWidth;
        if (orientation < 0) {
            animator = ValueAnimator.ofInt(0, -rootViewWidth);
        } else {
            animator = ValueAnimator.ofInt(halfScreenWidth * 2 - rootView.getMeasuredWidth(),
                    halfScreenWidth * 2 - sharkWidth);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (int) (animation.getAnimatedValue());
                if (rootView.getParent() != null) {
                    windowManager.updateViewLayout(rootView, layoutParams);
                }
            }
        });
        animator.setStartDelay(2000);
        animator.setDuration(300).start();
    }

    private static boolean isMiui() {
        // MIUI is recognised only by this system property being non-empty.
        return !TextUtils.isEmpty(DeviceUtil.getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Left half goes to x 0, otherwise flush right: with width 1080 and icon width 150, x 700 is
     * at least 540 and so heads to 930.
     */
    private void snapToEdge(int currentX) {
        if (animator != null) {
            animator.cancel();
        }
        if (currentX < halfScreenWidth) {
            animateX(currentX, 0);
        } else {
            int toX = halfScreenWidth * 2 - sharkImage.getMeasuredWidth();
            animateX(currentX, toX);
        }
    }

    /**
     * Centres the icon under the finger. Points within half an icon height of the status bar or
     * the screen bottom are ignored and the window stays where it is. With status bar 60 and icon
     * 150 by 150, a finger at (500, 400) gives x 425 and y 400 - 75 - 60 = 265.
     */
    private void moveShark(int x, int y) {
        if (animator != null) {
            animator.cancel();
        }
        if (y >= statusBarHeight + sharkImage.getMeasuredHeight() / 2
                && y <= (screenBottom - sharkImage.getMeasuredHeight() / 2)) {
            layoutParams.x = x - sharkImage.getMeasuredWidth() / 2;
            layoutParams.y = y - sharkImage.getMeasuredHeight() / 2 - statusBarHeight;
            // The update is posted to the icon's queue and skipped if the window was removed in
            // between.
            sharkImage.post(new Runnable() {
                @Override
                public void run() {
                    if (rootView.getParent() != null) {
                        windowManager.updateViewLayout(rootView, layoutParams);
                    }
                }
            });

        }
    }

    /**
     * The shared flag is written first. The icon changes only once a view exists, and enabling
     * starts detection on the current activity, which leads into DebugResultCallback.
     */
    public void setDebugEnabled(boolean debugEnabled) {
        DebugOverlayManager.getInstance().debugEnabled = debugEnabled;
        if (debugEnabled) {
            if (rootView != null) {
                sharkImage.setImageResource(R.drawable.localization_shark_red);
            }
            DetectManager.getInstance().detectInDebug(FoundationContextHolder.getCurrentActivity());
        } else {
            if (rootView != null) {
                sharkImage.setImageResource(R.drawable.localization_shark);
            }
            DebugOverlayManager.getInstance().clearHighlights();
        }
    }

    /**
     * Returns without doing anything when already attached, when there is no activity or when
     * overlay permission is missing; no permission request is made.
     */
    public void attach(Activity activity) {
        if (isAttached()) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (! canShowOverlay(activity)) {
            return;
        }
        halfScreenWidth = ScreenMetrics.getScreenSize(activity).x / 2;
        statusBarHeight = ScreenMetrics.getStatusBarHeight(activity);
        screenBottom = ScreenMetrics.getScreenSize(activity).y;
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Overlay window type depends on API level; API 24 on MIUI falls back to TYPE_PHONE
        int currentapiVersion = Build.VERSION.SDK_INT;
        // API 25 also falls to TYPE_PHONE, and API 23 and below always use TYPE_TOAST.
        if (currentapiVersion >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (currentapiVersion <= 24 && (currentapiVersion != 24 || !isMiui())) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.gravity = Gravity.TOP|Gravity.START;
        layoutParams.format = PixelFormat.TRANSLUCENT; //设置透明背景
        // Not focusable, so keys and back go to the app beneath; no-limits lets the window sit
        // partly off screen at negative x.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootView = (FrameLayout) LayoutInflater.from(activity.getApplicationContext()).
                inflate(R.layout.window_muilti_language, null);
        if (rootView.getParent() != null) {
            windowManager.removeView(rootView);
        }
        sharkImage = rootView.findViewById(R.id.iv_shark_edit);
        // measure(0, 0) uses unspecified specs, giving the icon's natural size before layout,
        // which sharkWidth and the starting x need.
        sharkImage.measure(0, 0);
        int sharkImageWidth = sharkImage.getMeasuredWidth();
        sharkWidth = sharkImageWidth;
        // Starts flush right, 75 dp above the bottom of the screen height.
        layoutParams.x = halfScreenWidth * 2 - sharkImageWidth;
        layoutParams.y = ScreenMetrics.getScreenHeight(activity) - ScreenMetrics.dp2px(activity, 75f);
        gestureDetector = new GestureDetectorCompat(activity.getApplicationContext(), new GestureListener());
        // Touches are taken on the icon, not on the root frame.
        sharkImage.setOnTouchListener(this);
        sharkImage.setClickable(true);
        windowManager.addView(rootView, layoutParams);
    }

    /**
     * Turning debug off first clears highlights and the debug dialog. The fields are kept, so
     * isAttached turns false and a later attach rebuilds the window.
     */
    public void detach() {
        setDebugEnabled(false);
        if (rootView != null && windowManager != null && rootView.getParent() != null) {
            windowManager.removeView(rootView);
        }
    }

    /**
     * Keeps the window attached and only makes it GONE; show reverses this.
     */
    public void hide() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A finger lift snaps to an edge after every gesture, taps included; every event, this one
        // too, then goes to the gesture detector.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            snapToEdge(layoutParams.x);
        }
        return gestureDetector.onTouchEvent(event);
    }

    public boolean isAttached() {
        return rootView != null && rootView.getParent() != null;
    }

    public boolean isHidden() {
        return rootView == null || rootView.getVisibility() == View.GONE;
    }

    public void show() {
        if (rootView == null) {
            return;
        }
        // Showing always resets debug mode to off, which also clears highlights.
        rootView.setVisibility(View.VISIBLE);
        setDebugEnabled(false);
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {}

        /**
         * Returning false lets the down event fall through to the view's own handling;
         * setClickable(true) keeps the rest of the gesture arriving.
         */
        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(
                MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Uses the finger's raw screen position, not the scroll distances, so the icon follows
            // the finger directly.
            int x = (int) e2.getRawX();
            int y = (int) e2.getRawY();
            moveShark(x, y);
            return true;
        }

        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent e) {
            // Flips the shared flag held by DebugOverlayManager.
            setDebugEnabled(! DebugOverlayManager.getInstance().debugEnabled);
            return true;
        }
    }
}
