package sounds

import app.call.sound.CallSoundController

/** Runs when the dialing tone has played to its end. */
class DialingSoundListener(private val ringtoneManager: CallSoundController) : () -> Unit {
    override fun invoke() = ringtoneManager.onDialingSoundFinished()
}
