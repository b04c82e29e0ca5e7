// Stand-in for the maker's app.locale.db.AppContextHolder (not in the first commit), written by this project.
package app.locale.db

import android.content.Context
import com.ctrip.ibu.localization.site.dao.SessionManager
import com.ctrip.ibu.localization.site.dao.SiteDaoSession

/** Shared handles of the locale code: the site database session and the lock of the downloaded language packs. */
object AppContextHolder {

    private val downloadDbLock = Any()

    @JvmStatic
    fun obtainSiteDaoSession(context: Context): SiteDaoSession = SessionManager.obtainSiteDaoSession(context)

    /** Held while a downloaded language pack database is moved into place or read. */
    @JvmStatic
    fun getDownloadDbLock(): Any = downloadDbLock
}
