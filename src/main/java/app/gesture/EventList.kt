package app.gesture

/**
 * Just a wrapper for a list of events
 */
open class EventList<TextWatcherEvent> : ArrayList<TextWatcherEvent>()
