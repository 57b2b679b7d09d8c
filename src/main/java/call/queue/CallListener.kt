/*
 * Declares a single callback through which QueueEvent values reach a listener.
 */
package call.queue

interface CallListener {
    fun onEvent(event: QueueEvent)
}
