/*
 * Attaches one lambda per lifecycle event to a Lifecycle in a single call. Each lambda defaults to
 * an empty block, so callers pass only the events they need. The observer removes itself on
 * ON_DESTROY, so the lifecycle keeps no reference to these lambdas after destruction.
 */
package com.example.vbookingk.uiwatch.util.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Runs the given blocks on this lifecycle's events, until it is destroyed. */
fun Lifecycle.doOnLifecycle(
    onCreate: () -> Unit = {},
    onStart: () -> Unit = {},
    onResume: () -> Unit = {},
    onPause: () -> Unit = {},
    onStop: () -> Unit = {},
    onDestroy: () -> Unit = {}
) {
    addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_CREATE -> onCreate()
                Lifecycle.Event.ON_START -> onStart()
                Lifecycle.Event.ON_RESUME -> onResume()
                Lifecycle.Event.ON_PAUSE -> onPause()
                Lifecycle.Event.ON_STOP -> onStop()
                Lifecycle.Event.ON_DESTROY -> {
                    // The observer is removed before onDestroy runs, so it is detached even if
                    // that block throws.
                    source.lifecycle.removeObserver(this)
                    onDestroy()
                }
                else -> Unit
            }
        }
    })
}
