package app.call.sound

/**
 * Holds a single SoundPlayer, exposed publicly so callers use it directly.
 */
class CallSoundController(
    val soundPlayer: SoundPlayer
)
