// Stand-in for the maker's com.ctrip.ibu.localization.shark.datasource.ISharkCache (not in the first commit), written by this project.
package com.ctrip.ibu.localization.shark.datasource

import com.ctrip.ibu.localization.site.model.IBULocale

/** A data source that keeps translations of the current locale in memory. */
interface ISharkCache {
    fun setUpCache(ibuLocale: IBULocale)

    fun cleanCache()
}
