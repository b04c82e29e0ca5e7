// Stand-in for the maker's com.ctrip.implus.kit.listener.H5UrlExecutor (not in the first commit), written by this project.
package com.ctrip.implus.kit.listener;

import android.content.Context;

/** Opens an H5 page for the kit; the host app may supply its own. */
public interface H5UrlExecutor {
    void openH5Url(Context context, String url, String title);
}
