// Stand-in for the maker's com.ctrip.implus.kit.view.widget.chatedittext.OnSendMessageListener (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.chatedittext;

import java.util.Collection;

public interface OnSendMessageListener {
    void onSendText(String text);

    void onSendAudio(float seconds, String audioPath);

    void onSendAt(String name, Collection<String> ids);
}
