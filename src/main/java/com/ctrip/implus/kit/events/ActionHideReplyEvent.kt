/*
 * Immutable event data: a message plus a toast flag that defaults to false when omitted.
 */
package com.ctrip.implus.kit.events

import com.ctrip.dorlevio.lib.model.message.Message
import com.meituan.robust.ChangeQuickRedirect

class ActionHideReplyEvent(
  val message: Message,
  //是否显示 toast
  val isToast: Boolean = false
) {
  companion object {
    /**
     * JvmField exposes this as a plain static field to Java code; it starts null.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
