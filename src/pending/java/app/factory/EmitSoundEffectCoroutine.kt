package app.factory

import ringtone.SoundEffect as CallUiState

internal suspend fun DirectCallsManager.emitSoundEffect(effect: CallUiState) {
    // Suspends until soundEffects accepts the effect.
    soundEffects.emit(effect)
}
