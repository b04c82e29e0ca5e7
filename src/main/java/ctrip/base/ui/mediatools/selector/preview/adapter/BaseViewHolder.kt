/*
 * Base holder for the preview pager: subclasses load an item in bindData, react to page settling
 * and free their resources in release.
 */
package ctrip.base.ui.mediatools.selector.preview.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo

/**
 * 列表项通用 ViewHolder 基类，[bindData] 初始化视图，[onViewPagerSettled] 处理生命周期，[release] 释放资源。
 */
internal abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bindData(item: CTMediaSelectorMediaInfo?, isMute: Boolean)
    /**
     * The default does nothing, so only holders that care about being the current page override
     * it.
     */
    open fun onViewPagerSettled(isCurrent: Boolean) {}
    abstract fun release()
}
