package app.audio.recorder

/**
 * Timing state of a recording; RecordingClock holds it.
 */
interface RecordingSession
