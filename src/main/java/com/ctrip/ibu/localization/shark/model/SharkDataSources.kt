package com.ctrip.ibu.localization.shark.model

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.datasource.BaseDbDataSource
import com.ctrip.ibu.localization.shark.datasource.DownloadDbDataSource
import com.ctrip.ibu.localization.shark.datasource.FullDbDataSource
import com.ctrip.ibu.localization.shark.datasource.ISharkDataSource
import com.ctrip.ibu.localization.shark.datasource.IncrementDbDataSource
import com.ctrip.ibu.localization.shark.datasource.MemoryCacheDataSource
import com.ctrip.ibu.localization.shark.datasource.XmlDataSource

object SharkDataSources {
    /**
     * 获取数据源的顺序
     * 1.缓存
     * 2.增量拉取库
     * 3.全量拉取库
     * 4.下载库
     * 5.xml文件
     */
    private var sharkDataSourcesNormal: Array<ISharkDataSource> = arrayOf(
        MemoryCacheDataSource,
        IncrementDbDataSource,
        FullDbDataSource,
        DownloadDbDataSource,
        XmlDataSource
    )

    /**
     * This list is used only when useBaseDbSources is true. It adds BaseDbDataSource and has no XML source.
     */
    private var sharkDataSources: Array<ISharkDataSource> = arrayOf(
        MemoryCacheDataSource,
        IncrementDbDataSource,
        FullDbDataSource,
        BaseDbDataSource,
        DownloadDbDataSource)

    @Deprecated(message = "后门方法，禁止调佣")
    fun changeDataSource(dataSources: Array<String>) {
        kotlin.text.StringBuilder().append("changeDataSource: ")
                .append(dataSources.joinToString(","))

        // Input order becomes lookup order, and unknown names map to XmlDataSource. Only the list
        // used under useBaseDbSources is replaced.
        sharkDataSources = dataSources.map<String, ISharkDataSource> {
            when (it) {
                "increment" -> IncrementDbDataSource
                "memory" -> MemoryCacheDataSource
                "xml" -> XmlDataSource
                "base" -> BaseDbDataSource
                "download" -> DownloadDbDataSource
                else -> XmlDataSource
            }
        }.toTypedArray()
    }

    val SHARK_DATA_SOURCES: Array<ISharkDataSource>
        get() {
            // This is checked on every access, so switching useBaseDbSources takes effect on the next lookup.
            if (Shark.getConfiguration().useBaseDbSources) {
                return sharkDataSources
            }
            return sharkDataSourcesNormal
        }
}
