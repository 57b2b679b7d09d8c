/*
 * A single callback through which call events reach whoever implements this interface.
 */
package app.messages.listeners

interface CallEventListener {
    fun onEvent(callEvent: CallEvent)
}
