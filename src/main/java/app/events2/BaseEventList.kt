/*
 * Open, generic ArrayList subclass that event queues extend to customize adding.
 */
package app.events2

open class BaseEventList<TextWatcherEvent> : ArrayList<TextWatcherEvent>()
