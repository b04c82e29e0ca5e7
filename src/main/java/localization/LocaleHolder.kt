/*
 * Holds one process-wide, mutable default Locale, which stays null until a caller assigns it.
 */
package localization

import java.util.Locale

/**
 * 默认locale
 *
 */
object LocaleHolder {
    var locale: Locale? = null
}
