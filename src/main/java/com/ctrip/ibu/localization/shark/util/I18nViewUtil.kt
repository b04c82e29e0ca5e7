// Stand-in for the maker's com.ctrip.ibu.localization.shark.util.I18nViewUtil (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.util

import android.content.Context
import android.widget.TextView
import com.ctrip.ibu.localization.shark.sharkeditor.EditKeyStore
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditPopView

/** Opens the translation editor dialog for one text or for all edited keys. */
class I18nViewUtil private constructor() {

    fun showTranslateDialog(context: Context, textView: TextView) {
        SharkEditPopView(context).apply { setData(textView) }.show()
    }

    fun showAllTranslateDialog(context: Context, keys: List<EditKeyStore>) {
        if (keys.isEmpty()) return
        keys.forEach { key -> SharkEditPopView(context).apply { setData(key) }.show() }
    }

    companion object {
        private val INSTANCE = I18nViewUtil()

        @JvmStatic
        fun getInstance(): I18nViewUtil = INSTANCE
    }
}
