package app.video.player

/**
 * Receives player states mapped to PlaybackState.
 */
internal interface PlaybackListener {

  /**
   * Handle playback state changes.
   */
  fun onStateChanged(state: PlaybackState)
}
