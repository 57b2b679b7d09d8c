package calls.group

import media.VideoTrackHandle

/**
 * Toggles the camera video track on/off on the active media session,
 * then stores the new state in [cameraEnabledFlow].
 */
internal suspend fun GroupCallsManager.toggleVideoCoroutine() {
  // The new state is the inverse of the UI's current camera flag, not read back from the track.
  val enabled = !uiState.value.cameraEnabled
  val session = currentCall().mediaSession
  session.setTrackEnabled(VideoTrackHandle.TrackType.CAMERA, enabled, null)
  currentCall().mediaSession.release()
  // Published only after the track has been changed.
  cameraEnabledFlow.value = enabled
}
