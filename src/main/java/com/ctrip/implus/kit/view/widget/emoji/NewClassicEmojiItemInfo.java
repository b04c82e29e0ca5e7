// Stand-in for the maker's com.ctrip.implus.kit.view.widget.emoji.NewClassicEmojiItemInfo (not in the first commit), written by this project.
package com.ctrip.implus.kit.view.widget.emoji;

/** An image emoji: its drawable (-1 marks the delete key), its text key and its Chinese key. */
public class NewClassicEmojiItemInfo {
    private final int code;
    private final String value;
    private final String cnValue;

    public NewClassicEmojiItemInfo(int code, String value, String cnValue) {
        this.code = code;
        this.value = value;
        this.cnValue = cnValue;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getCnValue() {
        return cnValue;
    }
}
