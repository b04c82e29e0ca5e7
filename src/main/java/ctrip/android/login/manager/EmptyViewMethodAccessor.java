/*
 * Lets callers attach an empty-state View through two setters.
 */
package ctrip.android.login.manager;

import android.view.View;

public interface EmptyViewMethodAccessor {

    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
