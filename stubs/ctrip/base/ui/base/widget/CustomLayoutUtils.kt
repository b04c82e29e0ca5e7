// Stand-in for the maker's base UI widget helpers (ctrip.base.ui.base.widget, not in the first
// commit): bold text on a TextView.
package ctrip.base.ui.base.widget

import android.widget.TextView

object CustomLayoutUtils {
    @JvmStatic
    fun setBold(textView: TextView?, bold: Boolean) {
        textView?.paint?.isFakeBoldText = bold
        textView?.invalidate()
    }
}

fun TextView.setBold(bold: Boolean) = CustomLayoutUtils.setBold(this, bold)
