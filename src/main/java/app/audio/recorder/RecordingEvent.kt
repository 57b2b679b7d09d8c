/*
 * Lists the error, tick and stop events passed to onStateChanged.
 */
package app.audio.recorder

sealed class RecordingEvent {

    object ErrorEvent : RecordingEvent()

    object TickEvent : RecordingEvent()

    object StopEvent : RecordingEvent()
}
