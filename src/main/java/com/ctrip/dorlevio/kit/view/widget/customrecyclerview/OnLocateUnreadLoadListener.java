/*
 * A single callback, onLocateUnreadLoad, that takes no arguments and returns nothing.
 */
package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

/**
 * 定位未读消息时的加载监听器
 */

public interface OnLocateUnreadLoadListener {
    void onLocateUnreadLoad();
}
