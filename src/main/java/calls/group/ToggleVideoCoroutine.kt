package calls.group

/**
 * Toggles the camera video track on/off of the local participant,
 * then stores the new state in [cameraEnabled].
 */
internal suspend fun GroupCallsManager.toggleVideoCoroutine() {
  // The new state is the inverse of the current camera flag, not read back from the track.
  val enabled = !cameraEnabled.value
  getRoom().localParticipant.setCameraEnabled(enabled)
  // Published only after the track has been changed.
  cameraEnabled.value = enabled
}
