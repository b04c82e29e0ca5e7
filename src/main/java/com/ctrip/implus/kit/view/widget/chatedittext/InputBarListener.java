// Stand-in for the maker's com.ctrip.implus.kit.view.widget.chatedittext.InputBarListener (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.chatedittext;

public interface InputBarListener {
    void onTextChange(String text);

    void onQuickReplyClick();
}
