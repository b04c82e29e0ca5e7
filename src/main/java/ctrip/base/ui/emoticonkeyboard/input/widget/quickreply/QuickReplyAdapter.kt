/*
 * Shows quick-reply strings in a RecyclerView, one TextView per row, with CTEmoticon turning each
 * string into spannable text that can hold emoticons. setData replaces the whole list and redraws
 * it. Binding gives each row a click handler that reports a trace event and passes the view,
 * position and string to onItemClickListener. Attaching a row to the window reports a show event.
 * Every method first calls PatchProxy.proxy, and when the result isSupported it returns that
 * result instead of running its own body.
 */
package ctrip.base.ui.emoticonkeyboard.input.widget.quickreply

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import ctrip.android.commoncomponent.R
import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardTraceManager
import ctrip.base.ui.emoticonkeyboard.emoticon.CTEmoticon

class QuickReplyAdapter : RecyclerView.Adapter<QuickReplyAdapter.ViewHolder>() {

    /**
     * Backing list owned by the adapter; only setData changes it, while binding, clicks and
     * getItemCount read it.
     */
    private val data: MutableList<String> = ArrayList()

    /**
     * Optional; when null, no show or click events are recorded, but clicks still reach the
     * listener.
     */
    var mTraceManager: EmoticonKeyboardTraceManager? = null

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, content: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(parent, viewType), this,
            changeQuickRedirect, false, 18808, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), ViewHolder::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ViewHolder
        }
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.emoticon_keyboard_quick_reply_item, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (PatchProxy.proxy(
                arrayOf(holder, position), this, changeQuickRedirect, false, 18809,
                arrayOf(ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE
            ).isSupported
        ) {
            return
        }
        holder.tvContent.text = CTEmoticon.convertToSpannableString(holder.tvContent, data[position])
        holder.tvContent.setOnClickListener { v ->
            if (PatchProxy.proxy(
                    arrayOf(this@QuickReplyAdapter, holder, v), null,
                    changeQuickRedirect, true, 18813,
                    arrayOf(QuickReplyAdapter::class.java, ViewHolder::class.java, View::class.java), Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            onItemClickListener?.let { listener ->
                val pos = holder.adapterPosition
                // NO_POSITION, for example a removed row or a layout still pending, skips both the
                // trace and the callback.
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                mTraceManager?.traceInputPannelSingleQuickReplyClick(pos)
                listener.onItemClick(v, pos, data[pos])
            }
        }
    }

    override fun getItemCount(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 18810, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return data.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * The cast requires the root of the item layout to be a TextView; any other root throws
         * when the holder is created.
         */
        val tvContent: TextView = itemView as TextView

    }

    fun setData(emoticonList: List<String>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(emoticonList), this,
                changeQuickRedirect, false, 18811, arrayOf(MutableList::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Clearing and then adding copies the entries into the adapter's own list. An empty input
        // leaves zero rows.
        data.clear()
        data.addAll(emoticonList)
        notifyDataSetChanged()
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        if (PatchProxy.proxy(
                arrayOf<Any>(holder), this,
                changeQuickRedirect, false, 18812, arrayOf(ViewHolder::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onViewAttachedToWindow(holder)
        // The show trace fires each time a row is attached again, for example after scrolling back
        // into view, and is skipped when the holder has no position.
        val pos = holder.adapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        mTraceManager?.traceInputPannelSingleQuickReplyShow(pos)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
