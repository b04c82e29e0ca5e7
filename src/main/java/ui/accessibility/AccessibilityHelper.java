package ui.accessibility;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityHelper {

    // From API 26 on, the focus event goes to the container or, if it is not important for accessibility, to its first child.
    public static void sendImportantAccessibilityEvent(final ViewGroup containerView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (containerView.isImportantForAccessibility()) {
                containerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            } else {
                // Only index 0 is tried, and its visibility is not checked. An empty container
                // gives null, and then no event is sent at all.
                View firstVisibleChild = containerView.getChildAt(0);
                if (firstVisibleChild != null && firstVisibleChild.isImportantForAccessibility()) {
                    firstVisibleChild.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        } else {
            // Below API 26 the container always receives the event, whether or not it is important
            // for accessibility.
            containerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

}
