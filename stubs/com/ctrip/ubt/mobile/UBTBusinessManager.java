// Stand-in for the maker's UBT analytics SDK (com.ctrip.ubt.mobile). There is no analytics server here: page-view listeners, told of every page the agent starts.
package com.ctrip.ubt.mobile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UBTBusinessManager {
    private static final UBTBusinessManager INSTANCE = new UBTBusinessManager();
    private final List<IUBTExtraKeyDataListener> pageViewListeners = new CopyOnWriteArrayList<>();

    public interface IUBTExtraKeyDataListener {
        void onResult(String pageId, Map<String, String> pageInfo);
    }

    public static UBTBusinessManager getInstance() {
        return INSTANCE;
    }

    public void addPageViewChangeListener(IUBTExtraKeyDataListener listener) {
        if (listener != null) {
            pageViewListeners.add(listener);
        }
    }

    public void removePageViewChangeListener(IUBTExtraKeyDataListener listener) {
        pageViewListeners.remove(listener);
    }

    void notifyPageView(String pageId, Map<String, String> pageInfo) {
        for (IUBTExtraKeyDataListener l : pageViewListeners) {
            l.onResult(pageId, pageInfo);
        }
    }

    /** The sensor check result would go to the anti-bot service; there is none here. */
    public void triggerSensorCheck(Map<String, String> extension) {
    }
}
