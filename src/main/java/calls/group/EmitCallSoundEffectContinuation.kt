/*
 * Passes a sound effect to the manager's sound effect channel; run finishes only once send
 * returns.
 */
package calls.group

import ringtone.SoundEffect

internal class EmitCallSoundEffectContinuation(
    override val manager: GroupCallsManager,
    val soundEffect: SoundEffect,
) : CallContinuation(manager) {

    override suspend fun run() {
        manager.soundEffectChannel.send(soundEffect)
    }
}
