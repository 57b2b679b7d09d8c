package recording

/**
 * Manages voice recordings for a screen; AlriliaAudioRecorderManager implements it.
 */
interface RecordingManager
