package com.ctrip.dorlevio.kit.view.widget.customrecyclerview;

import android.view.View;

/**
 * Header上的按钮 事件处理监听
 */

public interface ExtendButtonClickListener {
    /**
     * 展示所有会话按钮点击事件
     * @param v
     */
    void onClickShowAll(View v);

    /**
     * 搜索按钮点击事件
     */
    void onClickSearch();
}
