// Stand-in for the maker's app.locale.pack.DatabaseUtils (not in the first commit), written by this project.
package app.locale.pack

import android.content.Context
import com.ctrip.ibu.localization.shark.datasource.DbDataSource

/** Databases of the language packs. */
object DatabaseUtils {
    /** Closes the open connection to a database file (databases/[name]) before it is replaced. */
    @JvmStatic
    fun closeDatabase(context: Context, name: String) {
        DbDataSource.release(context.getDatabasePath(name))
    }
}
