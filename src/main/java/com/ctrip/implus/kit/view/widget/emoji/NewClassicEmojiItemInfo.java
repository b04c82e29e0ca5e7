package com.ctrip.implus.kit.view.widget.emoji;

public class NewClassicEmojiItemInfo {
}
