package app.call.sound

import android.os.Handler
import android.os.Looper
import ringtone.SoundEffect

/**
 * Holds a single SoundPlayer, exposed publicly so callers use it directly.
 */
class CallSoundController(
    val soundPlayer: SoundPlayer
) {
    /**
     * The dialing tone repeats until another sound replaces it or the player is stopped: the next
     * round starts once the finished player has been released.
     */
    fun onDialingSoundFinished() {
        Handler(Looper.getMainLooper()).post {
            soundPlayer.play(SoundEffect.DIALING.soundResource) { onDialingSoundFinished() }
        }
    }
}
