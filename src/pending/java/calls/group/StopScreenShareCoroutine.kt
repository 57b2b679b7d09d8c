package calls.group

import media.VideoTrackHandle

/**
 * Disables the screen-share track on the active media session.
 */
internal suspend fun GroupCallsManager.stopScreenShareCoroutine() {
  val session = currentCall().mediaSession
  // The screen-share track is only disabled here, not removed from the session.
  session.setTrackEnabled(VideoTrackHandle.TrackType.SCREEN_SHARE, false, null)
}
