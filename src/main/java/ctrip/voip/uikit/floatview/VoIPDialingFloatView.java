/*
 * A draggable call-status bubble shown as an overlay window over other apps. getFloatView hands
 * out one shared instance, built on the application context. addToWindow attaches that instance
 * with parameters from getWindowParams, and dismissFromWindow removes it. onTouchEvent moves the
 * overlay, or the view's translation when not attached, and treats a short press as a click on the
 * stored listener. updateCallingStatusText and updateWaitingStatus set the label and switch the
 * icon and colour style between calling and waiting.
 */
package ctrip.voip.uikit.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.plugin.AppContextHolder;
import ctrip.voip.uikit.plugin.VoipCallEngine;

import app.ui.DisplayUtil;
import app.ui.StringResolver2;
import app.ui.SystemHelper;

import analytics.AnalyticsHub;

import callkit.api.DialingPresenter;

/**
 * Dialing FloatView, 拨打后的状态浮标
 */
public class VoIPDialingFloatView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance returned by getFloatView; addToWindow, dismissFromWindow and drag updates
     * all act on this object rather than on this.
     */
    private static VoIPDialingFloatView instance;
    private ImageView dialingIcon;
    private ImageView answerIcon;
    private TextView callStatusText;
    /**
     * Field initializers run after super(context) and before the constructor body, so this is set
     * before initViews calls updateWaitingStyle.
     */
    private Context appContext = getContext().getApplicationContext();
    /**
     * Null until addToWindow runs; dismissFromWindow checks it before removing the view.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * Chooses whether a drag moves the window parameters or the view's translation; set by
     * addToWindow and cleared by dismissFromWindow.
     */
    private boolean attachedToWindow = false;
    /**
     * Raw screen coordinates at ACTION_DOWN; each ACTION_MOVE measures its offset from here, not
     * from the previous move.
     */
    private int downRawX;
    private int downRawY;
    /**
     * Straight-line distance of the latest move from the press point, compared with a 3dp
     * threshold on ACTION_UP to tell a tap from a drag.
     */
    private int moveDistance;
    /**
     * Kept here instead of being passed to View, because onTouchEvent consumes every event and
     * calls it itself.
     */
    private View.OnClickListener clickListener;
    /**
     * Position at ACTION_DOWN: window x/y when attached, otherwise the translation.
     */
    int startX;
    int startY;

    public VoIPDialingFloatView(Context context) {
        super(context);
        initViews();
    }

    public VoIPDialingFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43454, new Class[0]).isSupported) {
            return;
        }
        View root = View.inflate(getContext(), R.layout.uikit_dialing_float_view, this);
        callStatusText = root.findViewById(R.id.tv_float_view_call_status);
        dialingIcon = root.findViewById(R.id.im_dialing_float_view);
        answerIcon = root.findViewById(R.id.im_dialing_float_view_answer_icon);
        // Starts in the waiting style, so a new bubble shows the idle icon and colours until
        // updateCallingStatusText is called.
        updateWaitingStyle();
        initAccessibility();
    }

    private void initAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43455, new Class[0]).isSupported) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(dialingIcon, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43464,
                        new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                    return;
                }
                // The description is set before super builds the node info so the node picks it
                // up; the class name is then overridden so accessibility services announce the
                // icon as a button.
                host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_phoning, getContext().getString(R.string.uikit_voip_eaa_voice_phoning)));
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
                info.setHintText(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_operation, getContext().getString(R.string.uikit_voip_eaa_voice_button_operation)));
            }
        });
    }

    private void updateCallingStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43457, new Class[0]).isSupported) {
            return;
        }
        if (SystemHelper.isTripApp()) {
            // While the engine reports muted, a separate icon and colour are used in place of the
            // normal calling ones; both branches set the same background.
            if (VoipCallEngine.getInstance().isMuted()) {
                answerIcon.setImageResource(R.drawable.uikit_trip_float_view_icon_calling_poor_network);
                callStatusText.setTextColor(getResources().getColor(R.color.uikit_trip_network_poor_icon));
            } else {
                answerIcon.setImageResource(R.drawable.uikit_trip_float_view_icon_calling);
                callStatusText.setTextColor(getResources().getColor(R.color.uikit_float_view_trip_calling_color));
            }
            dialingIcon.setBackground(appContext.getResources().getDrawable(R.drawable.uikit_trip_voip_float_view_background));
        } else {
            if (VoipCallEngine.getInstance().isMuted()) {
                answerIcon.setImageResource(R.drawable.uikit_ctrip_float_view_icon_poor_network);
                callStatusText.setTextColor(getResources().getColor(R.color.uikit_ctrip_network_poor_icon));
            } else {
                answerIcon.setImageResource(R.drawable.uikit_ctrip_float_view_icon_calling);
                callStatusText.setTextColor(getResources().getColor(R.color.uikit_float_view_ctrip_calling_color));
            }
            dialingIcon.setBackground(appContext.getResources().getDrawable(R.drawable.uikit_ctrip_voip_float_view_background));
        }
    }

    private void updateWaitingStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43456, new Class[0]).isSupported) {
            return;
        }
        if (SystemHelper.isTripApp()) {
            answerIcon.setImageResource(R.drawable.uikit_trip_float_view_icon);
            callStatusText.setTextColor(getResources().getColor(R.color.uikit_float_view_trip_waiting_color));
            dialingIcon.setBackground(appContext.getResources().getDrawable(R.drawable.uikit_trip_voip_float_view_background));
        } else {
            answerIcon.setImageResource(R.drawable.uikit_ctrip_float_view_icon);
            callStatusText.setTextColor(getResources().getColor(R.color.uikit_float_view_normal_color));
            dialingIcon.setBackground(appContext.getResources().getDrawable(R.drawable.uikit_ctrip_voip_float_view_background));
        }
    }

    /**
     * 获取浮标视图
     *
     * @param context context
     * @return floatView
     */
    public static VoIPDialingFloatView getFloatView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 43453,
                new Class[]{Context.class});
        if (result.isSupported) {
            return (VoIPDialingFloatView) result.result;
        }
        // Built lazily on the application context, so the view never holds an activity; later
        // calls return the same object whatever context they pass.
        if (instance == null) {
            instance = new VoIPDialingFloatView(context.getApplicationContext());
        }
        return instance;
    }

    private WindowManager.LayoutParams getWindowParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43459, new Class[0]);
        if (result.isSupported) {
            return (WindowManager.LayoutParams) result.result;
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // Android O and later require TYPE_APPLICATION_OVERLAY for overlays; earlier releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // Not focusable and not touch-modal, so the key focus and touches outside the 78dp square
        // still go to whatever is beneath the bubble.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = DisplayUtil.dpToPx(getResources().getDisplayMetrics(), 78.0F);
        params.height = DisplayUtil.dpToPx(getResources().getDisplayMetrics(), 78.0F);

        // Anchored to the bottom corner on the trailing side; with this gravity, x counts inward
        // from that side edge and y upward from the bottom.
        if (SystemHelper.isRtlLayout()) {
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else {
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        }

        // Starting offset: 10dp from the side edge and 140dp above the bottom edge.
        params.x = DisplayUtil.dpToPx(AppContextHolder.appContext.getResources().getDisplayMetrics(), 10.0F);
        params.y = DisplayUtil.dpToPx(AppContextHolder.appContext.getResources().getDisplayMetrics(), 140.0F);
        return params;
    }

    public void addToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43458, new Class[0]).isSupported) {
            return;
        }
        // Builds fresh parameters on each call, so re-adding puts the bubble back at its default
        // position.
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        windowParams = getWindowParams();
        // Adds the shared instance, which is null until getFloatView has run.
        windowManager.addView(instance, windowParams);
        attachedToWindow = true;
    }

    public void dismissFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43460, new Class[0]).isSupported) {
            return;
        }
        if (windowManager != null && instance != null) {
            // removeView throws if the view is not attached; the exception is caught and printed,
            // and the flag is cleared either way.
            try {
                windowManager.removeView(instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attachedToWindow = false;
        }
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 43463,
                new Class[]{MotionEvent.class});
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()) {
            // 按动图标
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                if (attachedToWindow) {
                    // windowParams is only set by addToWindow, which also sets attachedToWindow,
                    // so this read does not see a null.
                    startX = windowParams.x;
                    startY = windowParams.y;
                } else {
                    startX = (int) getTranslationX();
                    startY = (int) getTranslationY();
                }
                moveDistance = 0;
                break;
            // 移动图标
            case MotionEvent.ACTION_MOVE:
                int currentRawX = (int) event.getRawX();
                int currentRawY = (int) event.getRawY();
                int dx = currentRawX - downRawX;
                int dy = currentRawY - downRawY;

                // Euclidean distance: dx=3, dy=4 gives 5 pixels.
                moveDistance = (int) Math.sqrt(Math.pow(Math.abs(dx), 2) + Math.pow(Math.abs(dy), 2));

                if (attachedToWindow) {
                    if (SystemHelper.isRtlLayout()) {
                        // With right gravity, x grows leftward, so a drag right of 20px turns x=30
                        // into 10; with left gravity (RTL) x grows rightward and dx is added. y
                        // grows upward from the bottom, so dy is always subtracted.
                        windowParams.x = startX + dx;
                    } else {
                        windowParams.x = startX - dx;
                    }
                    windowParams.y = startY - dy;
                    windowManager.updateViewLayout(instance, windowParams);
                } else {
                    // Not in a window, translation follows screen direction, so both deltas are
                    // added.
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                break;
            // 抬起
            case MotionEvent.ACTION_UP:
                // Only taps that moved under 3dp fire the listener, and the dialing presenter
                // event is tracked only when a listener exists.
                if (moveDistance < DisplayUtil.dpToPx(getResources().getDisplayMetrics(), 3.0F)) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                        DialingPresenter presenter = AnalyticsHub.getTracker().getDialingPresenter();
                        if (null != presenter) {
                            presenter.trackEvent("dialingFloat", "show_dialing_view", "");
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Resets the distance so a cancelled gesture leaves no drag state behind.
                moveDistance = 0;
                break;
        }
        // Consumes every event, including unhandled actions, so the base View click handling never
        // runs.
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

    public void updateCallingStatusText(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 43461, new Class[]{String.class}).isSupported) {
            return;
        }
        if (callStatusText != null) {
            callStatusText.setText(content);
        }
        // The calling style is reapplied on every text update, so the muted icon follows the
        // engine's current state each time.
        updateCallingStyle();
    }

    public void updateWaitingStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43462, new Class[0]).isSupported) {
            return;
        }
        if (callStatusText != null) {
            callStatusText.setText("...");
        }
        // Resets both label and style to the waiting look that initViews starts with.
        updateWaitingStyle();
    }

}
