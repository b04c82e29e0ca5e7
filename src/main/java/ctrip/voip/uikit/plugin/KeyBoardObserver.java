/*
 * Watches layout changes of an activity's content view and reports whether the soft keyboard is
 * shown and how tall it is. The constructor switches the window to adjust-resize and registers a
 * global layout listener. Each layout pass measures the visible frame and calls the listener set
 * through setOnKeyBoardChangeListener. The activity is held weakly, and removeLayoutListener
 * detaches the listener while the activity is still reachable.
 */
package ctrip.voip.uikit.plugin;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class KeyBoardObserver {
  public static ChangeQuickRedirect changeQuickRedirect;

  public interface KeyBoardChangeListener {
    void onKeyBoardChanged(boolean isShow, int keyBoardHeight);
  }

  /**
   * Stays null when the constructor gets a null activity; isActivityAlive is then false and no
   * callbacks happen.
   */
  private WeakReference<Activity> activityRef = null;
  private KeyBoardChangeListener keyBoardListener;

  /**
   * Layout passes that happen before a listener is set, or after the activity is collected, are
   * dropped.
   */
  private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43507, new Class[0]).isSupported) {
        return;
      }
      if (!isActivityAlive() || keyBoardListener == null) {
        return;
      }
      try {
        Rect rect = new Rect();
        activityRef.get().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Keyboard height is decor view height minus the bottom of the visible frame and the
        // navigation bar, e.g. 2340 - 1380 - 120 = 840 px while it is up; 0 or less is reported as hidden.
        int navigationBarHeight = 0;
        // The stable bottom inset is read only on API 23 and later. Earlier versions subtract
        // nothing, so the reported height there includes the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          WindowInsets insets = activityRef.get().getWindow().getDecorView().getRootWindowInsets();
          if (insets != null) {
            navigationBarHeight = insets.getStableInsetBottom();
          }
        }
        int keyBoardHeight = activityRef.get().getWindow().getDecorView().getHeight() - rect.bottom
            - navigationBarHeight;
        keyBoardListener.onKeyBoardChanged(keyBoardHeight > 0, keyBoardHeight);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  public KeyBoardObserver(Activity activity) {
    if (activity == null) {
      return;
    }
    activityRef = new WeakReference<>(activity);
    try {
      // Adjust-resize makes the visible frame shrink when the keyboard opens, and the height
      // computation relies on that.
      activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      activityRef.get().findViewById(android.R.id.content).getViewTreeObserver()
          .addOnGlobalLayoutListener(layoutListener);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void removeLayoutListener() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43505, new Class[0]).isSupported) {
      return;
    }
    // Once the activity is collected the view tree cannot be reached, so nothing is removed.
    if (!isActivityAlive()) {
      return;
    }
    try {
      activityRef.get().findViewById(android.R.id.content).getViewTreeObserver()
          .removeOnGlobalLayoutListener(layoutListener);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * True only while the weak reference still returns an activity.
   */
  public boolean isActivityAlive() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43506, new Class[0]);
    if (result.isSupported) {
      return ((Boolean) result.result).booleanValue();
    }
    if (activityRef != null && activityRef.get() != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Replaces any earlier listener; passing null stops callbacks.
   */
  public void setOnKeyBoardChangeListener(KeyBoardChangeListener keyBoardListener) {
    this.keyBoardListener = keyBoardListener;
  }
}
