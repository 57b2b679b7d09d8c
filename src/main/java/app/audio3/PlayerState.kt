/*
 * The five states AlriliaAudioPlayer reports to its PlaybackListener.
 */
package app.audio3

sealed class PlayerState {
    object Idle : PlayerState()
    object Playing : PlayerState()
    object Paused : PlayerState()
    object Completed : PlayerState()
    object Error : PlayerState()
}
