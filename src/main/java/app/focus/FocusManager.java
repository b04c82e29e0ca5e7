/*
 * Holds one FocusChain per focus group id in a single shared instance. addView creates a group's
 * chain on first use. updateView and removeView do nothing for an unknown group id, so a group
 * must first receive a view through addView.
 */
package app.focus;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FocusManager {

    private static FocusManager instance;
    private final Map<String, FocusChain> groups = new HashMap<>();

    private FocusManager() {
    }

    public static synchronized FocusManager getInstance() {
        if (instance == null) {
            instance = new FocusManager();
        }
        return instance;
    }

    /**
     * The group id is a HashMap key, so a null id is accepted as a group of its own.
     */
    public void addView(View view, String focusGroupId, int order) {
        FocusChain group = groups.get(focusGroupId);
        if (group == null) {
            group = new FocusChain();
            groups.put(focusGroupId, group);
        }
        group.setView(view, order);
    }

    public void updateView(View view, String focusGroupId, int order) {
        FocusChain group = groups.get(focusGroupId);
        if (group != null) {
            group.putView(view, order);
        }
    }

    /**
     * 移除指定顺序的view
     */
    public void removeView(String focusGroupId, int order) {
        FocusChain group = groups.get(focusGroupId);
        if (group == null) return;
        group.remove(order);
    }
}
