/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper base contexts, and offers a
 * FragmentActivity view of it.
 */
package ctrip.android.account.login.internal.common.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

val Context.activity: Activity?
    get() {
        var ctx: Context = this
        // The walk stops at the first context that is not a wrapper, such as an application
        // context.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

val Context.fragmentActivity: FragmentActivity?
    get() {
        // Null if no Activity is found or if it is not a FragmentActivity.
        return this.activity as? FragmentActivity
    }
