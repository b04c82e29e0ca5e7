/*
 * Holds a process-wide, mutable system locale that stays null until some caller assigns it.
 */
package com.ctrip.ibu.localization.cfg

import java.util.Locale

object ContextHolder {
    var systemLocale: Locale?=null
}
