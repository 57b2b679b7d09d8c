package sounds

/** The call screens' names for the call sound controller and its effects. */
typealias RingtoneManager = app.call.sound.CallSoundController
typealias SoundEffect = ringtone.SoundEffect

/** Runs when the dialing tone has played to its end. */
class DialingSoundListener(private val ringtoneManager: RingtoneManager) : () -> Unit {
    override fun invoke() = ringtoneManager.onDialingSoundFinished()
}
