package ctrip.android.account.login.internal.login.vm

import ctrip.android.account.login.internal.common.ui.UiEvent

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

object LoginStore {

    private val _uiEventChannel = Channel<UiEvent>()
    val receiveChannel: ReceiveChannel<UiEvent>
        get() = _uiEventChannel

    fun emitEvent(uiEvent: UiEvent) {
        // Never suspends; on this unbuffered channel the event is dropped unless a receiver is
        // already waiting.
        _uiEventChannel.trySend(uiEvent)
    }
}
