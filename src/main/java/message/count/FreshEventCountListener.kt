/*
 * Callback that receives an updated count of fresh event messages.
 */
package message.count

interface FreshEventCountListener {
    fun onFreshEventMsgCount(count: Int)
}
