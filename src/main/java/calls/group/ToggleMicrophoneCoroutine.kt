package calls.group

/**
 * Toggles the microphone track on/off of the local participant,
 * then stores the new state in [microphoneEnabled].
 */
internal suspend fun GroupCallsManager.toggleMicrophoneCoroutine() {
  // The new state is the inverse of the current mic flag, not read back from the track.
  val enabled = !microphoneEnabled.value
  getRoom().localParticipant.setMicrophoneEnabled(enabled)
  // Published only after the track has been changed.
  microphoneEnabled.value = enabled
}
