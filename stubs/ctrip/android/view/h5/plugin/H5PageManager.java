// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.plugin;

import java.util.ArrayList;

/** The stack of H5 pages, oldest first: each H5 container adds its page when created and removes it when closed. */
public class H5PageManager {
    private static final ArrayList<H5PageObject> pages = new ArrayList<>();

    public static synchronized ArrayList<H5PageObject> getH5PageList() {
        return pages;
    }
}
