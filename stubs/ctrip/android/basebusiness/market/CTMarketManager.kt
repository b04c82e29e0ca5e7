// Stand-in for the maker's market-channel manager (ctrip.android.basebusiness.market, not in the first
// commit): this build is not a Google Play channel build.
package ctrip.android.basebusiness.market

object CTMarketManager {
    fun isGoogleChannel(): Boolean = false
}
