package ctrip.android.account.login.internal.common.util

import kotlinx.coroutines.channels.Channel

/**
 * Hands a one-slot channel to [block] and suspends until the first value is sent to it;
 * the channel is closed afterwards.
 */
suspend fun <T> suspendCoroutines(block: (Channel<T>) -> Unit): T {
    val channel = Channel<T>(1)
    try {
        block(channel)
        // block cannot suspend, so it must pass the channel to another coroutine or callback that
        // sends later.
        return channel.receive().also {
            channel.close()
        }
    }
    catch (ex: Throwable) {
        channel.close()
        throw ex
    }
}
