package ringtone

/**
 * Short sounds played during a call.
 */
enum class SoundEffect {
    DIALING,
    ENDED_CALL,
    JOINED_CALL
}
