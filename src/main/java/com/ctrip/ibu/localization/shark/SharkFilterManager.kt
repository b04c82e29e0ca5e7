/*
 * Holds the process-wide chain of filters that each lookup request passes through in registration
 * order. Each filter sees the rawValue left by the one before it.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor

class SharkFilterManager private constructor() {
    private var filterChain: FilterChain? = FilterChain()

    class SharkRequest(var rawValue: String?, val model: SharkDataModel)

    companion object {
        val instance: SharkFilterManager by lazy {
            SharkFilterManager()
        }
    }

    /**
     * Formatting is registered before SharkEditor, so the editor receives already formatted text.
     * Filters added later through setFilter run after both.
     */
    init {
        setFilter(SharkFormatterFilter.instance)
        setFilter(SharkEditor)
    }

    fun sendRequest(sharkRequest: SharkRequest) {
        filterChain?.execute(sharkRequest)
    }

    fun setFilter(sharkFilter: SharkFilter) {
        filterChain?.addFilter(sharkFilter)
    }

    class FilterChain {
        private val filters = mutableListOf<SharkFilter>()

        fun addFilter(filter: SharkFilter) {
            filters += filter
        }

        fun execute(request: SharkRequest) {
            for (filter in filters) {
                filter.execute(request)
            }
        }
    }
}
