// Stand-in for the maker's market helper (ctrip.android.basebusiness.market): answers what the
// app's CTMarketDataProvider says (not a Google channel until one is set).
package ctrip.android.basebusiness.market

object CTMarketManager {
    private var provider: CTMarketDataProvider? = null

    fun setMarketDataProvider(provider: CTMarketDataProvider?) {
        this.provider = provider
    }

    @JvmStatic
    fun isGoogleChannel(): Boolean = provider?.isGoogleChannel() ?: false
}
