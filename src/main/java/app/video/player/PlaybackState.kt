package app.video.player

/**
 * Closed set of states DefaultPlaybackController reports. Each state is a singleton object, so
 * identity comparison works.
 */
internal sealed class PlaybackState {
  object Idle : PlaybackState()
  object Buffering : PlaybackState()
  object Ready : PlaybackState()
  object Playing : PlaybackState()
  object Ended : PlaybackState()
  object Error : PlaybackState()
}
