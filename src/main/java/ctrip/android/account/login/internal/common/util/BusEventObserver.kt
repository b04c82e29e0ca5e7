/*
 * Callback for an observed event; because of in T, an observer of a supertype can stand in for
 * subtypes.
 */
package ctrip.android.account.login.internal.common.util

interface BusEventObserver<in T> {
    fun onObserved(event: T)
}
