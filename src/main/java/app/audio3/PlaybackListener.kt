/*
 * Receives state changes and position percents from the player.
 */
package app.audio3

interface PlaybackListener {
    fun onStateChanged(state: PlayerState)
    fun onProgressChanged(progress: Int)
}
