package audio

import app.conversation.MediaItem

/**
 * Plays one audio item at a time. Progress values are whole percentages of the item's duration.
 */
interface AudioPlayer {
    val speed: Float
    val currentIndex: Int
    val currentItem: MediaItem?
    var state: PlayerState
    fun prepare(item: MediaItem)
    fun indexOfItem(item: MediaItem): Int
    fun insertItem(index: Int, item: MediaItem)
    fun addListener(listener: AudioPlayerListener)
    fun cycleSpeedAndSet(): Float
    fun stop()
    fun addItem(item: MediaItem, listener: AudioPlayerListener)
}
