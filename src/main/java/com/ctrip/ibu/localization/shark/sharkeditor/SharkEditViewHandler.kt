/*
 * Collects the visible TextViews under `rootView` and, on a touch-down, opens a translate dialog
 * for either every collected view or just the one under the finger. The shared `list` is filled by
 * `collectAndResetViews` or `getAllEditKeyStoreListWithCollectViews`, so `onTouch` does nothing
 * until one of them has run. Each view's text is decoded from zero-width characters into an
 * `EditKeyStore` list, which is cached in the view's tag for later lookups.
 */
package com.ctrip.ibu.localization.shark.sharkeditor

import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import app.locale.pack.SharkLogger
import com.ctrip.ibu.localization.shark.util.I18nViewUtil
import com.ctrip.ibu.localization.shark.widget.II18nView

class SharkEditViewHandler(var context: Context, var rootView: ViewGroup) {
    /**
     * Null until a collection runs, and an empty list while `collectAndResetViews` waits for
     * layout; both touch modes and `revertViewDisplay` read it.
     */
    private var list: MutableList<TextView>? = null

    /**
     * Returns true for every action, so the whole gesture is consumed, but only ACTION_DOWN opens
     * a dialog; `SharkEditor.findAllMode` picks the mode.
     */
    fun onTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (SharkEditor.findAllMode) {
                allMode()
            } else {
                singleMode(event)
            }
        }
        return true
    }

    private fun allMode() {
        I18nViewUtil.getInstance().showAllTranslateDialog(context, getAllEditKeyStoreList())
    }

    /**
     * A tag that already holds a key list is reused; otherwise the text is decoded, parsed and
     * stored in the tag so later calls skip decoding. Keys shared by several views are added once
     * per view, and a null or empty `list` yields an empty result.
     */
    private fun getAllEditKeyStoreList(): MutableList<EditKeyStore> {
        var keyList = mutableListOf<EditKeyStore>()
        list?.forEach {
            var viewKeys: MutableList<EditKeyStore>? = null
            if (ITagsParse.isEditKeyStoreList(it.tag)) {
                viewKeys = it.tag as MutableList<EditKeyStore>
            } else {
                var value = ZeroWidthEncoder.decodePluginTranslate(it.text.toString())
                viewKeys = ITagsParse.parseAllKeysZeroWidth(value).toMutableList()
                it.tag = viewKeys
            }
            viewKeys?.let {
                keyList.addAll(it)
            }
        }
        return keyList
    }

    /**
     * Hit-tests in screen coordinates against every collected view without stopping early, so when
     * views overlap the last one in traversal order wins.
     */
    private fun singleMode(event: MotionEvent) {
        var rawX = event.rawX
        var rawY = event.rawY
        var v: TextView? = null
        list?.forEach {
            val locations = calcViewScreenLocation(it)
            if (locations.contains(rawX, rawY)) {
                SharkLogger.debug(SHARK_EDIT, "point(" + rawX + "," + rawY + ") hit "
                        + (if (it is II18nView) "II18nView" else "TextView")
                        + "(text: " + it.text.toString() + ")")
                v = it
            }
        }
        v?.let {
            val viewKeys = it.tag
            // The text is parsed only when the tag is not already a key list; a null parse result
            // leaves whatever tag was there.
            if (viewKeys == null || !ITagsParse.isEditKeyStoreList(viewKeys)) {
                var value = ZeroWidthEncoder.decodePluginTranslate(it.text.toString())
                val parsedKeys = ITagsParse.parseAllKeysZeroWidth(value)
                if (parsedKeys != null) {
                    it.tag = parsedKeys
                }
            }

            // The dialog opens only when the current tag holds an edit key list.
            if (ITagsParse.isEditKeyStoreList(it.tag)) {
                I18nViewUtil.getInstance().showTranslateDialog(context, it)
            }
        }
    }

    private fun collectViews(): MutableList<TextView> {
        var list = mutableListOf<TextView>()
        traversalView(rootView, list)
        return list
    }

    /**
     * Depth-first: every ViewGroup is entered whatever its visibility, and only each leaf
     * TextView's own visibility is checked, not its ancestors'.
     */
    private fun traversalView(vGroup: ViewGroup, childViews: MutableList<TextView>) {
        val count = vGroup.childCount
        for (i in 0 until count) {
            val v = vGroup.getChildAt(i)
            if (v is ViewGroup) {
                traversalView(v, childViews)
            } else if (v is TextView && v.visibility == View.VISIBLE) {
                childViews.add(v)
            }
        }
    }

    /**
     * Replaces `list` with a fresh traversal before building the combined key list.
     */
    fun getAllEditKeyStoreListWithCollectViews(): List<EditKeyStore> {
        list = mutableListOf()
        list = collectViews()
        return getAllEditKeyStoreList()
    }

    /**
     * Overwrites each tag with freshly parsed keys. An empty parse keeps the old tag and is
     * logged, and an exception is logged per view so the remaining views are still handled.
     */
    fun revertViewDisplay() {
        SharkLogger.debug(SHARK_EDIT, "revertViewDisplay")
        val viewList = list ?: emptyList<TextView>()
        viewList.forEach {
            if (it is TextView) {
                try {
                    var value = ZeroWidthEncoder.decodePluginTranslate(it.text.toString())
                    var viewKeys = ITagsParse.parseAllKeysZeroWidth(value)
                    if (!viewKeys.isEmpty()) {
                        it.tag = viewKeys
                    } else {
                        SharkLogger.debug(SHARK_EDIT, "textview(id: " + it.id + ", text:" + value + ", setTag failed!")
                    }
                } catch (e: Exception) {
                    SharkLogger.debug(SHARK_EDIT, "textview(id: " + it.id + ", " + e)
                }
            }
        }
    }

    /**
     * With `isDirect` views are collected at once; otherwise on the next global layout, and the
     * listener removes itself so it fires only once. Either way the tags are refreshed 500 ms
     * later through a Handler on the calling thread's looper, and `list` is emptied first so
     * touches in between find no views.
     */
    fun collectAndResetViews(isDirect: Boolean) {
        list = mutableListOf()
        SharkLogger.debug(SHARK_EDIT, "collectAndResetViews")
        var observer = rootView.viewTreeObserver
        if (isDirect) {
            SharkLogger.debug(SHARK_EDIT, "collectAndResetViews direct")
            list = collectViews()
            Handler().postDelayed({
                revertViewDisplay()
            }, 500)

        } else {
            SharkLogger.debug(SHARK_EDIT, "collectAndResetViews after views draw")
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    list = collectViews()
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    Handler().apply {
                        postDelayed({
                            revertViewDisplay()
                        }, 500)
                    }
                }
            })
        }
    }

    companion object {
        private const val SHARK_EDIT = "sharkEdit"

        /**
         * Gives bounds in the same screen space as `rawX`/`rawY`: a 50x20 view at (100, 200)
         * yields (100, 200, 150, 220), and `RectF.contains` accepts x from 100 up to but not
         * including 150.
         */
        fun calcViewScreenLocation(view: View): RectF {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return RectF(
                location[0].toFloat(), location[1].toFloat(),
                location[0].toFloat() + view.width,
                location[1].toFloat() + view.height
            )
        }
    }
}
