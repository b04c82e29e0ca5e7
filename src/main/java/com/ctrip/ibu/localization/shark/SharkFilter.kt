/*
 * One step of the lookup pipeline, which edits the request in place.
 */
package com.ctrip.ibu.localization.shark

fun interface SharkFilter {
    fun execute(request: SharkFilterManager.SharkRequest)
}
