/*
 * Suspending extension that emits the given effect into the manager's soundEffects.
 */
package app.factory

import app.calls.direct.DirectCallsManager
import ringtone.SoundEffect as CallUiState

internal suspend fun DirectCallsManager.emitSoundEffect(effect: CallUiState) {
    soundEffects.emit(effect)
}
