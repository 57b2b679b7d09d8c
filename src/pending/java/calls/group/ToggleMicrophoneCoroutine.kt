package calls.group

import media.VideoTrackHandle

/**
 * Toggles the microphone track on/off on the active media session,
 * then stores the new state in [micEnabledFlow].
 */
internal suspend fun GroupCallsManager.toggleMicrophoneCoroutine() {
  // The new state is the inverse of the UI's current mic flag, not read back from the track.
  val enabled = !uiState.value.micEnabled
  val session = currentCall().mediaSession
  session.setTrackEnabled(VideoTrackHandle.TrackType.MICROPHONE, enabled, null)
  currentCall().mediaSession.release()
  // Published only after the track has been changed.
  micEnabledFlow.value = enabled
}
