/*
 * Receives a player's state changes and position updates.
 */
package audio

interface AudioPlayerListener {
    fun onStateChanged(state: PlayerState)
    fun onPositionChanged(position: Int)
}
