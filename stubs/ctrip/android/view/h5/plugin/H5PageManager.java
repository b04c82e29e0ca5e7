// Stand-in for the maker's H5 (hybrid WebView) container SDK v1, not in the first commit: called members only.
package ctrip.android.view.h5.plugin;

import java.util.ArrayList;

/** The stack of H5 pages the user has pushed, oldest first. */
public class H5PageManager {
    private static final ArrayList<H5PageObject> pages = new ArrayList<>();

    public static synchronized ArrayList<H5PageObject> getH5PageList() {
        return pages;
    }

    public static synchronized void pushPage(String pageName, String url) {
        pages.add(new H5PageObject(pageName, url));
    }

    public static synchronized void popPage() {
        if (!pages.isEmpty()) pages.remove(pages.size() - 1);
    }
}
