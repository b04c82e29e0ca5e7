package com.example.vbookingk.uiwatch.page

/** A native page of the app: no url of its own. */
object DefaultNativePage : VbkPageType {
    override fun getType(): String = "Native"
    override fun getProductName(): String = "vbk"
    override fun getUrl(): String = ""
    override fun isCustomWatch(): Boolean = false
}

/** A page showing one fixed RN bundle url; its product is the bundle's first path segment ("rn_vbk"). */
class StaticCrnUrlPage(private val crnUrl: String) : VbkPageType {
    override fun getType(): String = "CRN"
    override fun getProductName(): String = crnUrl.trimStart('/').substringBefore('/')
    override fun getUrl(): String = crnUrl
    override fun isCustomWatch(): Boolean = false
}

/** A page showing one fixed H5 url; its product is the url's first path segment. */
class StaticH5UrlPage(private val h5Url: String) : VbkPageType {
    override fun getType(): String = "H5"
    override fun getProductName(): String =
        h5Url.substringAfter("://", h5Url).substringAfter('/', "").substringBefore('/').substringBefore('?')
    override fun getUrl(): String = h5Url
    override fun isCustomWatch(): Boolean = false
}
