/*
 * Defines a regex matching any single backslash, slash, percent or double-quote character.
 */
package ctrip.business.crnwebview

import com.meituan.robust.ChangeQuickRedirect

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

val pattern: Regex = Regex("[\\\\/%\"]")
