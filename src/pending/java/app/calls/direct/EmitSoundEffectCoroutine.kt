/*
 * Suspends while emitting the given sound effect into the manager's reconnectChannel.
 */
package app.calls.direct

import ringtone.SoundEffect as CallState

internal suspend fun emitSoundEffect(manager: DirectCallsManager, soundEffect: CallState) {
    manager.reconnectChannel.emit(soundEffect)
}
