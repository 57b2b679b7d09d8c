package calls.group

import ringtone.SoundEffect as CallState

internal class EmitCallSoundEffectContinuation(
    override val manager: GroupCallsManager,
    val soundEffect: CallState,
) : CallContinuation(manager) {

    /**
     * This only forwards the effect, with no participant lookup or filtering.
     */
    override suspend fun run() {
        manager.soundEffectChannel.send(soundEffect)
    }
}
