/*
 * Shows an incoming-call notification as a floating view. The view sits either inside a parent
 * ViewGroup or in its own overlay window added through WindowManager. A static factory keeps one
 * current instance; it detaches the previous one before building a new one from the application
 * context. Construction inflates a root container, enters the compact scene and binds buttons,
 * title, subtitle and avatar from the call engine's float info, and expandToDetail animates to the
 * detail scene and binds again. Taps on the buttons or container go to one ActionListener, and
 * dragging moves the window coordinates when attached or the translation otherwise.
 */
package ctrip.voip.uikit.floatview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.ui.component.CircleImageView;

import app.ui.SystemHelper;
import app.ui.StringResolver2;
import app.ui.DisplayUtil;
import app.image.callback.ImageLoadRequester;
import app.image.callback.ImageLoadCallback;
import model.CallInfo;
import analytics.AnalyticsHub;
import callkit.api.DialingPresenter;

/**
 * @Package: ctrip.voip.uikit.floatview
 * @Description: 来电通知浮窗
 */
public class VoIPRecieveNotificationFloatView extends RelativeLayout implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns early, or returns the proxy's result, without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActionListener actionListener;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView hangupButton;
    private ImageView answerButton;
    private CircleImageView avatarView;
    private LinearLayout container;
    private Scene normalScene;
    private Scene detailScene;
    private Transition sceneTransition;
    /**
     * True while the compact scene is bound and false after bindViews runs for the detail scene;
     * expandToDetail acts only while it is true, so a second expansion does nothing.
     */
    private boolean collapsed = true;

    private Context appContext;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * Set true by addToWindow once WindowManager.addView succeeds and false by dismissFromWindow;
     * onTouchEvent reads it to choose between moving windowParams and changing view translation.
     */
    private boolean attached = false;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN, the reference for every later move
     * delta in the same gesture.
     */
    private int touchStartX;
    private int touchStartY;
    /**
     * Straight-line drag length in pixels since ACTION_DOWN; ACTION_UP compares it with a small
     * threshold to tell a tap from a drag.
     */
    private int moveDistance;
    /**
     * Position of the view when the gesture began: window x/y when attached, translation
     * otherwise. Each move adds the finger delta to these.
     */
    int viewStartX;
    int viewStartY;

    /**
     * Guards replacement of the shared instance in getFloatView so two callers cannot detach and
     * create views at the same time.
     */
    private static final Object sLock = new Object();
    private static VoIPRecieveNotificationFloatView instance;

    public VoIPRecieveNotificationFloatView(Context context) {
        super(context);
        // The application context is kept for WindowManager lookups, so they do not depend on the
        // context that created the view.
        appContext = getContext().getApplicationContext();
        init();
    }

    public VoIPRecieveNotificationFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = getContext().getApplicationContext();
        init();
    }

    /**
     * Receives the three tap targets routed through onClick. No callback runs while no listener is
     * set.
     */
    public interface ActionListener {
        void onHangup();

        void onAnswer();

        void onContainerClick(VoIPRecieveNotificationFloatView view);
    }

    /**
     * Looks up child views under the given scene root, because each scene change inflates fresh
     * copies and the old references no longer point at what is on screen. It must run after the
     * scene is entered. The collapsed flag picks the small icon variants, e.g. collapsed=true in
     * the else branch gives the two *_small drawables, and false gives the full-size ones.
     */
    private void bindViews(View parent, boolean collapsed) {
        if (PatchProxy.proxy(new Object[]{parent, new Byte(collapsed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 43489, new Class[]{View.class, Boolean.TYPE}).isSupported) {
            return;
        }

        this.collapsed = collapsed;
        avatarView = parent.findViewById(R.id.voip_incoming_float_avatar);
        titleView = parent.findViewById(R.id.voip_incoming_float_title);
        subtitleView = parent.findViewById(R.id.voip_incoming_float_subtitle);
        hangupButton = parent.findViewById(R.id.voip_incoming_float_hangup);
        answerButton = parent.findViewById(R.id.voip_incoming_float_anwser);
        if (SystemHelper.isTripApp()) {
            int hangupRes = collapsed ? R.drawable.uikit_trip_voip_hangup_new_samll
                    : R.drawable.uikit_trip_voip_hangup_new;
            int answerRes = collapsed ? R.drawable.uikit_trip_voip_answer_small
                    : R.drawable.uikit_trip_voip_answer;
            hangupButton.setImageResource(hangupRes);
            hangupButton.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_hangup_background));
            answerButton.setImageResource(answerRes);
            answerButton.setBackground(getResources().getDrawable(R.drawable.uikit_trip_voip_answer_background));
        } else {
            int hangupRes = collapsed ? R.drawable.uikit_ctrip_voip_hangup_new_small
                    : R.drawable.uikit_ctrip_voip_hangup_new;
            int answerRes = collapsed ? R.drawable.uikit_ctrip_voip_answer_small
                    : R.drawable.uikit_ctrip_voip_answer;
            hangupButton.setImageResource(hangupRes);
            hangupButton.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_hangup_background));
            answerButton.setImageResource(answerRes);
            answerButton.setBackground(getResources().getDrawable(R.drawable.uikit_ctrip_voip_answer_background));
        }
        // The detail text view may be absent from a scene layout; the null check lets one binder
        // serve both scenes.
        TextView detailTextView = parent.findViewById(R.id.voip_incoming_float_detail);
        if (detailTextView != null) {
            detailTextView.setText(StringResolver2.resolve(R.string.uikit_key_voip_record_notes_man, getContext().getString(R.string.uikit_voip_record_notes_man)));
        }
        // Runs after the title, subtitle and avatar lookups, so the content lands in the views of
        // the scene now shown.
        updateContent();
        container = parent.findViewById(R.id.voip_incoming_float_container);
        // Listeners are attached again on every bind because the scene change replaced the views
        // that held the old ones; all three route to onClick.
        parent.findViewById(R.id.voip_incoming_float_anwser).setOnClickListener(this);
        parent.findViewById(R.id.voip_incoming_float_hangup).setOnClickListener(this);
        container.setOnClickListener(this);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43487, new Class[0]).isSupported) {
            return;
        }

        // Inflates into this view itself; root_view is the container that both scenes swap their
        // layouts into.
        View root = inflate(getContext(), R.layout.uikit_recieve_notification, this);
        ViewGroup rootContainer = root.findViewById(R.id.root_view);
        normalScene = Scene.getSceneForLayout(rootContainer, R.layout.uikit_recieve_notification_normal, getContext());
        detailScene = Scene.getSceneForLayout(rootContainer, R.layout.uikit_recieve_notification_detail, getContext());
        sceneTransition = TransitionInflater.from(getContext()).inflateTransition(R.transition.uikit_recieve_float);
        // The compact scene must be entered before bindViews, or the lookups would find no buttons
        // in the container.
        normalScene.enter();
        if (SystemHelper.isRtlLayout()) {
            root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // setupAccessibility follows this bind because it needs hangupButton, answerButton and
        // container to be non-null.
        bindViews(rootContainer, true);
        setupAccessibility();
    }

    /**
     * Fills title, subtitle and avatar from the engine's current float info, with fallbacks for
     * each when the info is null or a field is empty.
     */
    private void updateContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43491, new Class[0]).isSupported) {
            return;
        }

        String titleStr;
        String uri = "";
        CallInfo floatInfo = VoipCallEngine.getInstance().getFloatInfo();
        // An empty or missing display name falls back to a fixed title chosen by the isTripApp
        // branch.
        titleStr = floatInfo != null ? floatInfo.getDisplayName() : "";
        if (TextUtils.isEmpty(titleStr)) {
            if (SystemHelper.isTripApp()) {
                titleStr = "Voyage.example";
            } else {
                titleStr = "远航出游";
            }
        }
        String subTitle = floatInfo != null ? floatInfo.getSubtitle() : "";
        // Appends an ellipsis to the subtitle, e.g. "Calling" becomes "Calling..."; an empty
        // subtitle uses the localized invite title instead, resolved through StringResolver2 with
        // the bundled string as default.
        String subTitleStr = String.format("%s...", TextUtils.isEmpty(subTitle) ?
                StringResolver2.resolve(R.string.uikit_key_voip_incall_invite_title, getContext().getString(R.string.uikit_incall_invite_title)) :
                subTitle);
        int avatarId;
        if (SystemHelper.isTripApp()) {
            avatarId = R.drawable.uikit_trip_voip_avatar;
        } else {
            avatarId = R.drawable.uikit_ctrip_voip_avatar;
        }
        if (floatInfo != null) {
            // -1 means the info carries no avatar resource, so the per-app default stays.
            if (floatInfo.getAvatarResId() != -1) {
                avatarId = floatInfo.getAvatarResId();
            }
            uri = floatInfo.getAvatarUrl();
        }
        if (titleView != null) {
            titleView.setText(titleStr);
        }
        if (subtitleView != null) {
            subtitleView.setText(subTitleStr);
        }
        if (avatarView != null) {
            ImageLoadRequester loader = SystemHelper.getImageLoader();
            // An effectively final copy of avatarId, because the anonymous callback below cannot
            // capture avatarId, which is reassigned above.
            int avtarId = avatarId;
            if (!TextUtils.isEmpty(uri)) {
                if (uri.startsWith("drawable://")) {
                    try {
                        avatarView.setBackgroundResource(Integer.parseInt(uri.substring("drawable://".length())));
                    } catch (Exception ex) {
                        avatarView.setImageResource(avatarId);
                        ex.printStackTrace();
                    }
                } else if (loader != null && uri.startsWith("http")) {
                    // The callback may arrive after this method returns; it reads the avatarView
                    // field when it runs, so it writes to whichever avatar view is bound at that
                    // moment.
                    loader.loadImage(uri, new ImageLoadCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadSuccess(Bitmap bitmap) {
                            if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 43501, new Class[]{Bitmap.class}).isSupported) {
                                return;
                            }
                            avatarView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadError(String imageUrl) {
                            if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 43502, new Class[]{String.class}).isSupported) {
                                return;
                            }
                            avatarView.setImageResource(avtarId);
                        }
                    });
                } else {
                    avatarView.setImageResource(avatarId);
                }
            } else {
                avatarView.setImageResource(avatarId);
            }
        }
    }

    /**
     * Sets the spoken labels for the two buttons and the container when their accessibility node
     * info is built. Each label is resolved through StringResolver2, with the bundled string as
     * default. The description is set before super is called so the node info built by super picks
     * it up.
     */
    private void setupAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43488, new Class[0]).isSupported) {
            return;
        }

        ViewCompat.setAccessibilityDelegate(hangupButton, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43498, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                    return;
                }
                host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_phone_hangup, getContext().getString(R.string.uikit_voip_eaa_voice_phone_hangup)));
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
        });
        ViewCompat.setAccessibilityDelegate(answerButton, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43499, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                    return;
                }
                host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_button_listen, getContext().getString(R.string.uikit_voip_eaa_voice_button_listen)));
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
        });
        ViewCompat.setAccessibilityDelegate(container, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 43500, new Class[]{View.class, AccessibilityNodeInfoCompat.class}).isSupported) {
                    return;
                }
                host.setContentDescription(StringResolver2.resolve(R.string.uikit_key_voip_eaa_voice_call_notice, getContext().getString(R.string.uikit_voip_eaa_voice_call_notice)));
                super.onInitializeAccessibilityNodeInfo(host, info);
            }
        });
    }

    /**
     * Always returns a new view built on the application context, replacing the shared instance; a
     * listener set on the previous instance does not carry over. A previous instance still in a
     * layout is removed from its ViewGroup parent. One whose parent is not a ViewGroup, as with a
     * window root, is removed through dismissFromWindow instead.
     */
    public static VoIPRecieveNotificationFloatView getFloatView(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 43486, new Class[]{Context.class});
        if (proxyResult.isSupported) {
            return (VoIPRecieveNotificationFloatView) proxyResult.result;
        } else {
            synchronized (sLock) {
                if (instance != null && instance.getParent() != null) {
                    ViewParent parent = instance.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(instance);
                    } else {
                        instance.dismissFromWindow();
                    }
                }
                instance = new VoIPRecieveNotificationFloatView(context.getApplicationContext());
                return instance;
            }
        }
    }

    /**
     * Dispatches by view id to the matching listener callback; a click from any other view, or
     * with no listener set, is ignored.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43496, new Class[]{View.class}).isSupported) {
            return;
        }

        int id = view.getId();
        if (id == R.id.voip_incoming_float_hangup) {
            if (actionListener != null) {
                actionListener.onHangup();
            }
        } else if (id == R.id.voip_incoming_float_anwser) {
            if (actionListener != null) {
                actionListener.onAnswer();
            }
        } else if (id == R.id.voip_incoming_float_container) {
            if (actionListener != null) {
                actionListener.onContainerClick(this);
            }
        }
    }

    public void setOnActionListener(ActionListener listener) {
        actionListener = listener;
    }

    /**
     * Builds fresh overlay parameters on every call. From API 26 the window type must be
     * TYPE_APPLICATION_OVERLAY, while earlier releases use TYPE_PHONE. The view spans the full
     * display width with wrapped height. Top-left gravity makes x and y absolute offsets, which
     * onTouchEvent adds drag deltas to.
     */
    private WindowManager.LayoutParams getWindowParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43494, new Class[0]);
        if (proxyResult.isSupported) {
            return (WindowManager.LayoutParams) proxyResult.result;
        } else {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE    // 不能获取焦点，也不接收按键事件
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL        // 此窗口之外的任何事件发送到此窗口后面的窗口。如果未有FLAG_NOT_TOUCH_MODAL，系统会将事件发送到当前window，而不管window的边界是什么
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH    // 可收到窗口外的点击事件
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
            ;
            // A transparent pixel format lets transparent areas of the layout show what lies
            // beneath instead of an opaque fill.
            layoutParams.format = PixelFormat.TRANSPARENT;
            layoutParams.width = getDeviceWidth();
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = 0;
            // Starts the window at the left edge and 50dp, converted to pixels for the current
            // density, below the top.
            layoutParams.y = DisplayUtil.dpToPx(getResources().getDisplayMetrics(), 50.0F);
            return layoutParams;
        }
    }

    /**
     * Resets the window position on every call because getWindowParams creates new parameters. A
     * view that already has a parent is first removed, since WindowManager.addView rejects a view
     * that is already attached.
     */
    public void addToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43492, new Class[0]).isSupported) {
            return;
        }

        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        windowParams = getWindowParams();
        if (instance.getParent() != null) {
            dismissFromWindow();
        }
        windowManager.addView(instance, windowParams);
        attached = true;
    }

    /**
     * Exceptions from removeView, such as when the view was never added to this window manager,
     * are logged and swallowed. attached is cleared either way. Nothing happens until
     * windowManager has been set by addToWindow or getDeviceWidth.
     */
    public void dismissFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43495, new Class[0]).isSupported) {
            return;
        }

        if (windowManager != null && instance != null) {
            try {
                windowManager.removeView(instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
            attached = false;
        }
    }

    /**
     * TransitionManager.go animates the container to the detail layout, replacing its children.
     * bindViews then rebinds to the new views with collapsed false, which also blocks any later
     * expansion.
     */
    public void expandToDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43490, new Class[0]).isSupported) {
            return;
        }

        if (collapsed) {
            TransitionManager.go(detailScene, sceneTransition);
            bindViews(detailScene.getSceneRoot(), false);
        }
    }

    /**
     * Returns the default display's width in pixels; it also stores the window service in
     * windowManager as a side effect.
     */
    public int getDeviceWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43493, new Class[0]);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        DisplayMetrics dm;
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    // 拖动浮窗；轻点时上报埋点
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 43497, new Class[]{MotionEvent.class});
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        switch (event.getAction()) {
            // Raw coordinates are used because the window itself moves during the drag, so
            // coordinates relative to the view would shift under the finger.
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) event.getRawX();
                touchStartY = (int) event.getRawY();
                if (attached) {
                    viewStartX = windowParams.x;
                    viewStartY = windowParams.y;
                } else {
                    viewStartX = (int) getTranslationX();
                    viewStartY = (int) getTranslationY();
                }
                moveDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                int dx = x - touchStartX;
                int dy = y - touchStartY;
                // Euclidean distance of the total drag, e.g. dx=3 and dy=4 give 5 pixels.
                moveDistance = (int) Math.sqrt(Math.pow(Math.abs(dx), 2d) + Math.pow(Math.abs(dy), 2d));
                // A window-attached view is moved by updating its layout params, while a view
                // inside a parent is moved by translation; both add the delta to the position
                // saved at ACTION_DOWN.
                if (this.attached) {
                    windowParams.x = viewStartX + dx;
                    windowParams.y = viewStartY + dy;
                    windowManager.updateViewLayout(instance, windowParams);
                } else {
                    setTranslationX(viewStartX + dx);
                    setTranslationY(viewStartY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                event.getRawX();
                event.getRawY();
                // Movement under 3dp counts as a tap. A tap reports a tracking event only when a
                // listener is set and the analytics hub supplies a presenter.
                int offset = DisplayUtil.dpToPx(getResources().getDisplayMetrics(), 3.0F);

                if (moveDistance < offset && actionListener != null) {
                    DialingPresenter dialogPresenter = AnalyticsHub.getInstance().getDialingPresenter();
                    if (dialogPresenter != null) {
                        dialogPresenter.trackEvent("dialingFloat", "show_dialing_view", "");
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Clearing the distance on cancel keeps a stale drag length from carrying into the
                // next gesture.
                moveDistance = 0;
                break;
        }
        // Returning true for every action, including ACTION_DOWN, keeps the MOVE and UP events of
        // the gesture coming to this view.
        return true;
    }
}
