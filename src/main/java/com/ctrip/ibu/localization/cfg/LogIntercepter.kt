/*
 * Declares the logging hook with boom, report and trace calls; boom and report each have a second
 * overload that also takes extra key-value data.
 */
package com.ctrip.ibu.localization.cfg

interface LogIntercepter {
    fun boom(tag: String, e: Throwable?)
    fun boom(tag: String, e: Throwable?, extraData: Map<String, Any?>?)
    fun report(tag: String, e: Throwable?)
    fun report(tag: String, e: Throwable?, extraData: Map<String, Any?>?)
    fun trace(tag: String, data: Map<String, Any?>?);
}
