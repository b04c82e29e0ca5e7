// Stand-in for the maker's com.ctrip.implus.kit.events.QAMsgImageClickEvent (not in the first commit), written by this project.
package com.ctrip.implus.kit.events;

import java.util.List;

public class QAMsgImageClickEvent {
    public String url;
    public List<String> urlList;
    public int currentPos;

    public QAMsgImageClickEvent(String url) {
        this.url = url;
    }

    public QAMsgImageClickEvent(List<String> urlList, int currentPos) {
        this.urlList = urlList;
        this.currentPos = currentPos;
        if (urlList != null && currentPos >= 0 && currentPos < urlList.size()) {
            this.url = urlList.get(currentPos);
        }
    }
}
