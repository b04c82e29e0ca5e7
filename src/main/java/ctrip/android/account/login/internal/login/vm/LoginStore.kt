package ctrip.android.account.login.internal.login.vm

import ctrip.android.account.login.internal.common.ui.UiEvent

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

object LoginStore {

    private val _uiEventChannel = Channel<UiEvent>(Channel.UNLIMITED)
    val receiveChannel: ReceiveChannel<UiEvent>
        get() = _uiEventChannel

    fun emitEvent(uiEvent: UiEvent) {
        // Never suspends; the unlimited buffer holds the event until a receiver takes it.
        _uiEventChannel.trySend(uiEvent)
    }
}
