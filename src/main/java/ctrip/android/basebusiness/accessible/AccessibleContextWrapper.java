// Stand-in for the maker's ctrip.android.basebusiness.accessible.AccessibleContextWrapper (not in the first commit), written by this project.
package ctrip.android.basebusiness.accessible;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context a page runs in when the accessibility module wraps it; findFistAccessibleContextWrapper
 * looks it up along the base-context chain.
 */
public class AccessibleContextWrapper extends ContextWrapper {
    public AccessibleContextWrapper(Context base) {
        super(base);
    }
}
