/*
 * Answers string lookups from an in-memory mock table first and falls back to a settable delegate
 * source only when no mock matches. Mock entries are keyed by app id, key and locale, so a lookup
 * matches only when all three agree. Because setDataSource replaces the delegate and also empties
 * the table, mocks must be added after the delegate is set or they are lost.
 */
package com.ctrip.ibu.localization.shark.datasource

import androidx.annotation.Keep

import com.ctrip.ibu.localization.shark.SharkDataModel

import java.util.concurrent.ConcurrentHashMap

/**
 * 测试时用来 Mock 数据而添加的数据源
 * 设置新的代理数据源时会清空已添加的 Mock 数据
 */
@Keep
object MockProvider : ISharkDataSource {
    private val mockCache = ConcurrentHashMap<MockSharkDataModel, String>()
    private var delegate: ISharkDataSource? = null

    @JvmStatic
    fun addMockData(mockModel: MockSharkDataModel, value: String) {
        mockCache[mockModel] = value
    }

    @JvmStatic
    fun setDataSource(delegate: ISharkDataSource?) {
        this.delegate = delegate
        // Clearing happens on every call, including when null is passed to drop the delegate.
        mockCache.clear()
    }

    /**
     * A mock value always wins. The delegate is consulted only when no mock value exists for
     * this model.
     */
    override fun getString(model: SharkDataModel): String? {
        return mockCache[MockSharkDataModel(model.appId, model.key, model.locale)]
            ?: delegate?.getString(model)
    }

    class MockSharkDataModel(private val appId: String, private val key: String, private val locale: String) {

        override fun equals(other: Any?): Boolean {
            if (other is MockSharkDataModel) {
                return this.appId == other.appId && this.locale == other.locale && this.key == other.key
            }
            return false
        }

        override fun hashCode(): Int {
            // Concatenation means ("ab","c") and ("a","bc") with the same locale share a hash, but
            // equals still tells them apart, so only bucket spread is affected.
            return (appId + key + locale).hashCode()
        }
    }
}
