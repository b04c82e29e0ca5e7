package com.ctrip.ibu.localization.shark.sharkeditor

/**
 * One editable entry. The ITagsParse parsers always set isFromServer to true.
 */
class EditKeyStore (
    var appid: String,
    var sharkKey: String,
    var sharkValue: String?,
    var locale: String,
    var isFromServer:Boolean = false
) {
    /** A key whose value is not known yet. */
    constructor(appid: String, sharkKey: String, locale: String) : this(appid, sharkKey, null, locale)
}
