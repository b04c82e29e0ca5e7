/*
 * Shows a list of media items as pages in a ViewPager2, creating a video, live-photo or
 * plain-image holder for each item by its type, and binding each with the mute flag kept in
 * GlobalState. The host calls resume, stop, mute and clear methods, which find the current page's
 * holder through the pager's inner RecyclerView and act on it only if it has the needed playback
 * type. onViewPagerScrollIdle remembers the last settled position, so each page change tells the
 * old page it lost focus and the new page it gained it. updatePreview either replaces the whole
 * list or appends to it, and holders are released when detached or recycled.
 */
package ctrip.base.ui.mediatools.selector.preview.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import ctrip.android.ctmediatools.R
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorImageInfo
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorMediaInfo
import ctrip.base.ui.mediatools.selector.model.CTMediaSelectorVideoInfo
import ctrip.base.ui.mediatools.selector.preview.PreviewFragment

class PreviewAdapter(
    mediaList: MutableList<CTMediaSelectorMediaInfo>?,
    val builder: PreviewFragment.Builder
) : RecyclerView.Adapter<BaseViewHolder>() {

    companion object {
        const val VIEW_TYPE_IMAGE: Int = 1

        const val VIEW_TYPE_VIDEO: Int = 2

        const val VIEW_TYPE_LIVE_PHOTO: Int = 3
    }
    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * show here; a null list becomes empty.
     */
    private var mImageList = ArrayList(mediaList.orEmpty())

    /**
     * One instance is shared by every VideoViewHolder made here and is read at each bind, so a
     * mute set once also applies to pages bound later.
     */
    private var mGlobalState = GlobalState()

    /**
     * 是否可以加载更多
     */
    fun canLoadMore(position: Int): Boolean {
        // True only for the last page: with 5 items, only position 4. With no items, itemCount - 1
        // is -1, which no real position matches.
        return position == itemCount - 1
    }

    /**
     * 清除掉当前播放
     */
    fun clearVideo(viewPaper: ViewPager2?, pause: Boolean = false) {
        if (viewPaper == null) {
            return
        }

        val currentPosition = viewPaper.currentItem
        // ViewPager2 holds its pages in a RecyclerView as child 0. If the current page is not laid
        // out, the lookup gives null and nothing happens.
        val currentChild = viewPaper.getChildAt(0)
        val ryChild = if (currentChild is RecyclerView) currentChild else null
        val ryHolder = ryChild?.findViewHolderForAdapterPosition(currentPosition)

        // Pausing only stops holders that implement VideoPreviewPlaybackHolder; otherwise any
        // BaseViewHolder is released.
        if (pause) {
            (ryHolder as? VideoPreviewPlaybackHolder)?.onStopPlayback()
        } else {
            (ryHolder as? BaseViewHolder)?.release()
        }
    }

    fun dispatchViewPagerSettled(viewPager: ViewPager2?) {
        onViewPagerScrollIdle(viewPager)
    }

    fun getItem(position: Int): CTMediaSelectorMediaInfo? {
        // Gives null past the end instead of throwing, and bindData receives that null.
        return mImageList.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return mImageList.size
    }

    override fun getItemViewType(position: Int): Int {
        val info = mImageList[position]
        // Video is checked first; an image counts as a live photo only when its flag is set, and
        // anything else is shown as a plain image.
        return when {
            info is CTMediaSelectorVideoInfo -> VIEW_TYPE_VIDEO
            info is CTMediaSelectorImageInfo && info.isLivePhoto -> VIEW_TYPE_LIVE_PHOTO
            else -> VIEW_TYPE_IMAGE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_VIDEO -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.common_media_tools_selector_preview_video_item, parent, false)
                // Only video holders get the shared state; live-photo holders are built without
                // it.
                VideoViewHolder(view, mGlobalState)
            }
            VIEW_TYPE_LIVE_PHOTO -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.common_media_tools_selector_preview_live_photo_item, parent, false)
                LivePhotoViewHolder(view)
            }
            else -> {
                // Plain images need no layout file: a full-size ImageView is built here and
                // FIT_CENTER fits the whole image inside the page, keeping its aspect ratio.
                val context = parent.context
                val imageView = ImageView(context)
                imageView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                ImageViewHolder(imageView)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun onResume(viewPaper: ViewPager2?) {
        if (viewPaper == null) {
            return
        }

        val currentPosition = viewPaper.currentItem
        val currentChild = viewPaper.getChildAt(0)
        val ryChild = if (currentChild is RecyclerView) currentChild else null
        val ryHolder = ryChild?.findViewHolderForAdapterPosition(currentPosition)

        (ryHolder as? VideoPreviewPlaybackHolder)?.onResumePlayback()
    }

    fun onStop(viewPaper: ViewPager2?) {
        if (viewPaper == null) {
            return
        }

        val currentPosition = viewPaper.currentItem
        val currentChild = viewPaper.getChildAt(0)
        val ryChild = if (currentChild is RecyclerView) currentChild else null
        val ryHolder = ryChild?.findViewHolderForAdapterPosition(currentPosition)

        (ryHolder as? VideoPreviewPlaybackHolder)?.onStopPlayback()
    }

    /**
     * -1 means no page has settled yet; a full data replacement sets it back to -1.
     */
    private var lastSettledPagePosition = -1
    /**
     * 页面切换时触发
     * - 上一个
     * - 当前页面
     */
    fun onViewPagerScrollIdle(viewPager: ViewPager2?) {
        if (viewPager == null) return
        val currentPosition = viewPager.currentItem
        val rv = viewPager.getChildAt(0) as? RecyclerView ?: return

        // Repeated idle callbacks for the same page are ignored, so each holder sees each focus
        // change once.
        if (currentPosition == lastSettledPagePosition) {
            return
        }

        // 上一个页面的状态重置
        if (lastSettledPagePosition != -1) {
            // The previous page's holder may already be recycled; then the lookup gives null and
            // that holder is not notified.
            val lastViewHolder = rv.findViewHolderForAdapterPosition(lastSettledPagePosition) as? BaseViewHolder
            lastViewHolder?.onViewPagerSettled(false)
        }

        // 当前页面的状态变更
        lastSettledPagePosition = currentPosition
        val viewHolder = rv.findViewHolderForAdapterPosition(currentPosition) as? BaseViewHolder
        viewHolder?.onViewPagerSettled(true)
    }

    /**
     * 设置静音
     */
    fun setMute(mute: Boolean, viewPaper: ViewPager2?) {
        // Stored before the null check, so pages bound later use the new value even when no pager
        // is passed.
        mGlobalState.isMute = mute

        if (viewPaper == null) {
            return
        }

        val currentPosition = viewPaper.currentItem
        val currentChild = viewPaper.getChildAt(0)
        val ryChild = if (currentChild is RecyclerView) currentChild else null
        val ryHolder = ryChild?.findViewHolderForAdapterPosition(currentPosition)

        (ryHolder as? VideoPreviewPlaybackHolder)?.setMute(mGlobalState.isMute)
    }

    /**
     * 更新预览数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updatePreview(mediaList: MutableList<CTMediaSelectorMediaInfo>?, clearData: Boolean) {
        if (mediaList == null) return

        if (clearData) {
            mImageList.clear()
            mImageList.addAll(mediaList)
            // After a replacement, the next settle notifies the current page even if its position
            // is unchanged, such as staying at 0.
            lastSettledPagePosition = -1
            notifyDataSetChanged()
        } else {
            // Appending 2 items to 3 existing ones inserts the range starting at 3 with a count of
            // 2.
            val positionStart = mImageList.size
            val itemCount = mediaList.size
            mImageList.addAll(mediaList)

            notifyItemRangeInserted(positionStart, itemCount)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bindData(getItem(position), mGlobalState.isMute)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Released both here and in onViewRecycled, so a holder can get release() twice.
        holder.release()
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.release()
    }

    class GlobalState {

        var isMute = false
    }
}
