/*
 * Callback through which an implementer receives updated event message counts.
 */
package ctrip.quavanix.link.vbk.interfaces.vbkhome

interface IMainActivityCallback {
    fun onFreshEventMsgCount(count: Int)
}
