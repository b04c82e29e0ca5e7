/*
 * Response shape parsed by Gson: a status value and the isUserNew flag.
 */
package com.example.vbookingk.sender

data class TypeResponse(
        val ResponseStatus: Any,
        val isUserNew: Boolean = false
)
