package app.common.di

/**
 * Closed set of states a controller reports to its listener, one singleton each.
 */
sealed class PlaybackState {
    object IdleState: PlaybackState()
    object ReadyState: PlaybackState()
    object PlayingState: PlaybackState()
    object EndedState: PlaybackState()
    object ErrorState: PlaybackState()
    object BufferingState: PlaybackState()
}
