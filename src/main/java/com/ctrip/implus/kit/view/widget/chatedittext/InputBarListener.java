package com.ctrip.implus.kit.view.widget.chatedittext;

public interface InputBarListener {
    void onTextChange(String text);

    void onQuickReplyClick();
}
